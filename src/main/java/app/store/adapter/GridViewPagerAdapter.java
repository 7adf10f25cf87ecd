/*
 * Pages a ViewPager over a list of grid views that are built before the adapter gets them.
 * instantiateItem attaches the view at the requested position and returns that same view as the
 * page key. isViewFromObject then matches pages by identity, and destroyItem detaches the view so
 * it can be attached again later.
 */
package app.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvirix.customview.HHAtMostGridView;

import java.util.List;

public class GridViewPagerAdapter extends PagerAdapter {

	private List<HHAtMostGridView> list;

	public GridViewPagerAdapter(Context context, List<HHAtMostGridView> list) {
		super();
		this.list = list;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

}
