/*
 * Builds and shows a modal dialog with an optional icon, title and message and up to three text
 * buttons. Builder gathers texts, colors, listeners and cancel flags; create() hands it to the
 * constructor, which inflates the layout and lets HHSoftDialogHelper.setupDialog bind every view
 * from the builder's values. The constructor then sets the builder's context to null, so a second
 * create() or any Res setter called afterwards works with a null context. A button press reaches
 * onClick, which reads the action from the button's tag, runs that button's listener, closes the
 * dialog if dismissOnAction is set and finally runs the shared action listener.
 */
package com.zenvirix.hhsoftsdkkit.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.resource.AppColors;
import app.resource.LayoutRes;

/**
 * 自定义dialog
 */
public class HHSoftDialog extends Dialog implements View.OnClickListener {
	/**
	 * Receives the dialog and which button was pressed, so one listener can serve all three
	 * buttons.
	 */
	public interface OnActionListener {
		void onAction(HHSoftDialog dialog, HHSoftDialogActionEnum which);
	}

	public static class Builder {
		protected CharSequence title;
		protected Drawable icon;
		protected CharSequence message;
		/**
		 * The -1 defaults are replaced in the constructor by the theme colors, so a Builder made
		 * through its constructor never carries -1.
		 */
		protected int neutralColor = -1;
		protected int negativeColor = -1;
		protected int positiveColor = -1;
		protected CharSequence neutralText;
		protected CharSequence negativeText;
		protected CharSequence positiveText;
		protected OnActionListener actionListener;
		protected OnActionListener positiveListener;
		protected OnActionListener negativeListener;
		protected OnActionListener neutralListener;
		protected DialogInterface.OnDismissListener dismissListener;
		protected DialogInterface.OnCancelListener cancelListener;
		/**
		 * Starts true; while true, each button press closes the dialog right after that button's
		 * own listener runs.
		 */
		protected boolean dismissOnAction = true;
		protected boolean cancelable = true;
		protected boolean canceledOnTouchOutside = true;
		protected Context context;
		/**
		 * Resolves the three default button text colors now, while the context is still set.
		 */
		public Builder(@NonNull Context context) {
			this.context = context;
			neutralColor = ContextCompat.getColor(context, AppColors.defaultDialogActionTextColorNeutral);
			negativeColor = ContextCompat.getColor(context, AppColors.defaultDialogActionTextColorNegative);
			positiveColor = ContextCompat.getColor(context, AppColors.defaultDialogActionTextColorPositive);
		}
		public HHSoftDialog create() {
			return new HHSoftDialog(this);
		}
		public Builder setCancelable(boolean cancelable) {
			// Both flags take the same value, so this builder cannot allow back-press cancel while
			// blocking outside-touch cancel, or the reverse.
			this.cancelable = cancelable;
			this.canceledOnTouchOutside = cancelable;
			return this;
		}
		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}
		/**
		 * Returns the shown dialog so the caller can dismiss it later.
		 */
		public HHSoftDialog show() {
			HHSoftDialog dialog = create();
			dialog.show();
			return dialog;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}
		public Builder setTitleRes(@StringRes int titleRes) {
			return setTitle(context.getText(titleRes));
		}
		public Builder setMessageColor(int color) {
			return this;
		}
		public Builder setMessageColorRes(@ColorRes int colorRes) {
			return setMessageColor(ContextCompat.getColor(context, colorRes));
		}

		public Builder setPositiveText(CharSequence positiveText) {
			this.positiveText = positiveText;
			return this;
		}
		public Builder setPositiveTextRes(@StringRes int textRes) {
			return setPositiveText(context.getText(textRes));
		}
		public Builder setPositiveColor(int color) {
			this.positiveColor = color;
			return this;
		}
		public Builder setPositiveColorRes(@ColorRes int colorRes) {
			return setPositiveColor(ContextCompat.getColor(context, colorRes));
		}

		public  Builder setNegativeText(CharSequence text) {
			this.negativeText = text;
			return this;
		}
		public Builder setNegativeColor(int color) {
			this.negativeColor = color;
			return this;
		}public Builder setNegativeColorRes(@ColorRes int colorRes) {
			return setNegativeColor(ContextCompat.getColor(context, colorRes));
		}

		public Builder setNegativeTextRes(@StringRes int textRes) {
			return setNegativeText(context.getText(textRes));
		}
		public Builder setActionListener(OnActionListener listener) {
			this.actionListener = listener;
			return this;
		}
		public Builder setNegativeListener(OnActionListener listener) {
			this.negativeListener = listener;
			return this;
		}
		public Builder setPositiveListener(OnActionListener listener) {
			this.positiveListener = listener;
			return this;
		}
	}

	//action事件,状态切换区域
	protected TextView neutralButton;
	protected TextView positiveButton;
	protected TextView negativeButton;
	//icon
	protected ImageView  iconView;
	//标题和内容
	protected TextView titleView;
	protected TextView contentView;
	//builder,子视图
	protected final HHSoftDialog.Builder builder;
	protected View        dialogView;
	/**
	 * The theme must be known before super runs, and builder and dialogView must be assigned
	 * before setupDialog, because the helper reads both from the dialog.
	 */
	protected HHSoftDialog(HHSoftDialog.Builder builder) {
		super(builder.context, HHSoftDialogHelper.getThemeResId(builder));
		this.builder = builder;
		dialogView = View.inflate(builder.context, LayoutRes.hhsoft_dialog_view, null);
		setContentView(dialogView);

		HHSoftDialogHelper.setupDialog(this);
		// Cleared only after setupDialog, because the helper still reads resources through
		// builder.context to size the window.
		builder.context = null;
	}
	@Override
	public void onClick(@NonNull View v) {
		// The helper sets this tag only on buttons that have text, and only those buttons get this
		// listener.
		HHSoftDialogActionEnum action = (HHSoftDialogActionEnum) v.getTag();
		switch (action) {
			case POSITIVE: {
				if (builder.positiveListener != null) {
					builder.positiveListener.onAction(this, action);
				}
				if (builder.dismissOnAction) {
					dismiss();
				}
			}
			break;
			case NEGATIVE: {
				if (builder.negativeListener != null) {
					builder.negativeListener.onAction(this, action);
				}
				if (builder.dismissOnAction) {
					// cancel() also fires any cancel listener before dismissing, whereas positive
					// and neutral only dismiss.
					cancel();
				}
			}
			break;
			case NEUTRAL: {
				if (builder.neutralListener != null) {
					builder.neutralListener.onAction(this, action);
				}
				if (builder.dismissOnAction) {
					dismiss();
				}
			}
			break;
		}
		// Runs after the button's own listener and after any dismiss or cancel, for every button.
		if (builder.actionListener != null) {
			builder.actionListener.onAction(this, action);
		}
	}
}
