/*
 * Shows store gallery images in a list, each sized as a square and loaded with rounded corners
 * over a default placeholder. Rows are reused through convertView, with the holder stored as its
 * tag, and each bind resizes the image and starts its load again.
 */
package app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreGalleyInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class StoreEnvironAdapter extends BaseListAdapter<StoreGalleyInfo> {

	private Context context;

	public StoreEnvironAdapter(Context context, List<StoreGalleyInfo> list) {
		super(context, list);
		this.context =context;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		EnvironHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.item_store_environ_list,null);
			holder=new EnvironHolder();
			holder.imageView=findView(convertView,R.id.iv_img);
			convertView.setTag(holder);
		}else{
			holder=(EnvironHolder)convertView.getTag();
		}

		StoreGalleyInfo galleyInfo=getItems().get(positon);
		// three square images per row, leaving 90dp for margins
		int imageWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context,90)) / 3;
		// Example: a 1080px-wide screen at density 3 makes 90dp equal 270px, so each side is (1080
		// - 270) / 3 = 270px. The image's existing params object is edited in place.
		ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
		layoutParams.width = imageWidth;
		layoutParams.height = imageWidth;

		// The same rounding array form as the other adapters is used, with 5 for each of the four
		// entries.
		ImageLoadUtils.loadRoundImage(context,R.drawable.default_img, galleyInfo.getGalleryImg(),holder.imageView,
				new int[]{5,5,5,5});

		return convertView;
	}

	class EnvironHolder{
		ImageView imageView;

	}
}
