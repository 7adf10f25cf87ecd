/*
 * Fills grid cells with a category name and its image, loaded through ImageLoadUtils with
 * default_img as the placeholder drawable. Cells are recycled through a holder kept in the view's
 * tag. The image load runs on every bind, so a reused cell gets the image for its new position.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.ClassInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ClassTypeAdapter extends BaseListAdapter<ClassInfo> {
	private Context context;

	public ClassTypeAdapter(Context context, List<ClassInfo> list, String imgUrl) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassTypeViewHolder viewHolder;
		// Inflation and the findView lookups happen only for a new cell; a recycled cell gets its
		// holder back from getTag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_class_types_gv, null);
			viewHolder = new ClassTypeViewHolder();
			viewHolder.icon = (ImageView) findView(convertView, R.id.iv_gv_class);
			viewHolder.nameText = (TextView) findView(convertView,
					R.id.tv_gv_class);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ClassTypeViewHolder) convertView.getTag();
		}
		ClassInfo item = getItems().get(position);
		viewHolder.nameText.setText(item.getClassName());
		ImageLoadUtils.loadImage(context, R.drawable.default_img,
				item.getClassImage(), viewHolder.icon);
		return convertView;
	}

	class ClassTypeViewHolder {
		ImageView icon;
		TextView nameText;
	}
}
