/*
 * Binds a list of stores to RecyclerView rows. Each row shows a logo, a 1-based rank, the name, a
 * formatted distance, the view count, monthly sales, a recommend badge and a set of label chips
 * that is rebuilt on every bind. A tap on the row's container goes to the listener with the
 * position captured at bind time. When viewType is "3", a bottom spacer text appears under the
 * last row only.
 */
package app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import java.util.List;

public class MoreStoreAdapter extends RecyclerView.Adapter<MoreStoreAdapter.StoreViewHolder> {

	List<StoreInfo> storeList;
	/**
	 * Set to "3" here and not reassigned anywhere in this class, so the last-row spacer branch in
	 * onBindViewHolder is the one that runs.
	 */
	private String viewType = "3";
	private Context context;

	public MoreStoreAdapter(Context context, List<StoreInfo> storeList, ItemClickListener listener) {
		this.context = context;
		this.storeList=storeList;
		this.listener=listener;
	}
	/**
	 * May be null; the row click handler checks it before calling.
	 */
	private ItemClickListener listener;



	@Override
	public int getItemCount() {
		return storeList.size();
	}

	@Override
	public void onBindViewHolder(@NonNull MoreStoreAdapter.StoreViewHolder holder, int position) {
		StoreInfo storeInfo = storeList.get(position);
		ImageLoadUtils.loadRoundImage(context,R.drawable.default_img_4_3, storeInfo.getStoreLogo(),holder.storeImage,
				new int[]{5,5,5,5});
		// Hidden on every bind, so a recycled row never keeps a visible frame.
		holder.frameLayout.setVisibility(View.GONE);
		// The rank is 1-based: the expression evaluates left to right as (position + 1) + "", so
		// position 0 shows "1", not "01".
		holder.gradeText.setText(position+1+"");
		holder.nameText.setText(storeInfo.getStoreName());
		// The formatted distance fills the placeholder in the store_distence_hint string resource.
		holder.locationText.setText(String.format(context.getResources().getString(R.string.store_distence_hint),
				FormatUtils.formatDistance(storeInfo.getDistance())));
		holder.viewsText.setText(FormatUtils.formatCount(storeInfo.getBrowseNum()));
		holder.salesText.setText(String.format(context.getResources().getString(R.string.store_sale_hint),
				FormatUtils.formatCount(storeInfo.getMonthSaleNum())));
		String isRecommend=storeInfo.getIsRecommend();
		// Only "0" and "1" change the badge; any other value, including null, leaves whatever
		// visibility the recycled row last had.
		if("0".equals(isRecommend)){
			holder.recommendIcon.setVisibility(View.GONE);
		}else if("1".equals(isRecommend)){
				holder.recommendIcon.setVisibility(View.VISIBLE);
		}
		// Chips from an earlier bind of this recycled holder are removed first; otherwise labels
		// from several stores would accumulate.
		holder.typesLayout.removeAllViews();
		int padding = DensityUtils.dip2px(context,3);
		List<StoreInfo.LabelInfo> labels = storeInfo.getLabelList();
		if (labels!=null&&labels.size()>0) {
			holder.typesLayout.setVisibility(View.VISIBLE);
			// -2 is WRAP_CONTENT for both sides, and one params object is shared by every chip.
			// With padding = 3dp, each chip gets a 6dp right margin and a 3dp bottom margin.
			FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(-2, -2);
			params.setMargins(0, 0, (int) (2 * padding), (int) padding);
			for (int i = 0; i < labels.size(); i++) {
				String labelName = labels.get(i).getLabelContent();
				// Inflated without a parent, so the chip's own root layout params are dropped and
				// the shared params passed to addView apply.
				View view = LayoutInflater.from(context).inflate(R.layout.item_flex, null);
				TextView textView = view.findViewById(R.id.tv_flex);
				textView.setText(labelName);
				holder.typesLayout.addView(view, params);
			}
		}else{
			// INVISIBLE rather than GONE keeps the chip area's space in the row even when a store
			// has no labels.
			holder.typesLayout.setVisibility(View.INVISIBLE);
		}
		if("3".equals(viewType)){
			// With 5 stores, only position 4 shows the spacer; every other row hides it so
			// recycled views don't carry it over.
			if (position == storeList.size() - 1) {
				holder.emptyBottomText.setVisibility(View.VISIBLE);
			} else {
				holder.emptyBottomText.setVisibility(View.GONE);
			}
		}else{
			holder.emptyBottomText.setVisibility(View.GONE);
		}
		// The click reports the position passed to this bind, not one read at click time.
		holder.container.setOnClickListener(view -> {
			if (listener != null) {
				listener.onItemClick(position, view);
			}
		});
	}


	@NonNull
	@Override
	public MoreStoreAdapter.StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflating with the parent but without attaching gives the row the RecyclerView's layout
		// params.
		return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_store_list, parent,false));
	}

	class StoreViewHolder extends RecyclerView.ViewHolder{
		FrameLayout frameLayout;
		TextView emptyBottomText;
		ImageView storeImage;
		ImageView gradeIcon;
		TextView gradeText;
		TextView nameText;
		TextView locationText;
		TextView salesText;
		TextView viewsText;
		ImageView recommendIcon;
		LinearLayout container;
		FlexboxLayout typesLayout;

		public StoreViewHolder(View itemView) {
			super(itemView);
			frameLayout = itemView.findViewById(R.id.frame);
			emptyBottomText=itemView.findViewById(R.id.tv_empty_bottom);
			storeImage=itemView.findViewById(R.id.iv_store_img);
			gradeIcon=itemView.findViewById(R.id.iv_grade);
			gradeText=itemView.findViewById(R.id.tv_grade);
			locationText=itemView.findViewById(R.id.tv_store_loca);
			viewsText= itemView.findViewById(R.id.tv_store_views_num);
			nameText=itemView.findViewById(R.id.tv_store_name);
			recommendIcon= itemView.findViewById(R.id.iv_recomment);
			salesText= itemView.findViewById(R.id.tv_store_sales);
			typesLayout= itemView.findViewById(R.id.fl_store_types);
			container=itemView.findViewById(R.id.ll);
		}
	}



}
