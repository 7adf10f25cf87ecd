/*
 * Shows store classes as rows with a name and an image loaded with rounded corners over a default
 * placeholder. Rows come from item_store_right_list and are reused through convertView, with the
 * holder stored as its tag. Each bind sets the text and starts the image load again.
 */
package app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreClassInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class StoreRightAdapter extends BaseListAdapter<StoreClassInfo> {

	private Context context;

	public StoreRightAdapter(Context context, List<StoreClassInfo> list) {
		super(context, list);
		this.context =context;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		StoreItemHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.item_store_right_list,null);
			holder=new StoreItemHolder();
			holder.nameText=findView(convertView,R.id.tv_store_name);
			holder.imageView=findView(convertView,R.id.iv_store_img);
			convertView.setTag(holder);
		}else{
			holder=(StoreItemHolder)convertView.getTag();
		}

		StoreClassInfo classInfo=getItems().get(positon);

		holder.nameText.setText(classInfo.getClassName());
		// The array passes 10 for each of its four entries, twice the value used by the gallery
		// adapter.
		ImageLoadUtils.loadRoundImage(context,R.drawable.default_img, classInfo.getClassImage(),holder.imageView,
				new int[]{10,10,10,10});

		return convertView;
	}

	class StoreItemHolder{
		TextView nameText;
		ImageView imageView;

	}
}
