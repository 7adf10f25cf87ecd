/*
 * Binds article records into list rows and reuses each row's views through a holder stored as the
 * view's tag. getView inflates the layout only when no recycled view is passed in. It then fills
 * the title, a top marker, a formatted add time and a thousands-formatted view count from the item
 * at the given position.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.ArticleInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.calvora.onlineshopkeeper.utils.FormatUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ArticleCenterAdapter extends BaseListAdapter<ArticleInfo> {
	private Context context;

	public ArticleCenterAdapter(Context context, List<ArticleInfo> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleCenterViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the holder is built once here
		// and attached with setTag. The else branch relies on every row from this adapter carrying
		// that tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_article_center_list, null);
			viewHolder = new ArticleCenterViewHolder();
			viewHolder.titleText = (TextView) findView(convertView, R.id.tv_title_article);
			viewHolder.topMark = (TextView) findView(convertView, R.id.tv_top_not);
			viewHolder.timeText = (TextView) findView(convertView, R.id.tv_time);
			viewHolder.viewsText = (TextView) findView(convertView, R.id.tv_views_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ArticleCenterViewHolder) convertView.getTag();
		}
		ArticleInfo item = getItems().get(position);
		viewHolder.titleText.setText(item.getArticleTitle());
		String topFlag = item.getIsTop();
		// Only "0" hides the marker and only "1" shows it; any other value leaves the visibility
		// the recycled row had before.
		if ("0".equals(topFlag)) {
			viewHolder.topMark.setVisibility(View.GONE);
		} else if ("1".equals(topFlag)) {
			viewHolder.topMark.setVisibility(View.VISIBLE);
		}
		// The add time string goes through Long.parseLong, so a null or non-numeric value throws
		// NumberFormatException here.
		viewHolder.timeText.setText(DateUtils.formatDate(Long.parseLong(item.getAddTime()), "yyyy-MM-dd HH:mm:ss"));
		viewHolder.viewsText.setText(FormatUtils.formatThousands(item.getViewNum()));
		return convertView;
	}

	class ArticleCenterViewHolder {
		TextView titleText;
		TextView topMark;
		TextView timeText;
		TextView viewsText;
	}
}
