/*
 * A horizontal row of five star ImageViews is built in the constructor. A tap on star n calls
 * setRating(n), which clamps the value to 0..5 and redraws the stars, and then the listener is
 * told. Redrawing fills every star whose index is below the rounded rating. The rating is kept
 * across state saving through RatingSavedState.
 */
package com.zenvirix.customview.ratingbar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvora.onlineshopkeeper.R;

/**
 * 五星评分;点击第n颗星评分为n
 */
public class BaseRatingBar extends LinearLayout {
	/**
	 * 评分改变的回调
	 */
	public interface OnRatingChangeListener {
		void onRatingChange(BaseRatingBar ratingBar, float rating);
	}

	private static final int NUM_STARS = 5;
	private float rating;
	private OnRatingChangeListener listener;

	public BaseRatingBar(Context context) {
		this(context, null);
	}

	public BaseRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Each star is 24dp square, converted to pixels. For example, density 2.0 gives 48px stars
		// with a 12px right margin.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < NUM_STARS; i++) {
			ImageView star = new ImageView(context);
			LayoutParams params = new LayoutParams(size, size);
			params.rightMargin = size / 4;
			// The lambda cannot capture the loop counter, so each star keeps its own fixed value
			// from 1 to 5.
			final int value = i + 1;
			star.setOnClickListener(v -> {
				// Taps do nothing while the bar is not clickable, so setClickable(false) makes the
				// bar read-only.
				if (isClickable()) {
					setRating(value);
					if (listener != null) {
						listener.onRatingChange(this, rating);
					}
				}
			});
			addView(star, params);
		}
		setClickable(true);
		// Draws the starting all-gray row, since rating starts at 0.
		refreshStars();
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置评分,范围0到5
	 */
	public void setRating(float rating) {
		// Clamps the value: -1 becomes 0 and 7 becomes 5. Fractional values are kept as given.
		this.rating = Math.max(0, Math.min(NUM_STARS, rating));
		refreshStars();
	}

	private void refreshStars() {
		// Stars are filled by rounding: a rating of 2.5 rounds to 3, so stars 0 to 2 use the red
		// drawable.
		for (int i = 0; i < NUM_STARS; i++) {
			((ImageView) getChildAt(i)).setImageResource(i < Math.round(rating) ? R.drawable.selected_red : R.drawable.unselected_gray);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		RatingSavedState state = new RatingSavedState(super.onSaveInstanceState());
		state.setRating(rating);
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State that is not a RatingSavedState goes to the superclass unchanged and leaves the
		// rating alone.
		if (!(state instanceof RatingSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		RatingSavedState saved = (RatingSavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setRating(saved.getRating());
	}
}
