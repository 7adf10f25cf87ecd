/*
 * Shows store goods class names in a list in which at most one row is highlighted. It uses the
 * same row layout and styling as the store class list. selectedPosition starts at -1, meaning no
 * row, and setSelectedPosition stores the new index and redraws every row. getView gives the
 * matching row a highlight background, main-colour text and a left drawable, and resets all others
 * to white with plain text. Rows are reused through convertView, with the holder stored as its
 * tag.
 */
package app.store.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreGoodsClassInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class StoreGoodsClassAdapter extends BaseListAdapter<StoreGoodsClassInfo> {

	private Context context;
	private int selectedPosition =-1;

	public StoreGoodsClassAdapter(Context context, List<StoreGoodsClassInfo> list) {
		super(context, list);
		this.context =context;
	}

	/**
	 * Any index that matches no row, such as -1, leaves every row unhighlighted after the redraw.
	 */
	public void setSelectedPosition(int position){
		Log.i("StoreGoodsClassAdapter", "setCurrentPos: "+position);
		selectedPosition=position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		GoodsClassHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.item_store_class_list,null);
			holder=new GoodsClassHolder();
			holder.nameText=findView(convertView,R.id.tv_class_name);
			convertView.setTag(holder);
		}else{
			holder=(GoodsClassHolder)convertView.getTag();
		}

		StoreGoodsClassInfo classInfo=getItems().get(positon);

		holder.nameText.setText(classInfo.getStoreGoodsClassName());
		if(selectedPosition==positon) {
			Log.i("StoreGoodsClassAdapter", "setCurrentPos: "+positon+",clickPosition=="+selectedPosition);
			holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.background));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.main_base_color));
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_red_tv_d,0,0,0);
		} else {
			holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_color));
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

		}

		return convertView;
	}

	class GoodsClassHolder{
		TextView nameText;

	}
}
