/*
 * Lists a product's specifications as RecyclerView rows, each showing its values as tappable text
 * chips inside an SKUViewGroup. The caller supplies the `selected` list, which holds maps keyed by
 * specificationID, specificationValueID and specificationValueName. A tap adds or replaces this
 * spec's entry in that list, recolours the row's chips to highlight the tapped one, and then
 * notifies the listener. getSelectedSpecs returns that same list object, so the caller sees every
 * change directly. skuViews keeps the chip array of each bound row, indexed by spec position.
 */
package app.store.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpecInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.SpecValueInfo;
import com.calvora.onlineshopkeeper.utils.SKUViewGroup;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.imp.ItemClickListener;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecGoodsAdapter extends RecyclerView.Adapter<SpecGoodsAdapter.SpecViewHolder> {

	private Context context;
	private List<SpecInfo> specs;
	private ItemClickListener listener;
	private TextView[][] skuViews;
	private List<Map<String, String>> selected;


	/**
	 * `selected` must not be null, since its toString is logged at once. Every entry must carry a
	 * specificationID, because the click handler calls equals on it.
	 */
	public SpecGoodsAdapter(Context context, List<SpecInfo> specs, List<Map<String, String>> selected, ItemClickListener listener) {
		this.context = context;
		this.specs = specs;
		this.listener = listener;
		this.selected = selected;
		Log.i("SpecGoodsAdapter","RVSpecAdapter: "+selected.toString());
		new androidx.collection.SimpleArrayMap<>();
		// Builds a TextView[specs.size()][0]: one empty slot per spec, filled in on bind. The
		// outer length is fixed here, so binding a position beyond the spec count at construction
		// would overflow it.
		skuViews = (TextView[][]) Array.newInstance(TextView.class, specs.size(), 0);
	}


	@Override
	public int getItemCount() {
		return specs.size();
	}

	/**
	 * Returns the live list handed to the constructor, not a copy.
	 */
	public List<Map<String, String>> getSelectedSpecs() {
		return selected;
	}

	@Override
	public void onBindViewHolder(SpecViewHolder holder, final int postion) {
		final SpecInfo spec = specs.get(postion);
		holder.titleText.setText(spec.getSpecificationName());
		final List<SpecValueInfo> valueList = spec.getSpeValueList();
		final TextView[] tvSKUItems = new TextView[valueList.size()];
		holder.skuGroup.removeAllViews();
		for (int i = 0; i < tvSKUItems.length; i++) {
			final int index = i;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Margins are 15dp top, 10dp right and 15dp bottom, with no left margin.
			param.setMargins(0, DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 15));
			final TextView valueView = new TextView(context);
			valueView.setGravity(Gravity.CENTER);
			// These padding values are raw pixels, not dp.
			valueView.setPadding(15, 5, 15, 5);
			valueView.setLayoutParams(param);
			valueView.setText(valueList.get(i).getSpecificationValueName());
			valueView.setBackgroundResource(R.drawable.shape_bg_gray_6);
			// TextView.setTextSize(float) treats 14 as sp.
			valueView.setTextSize(14);
			valueView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i("SpecGoodsAdapter","onClick: "+valueView.getText().toString());
					Log.i("SpecGoodsAdapter","onClick:子== "+valueList.get(index).getSpecificationValueID());
					Log.i("SpecGoodsAdapter","onClick:父== "+spec.getSpecificationID());
					// When entries already exist, the first pass checks whether this spec has one,
					// and appends an entry for the tapped value only if it does not.
					if(selected.size()!=0){
						boolean specNotSelected = true;
						for(int i=0;i<selected.size();i++){
							String specificationID = selected.get(i).get("specificationID");
							if(specificationID.equals(spec.getSpecificationID())){
								specNotSelected=false;
							}
						}
						if(specNotSelected){
							Map<String, String> params = new HashMap<>();
							params.put("specificationID", spec.getSpecificationID());
							params.put("specificationValueID", valueList.get(index).getSpecificationValueID());
							params.put("specificationValueName",valueList.get(index).getSpecificationValueName());
							selected.add(params);
						}
						// The second pass finds the first entry for this spec whose value differs
						// from the tapped one and overwrites it at the same index. Example: with
						// [A/1], tapping A/2 adds nothing in the first pass, then replaces index 0
						// with A/2; tapping A/2 again changes nothing; tapping B/5 appends B/5,
						// and the second pass finds no differing value for B.
						boolean contained = false;
						int position=0;
						for(int i=0;i<selected.size();i++){
							Map<String, String> param = selected.get(i);
							String specID = param.get("specificationID");
							String specValueID = param.get("specificationValueID");
							if(specID.equals(spec.getSpecificationID())){
								if(!specValueID.equals(valueList.get(index).getSpecificationValueID())){
									contained = true;
									position=i;
									break;
								}
							}
						}
						if(contained){
							Map<String, String> params = new HashMap<>();
							params.put("specificationID", spec.getSpecificationID());
							params.put("specificationValueID", valueList.get(index).getSpecificationValueID());
							params.put("specificationValueName",valueList.get(index).getSpecificationValueName());
							selected.set(position,params);
						}
					}else{
						Map<String, String> params = new HashMap<>();
						params.put("specificationID", spec.getSpecificationID());
						params.put("specificationValueID", valueList.get(index).getSpecificationValueID());
						params.put("specificationValueName",valueList.get(index).getSpecificationValueName());
						selected.add(params);
					}

					// Chips are matched by displayed text, so two values with the same name in one
					// row are highlighted together.
					for (int i = 0, j = holder.skuGroup.getChildCount(); i < j; i++) {
						TextView child = (TextView) holder.skuGroup.getChildAt(i);
						Log.i("SpecGoodsAdapter","onClick111: "+child.getText().toString().trim()+",==="+valueView.getText().toString());
						if (child.getText().toString().trim().equals(valueView.getText().toString())) {
							child.setTextColor(ContextCompat.getColor(context, R.color.main_base_color));
						} else {
							child.setTextColor(ContextCompat.getColor(context, R.color.text_color_90));
						}
					}
					// The listener receives the spec's row position, not the value index; the
					// tapped value is identified by the view passed along with it.
					if (listener != null) {
						listener.onItemClick(postion, valueView);
					}
				}
			});
			// On every bind the first value of the row is drawn highlighted, whatever `selected`
			// holds.
			if (i == 0) {
				valueView.setTextColor(ContextCompat.getColor(context, R.color.main_base_color));
			} else {
				valueView.setTextColor(ContextCompat.getColor(context, R.color.text_color_90));
			}
			tvSKUItems[i] = valueView;
			// The group is cleared before the loop, so rebinding a recycled holder shows each
			// value once.
			holder.skuGroup.addView(tvSKUItems[index]);
		}
		// Replaces this spec's slot with the chips just created, so it always holds the latest
		// bind's views.
		skuViews[postion] = tvSKUItems;
	}

	@Override
	public SpecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, using the constructor's context, so the row's root layout
		// params from XML are not applied.
		return new SpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lv_spec_goods, null));
	}

	class SpecViewHolder extends RecyclerView.ViewHolder {
		TextView titleText;
		SKUViewGroup skuGroup;

		public SpecViewHolder(View view) {
			super(view);
			titleText = view.findViewById(R.id.tv_type);
			skuGroup = view.findViewById(R.id.vg_skuItem);
		}
	}
}
