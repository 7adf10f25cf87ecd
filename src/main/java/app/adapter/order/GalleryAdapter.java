/*
 * Shows the distribution image of each DistributionOrderDetailInfo item as a rounded square whose
 * side is imageSize, with a default rounded placeholder while loading.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.DistributionOrderDetailInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 配送图片列表适配器，每项为固定边长的方形图片
 */
public class GalleryAdapter extends BaseListAdapter<DistributionOrderDetailInfo> {
	private int imageSize;

	public GalleryAdapter(Context context, List<DistributionOrderDetailInfo> infos, int imageSize) {
		super(context, infos);
		this.imageSize = imageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is made on every call and convertView is not reused;
		// AbsListView.LayoutParams fixes both width and height to imageSize.
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
		ImageLoadUtils.loadRoundImage(getContext(), R.drawable.default_img_round, getItems().get(position).getDistributionImg(), imageView);
		return imageView;
	}
}
