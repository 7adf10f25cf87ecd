/*
 * Shows store class names in a list in which at most one row is highlighted. selectedPosition
 * starts at -1, meaning no row. setSelectedPosition stores a new index and redraws every row.
 * getView gives the matching row a background colour, main-colour text and a left drawable, and
 * resets every other row to white. Rows are reused through convertView, with the holder stored as
 * its tag.
 */
package app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreClassInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class StoreClassAdapter extends BaseListAdapter<StoreClassInfo> {

	private Context context;
	private int selectedPosition =-1;

	public StoreClassAdapter(Context context, List<StoreClassInfo> list) {
		super(context, list);
		this.context =context;
	}

	/**
	 * Any index that matches no row, such as -1, clears the highlight on the next redraw.
	 */
	public void setSelectedPosition(int position){

		selectedPosition=position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ClassViewHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.item_store_class_list,null);
			holder=new ClassViewHolder();
			holder.nameText=findView(convertView,R.id.tv_class_name);
			convertView.setTag(holder);
		}else{
			holder=(ClassViewHolder)convertView.getTag();
		}

		StoreClassInfo classInfo=getItems().get(positon);

		holder.nameText.setText(classInfo.getClassName());
		if(selectedPosition==positon) {
			holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.background));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.main_base_color));
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_red_tv_d,0,0,0);
		}  else {
			holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_color));
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		}

		return convertView;
	}

	class ClassViewHolder{
		TextView nameText;

	}
}
