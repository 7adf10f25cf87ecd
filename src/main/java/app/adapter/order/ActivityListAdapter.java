/*
 * Binds each ActivityInfo to a row of the user's activity list, reusing rows through a ViewHolder
 * kept in the view tag. Counters are shortened by formatCount. The status label comes from the
 * status code given to the constructor, which is the same for every row; code "6" is further split
 * on each item's deal state. Delete and edit taps go to one ItemClickListener with the row
 * position and the tapped view, so the receiver tells the two actions apart by the view.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ActivityInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * 活动列表
 *
 */
public class ActivityListAdapter extends BaseListAdapter<ActivityInfo> {
	private ItemClickListener listener;
	/**
	 * Status code shared by every row; getView compares it with "3", "4", "5" and "6" to choose
	 * the label text.
	 */
	private String status;

	public ActivityListAdapter(Context context, List<ActivityInfo> list, String status,ItemClickListener listener) {
		super(context, list);
		this.listener = listener;
		this.status = status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once, while a recycled row gets them
		// back from its tag, so holder is filled in both branches.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_user_activity_list, null);
			holder.dateView = findView(convertView, R.id.tv_activity_date);
			holder.statusView = findView(convertView, R.id.tv_activity_statue);
			holder.videoView = findView(convertView, R.id.iv_activity_video);
			holder.playLayout = findView(convertView, R.id.fl_activity_play);
			holder.titleView = findView(convertView, R.id.tv_activity_tittle);
			holder.priseView = findView(convertView, R.id.tv_activity_prise);
			holder.commentView = findView(convertView, R.id.tv_activity_comment);
			holder.viewCountView = findView(convertView, R.id.tv_activity_view);
			holder.deleteView = findView(convertView, R.id.tv_activity_delete);
			holder.editView = findView(convertView, R.id.tv_activity_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ActivityInfo info = getItems().get(position);
		// An addTime that NumberUtils.toLong cannot read falls back to 0L before it is formatted.
		holder.dateView.setText(DateUtils.formatTime(NumberUtils.toLong(info.getAddTime(), 0L)));
		ImageLoadUtils.loadImage(getContext(), R.drawable.default_img, info.getVideoImg(), holder.videoView);

		holder.titleView.setText(info.getActivityTitle());
		holder.priseView.setText(formatCount(info.getPraiseNum()));
		holder.commentView.setText(formatCount(info.getCommentNum()));
		holder.viewCountView.setText(formatCount(info.getViewNum()));

		// The edit button shows only when the item's deal state is "3"; the else branch hides it
		// again on a recycled row that showed it before.
		if ("3".equals(info.getDealState())) {
			holder.editView.setVisibility(View.VISIBLE);
		} else {
			holder.editView.setVisibility(View.GONE);
		}
		// A status other than "3" to "6" leaves the label untouched, so the row keeps its earlier
		// text or the layout's default.
		if ("3".equals(status)) {
			holder.statusView.setText(getContext().getString(R.string.user_activity_np_start));
		} else if ("4".equals(status)) {
			holder.statusView.setText(getContext().getString(R.string.user_activity_start));
		} else if ("5".equals(status)) {
			holder.statusView.setText(getContext().getString(R.string.user_activity_end));
		} else if ("6".equals(status)) {
			if ("3".equals(info.getDealState())) {
				holder.statusView.setText(getContext().getString(R.string.user_activity_no_pass));
			} else {
				holder.statusView.setText(getContext().getString(R.string.user_activity_under_review));
			}
		}

		// A new listener is made on each bind so it holds this row's position, not the position
		// the recycled view was first built for.
		ActivityClickListener activityListener = new ActivityClickListener(position);

		holder.deleteView.setOnClickListener(activityListener);
		holder.editView.setOnClickListener(activityListener);
		return convertView;
	}

	/**
	 * Shortens a count string. Below 1000 it is returned unchanged, 1000 to 9999 becomes whole
	 * thousands plus "k", and 10000 up becomes whole ten-thousands plus "w". Integer division
	 * drops the remainder: "999" stays "999", "1500" and "1999" both give "1k", and "25000" gives
	 * "2w". Text that toInt cannot read counts as 0 and is returned as is.
	 */
	private static String formatCount(String count) {
		if (NumberUtils.toInt(count, 0) < 1000) {
			return count;
		} else if (NumberUtils.toInt(count, 0) == 1000) {
			int result = Integer.parseInt(count) / 1000;
			return NumberUtils.toInt(result + "", 0) + "k";
		} else if (NumberUtils.toInt(count, 0) > 1000 && NumberUtils.toInt(count, 0) < 10000) {
			int result = Integer.parseInt(count) / 1000;
			// result is an int turned back into text, so toInt always parses it and the default 1
			// is never used.
			return NumberUtils.toInt(result + "", 1) + "k";
		} else if (NumberUtils.toInt(count, 0) == 10000) {
			int result = Integer.parseInt(count) / 10000;
			return NumberUtils.toInt(result + "", 0) + "w";
		} else {
			int result = Integer.parseInt(count) / 10000;
			return NumberUtils.toInt(result + "", 1) + "w";
		}
	}

	private static class ViewHolder {
		TextView dateView, statusView;
		ImageView videoView;
		FrameLayout playLayout;
		TextView titleView, priseView, commentView, viewCountView, deleteView, editView;
	}

	private class ActivityClickListener implements View.OnClickListener {

		private int position;

		public ActivityClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// With no listener, a tap does nothing.
			if (null != listener) {
				listener.onItemClick(position, v);
			}
		}
	}
}
