/*
 * Binds a RadioGroup, three TextViews and a ViewPager from activity_user_distribution to a holder
 * rooted at a LinearLayout. inflate produces the root and bind resolves the five views in order.
 * It returns a holder only when all five exist; otherwise it throws with the name of the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

public final class UserDistributionBinding {
	public final TextView directText;
	public final TextView indirectText;
	public final TextView moneyText;
	/**
	 * Declared after the TextViews but looked up first in bind; declaration order has no effect on
	 * lookup order.
	 */
	public final RadioGroup rgGroup;
	public final ViewPager pager;
	private final LinearLayout rootLayout;

	private UserDistributionBinding(LinearLayout rootLayout, RadioGroup rgGroup,
		TextView directText, TextView indirectText, TextView moneyText,
		ViewPager pager) {
		this.rootLayout = rootLayout;
		this.rgGroup = rgGroup;
		this.directText = directText;
		this.indirectText = indirectText;
		this.moneyText = moneyText;
		this.pager = pager;
	}

	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	public static UserDistributionBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToRoot false keeps the returned view as the layout root. Adding it to a container is
	 * left to extend, which needs a non-null parent.
	 */
	public static UserDistributionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean extend) {
		final View v = inflater.inflate(R.layout.activity_user_distribution, parent, false);
		if (extend) {
			parent.addView(v);
		}
		return bind(v);
	}

	public static UserDistributionBinding bind(View rootView) {
		// id holds the last looked-up view, reported if that view is missing.
		int id;
		missingId:
		{
			id = R.id.rg_group;
			RadioGroup rgGroup = rootView.findViewById(id);
			if (rgGroup != null) {
				id = R.id.tv_direct;
				TextView directText = rootView.findViewById(id);
				if (directText != null) {
					id = R.id.tv_indirect;
					TextView indirectText = rootView.findViewById(id);
					if (indirectText != null) {
						id = R.id.tv_money;
						TextView moneyText = rootView.findViewById(id);
						if (moneyText != null) {
							id = R.id.vp_pager;
							ViewPager pager = rootView.findViewById(id);
							if (pager != null) {
								// Only reached with all five views found. rootView is then cast to
								// LinearLayout, which fails for any other root type.
								return new UserDistributionBinding((LinearLayout) rootView, rgGroup, directText, indirectText, moneyText, pager);
							}
						}
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
