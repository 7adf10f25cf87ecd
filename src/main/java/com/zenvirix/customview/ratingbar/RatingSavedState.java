/*
 * Carries a view's float rating through Android's saved-state mechanism by appending it after the
 * parent state in the parcel.
 */
package com.zenvirix.customview.ratingbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class RatingSavedState extends View.BaseSavedState {
	private float rating;

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeFloat(rating);
	}

	RatingSavedState(Parcelable superState) {
		super(superState);
	}

	@SuppressWarnings("all")
	public static final Creator<RatingSavedState> CREATOR = new Creator<RatingSavedState>() {
		@Override
		public RatingSavedState createFromParcel(Parcel source) {
			return new RatingSavedState(source);
		}

		@Override
		public RatingSavedState[] newArray(int size) {
			return new RatingSavedState[size];
		}
	};

	private RatingSavedState(Parcel in) {
		super(in);
		// The rating has to be read after super(in) has consumed the parent's data, because
		// writeToParcel writes the float after the parent state.
		rating = in.readFloat();
	}
}
