/*
 * Binds a newly inflated HHSoftDialog to its builder's values and sizes its window; the dialog
 * constructor calls it once, before the builder's context is cleared. It looks up each child view
 * by id and shows or hides it depending on whether the builder supplied content. Each button that
 * has text is colored, tagged with its action and wired to the dialog as click listener. Last, it
 * applies the cancel flags and listeners and narrows the window to fit the screen.
 */
package com.zenvirix.hhsoftsdkkit.utils.dialog;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.values.DimenRes;
import app.resource.IdRes;
import app.resource.values.StyleRes;

public class HHSoftDialogHelper {
	/**
	 * The builder is not read; every dialog gets the same base style.
	 */
	public static int getThemeResId(HHSoftDialog.Builder builder) {
		return  StyleRes.ZenviRix_Dialog_Base;
	}
	/**
	 * Needs dialog.builder and dialog.dialogView already set and builder.context not null.
	 */
	public static void setupDialog(HHSoftDialog dialog) {
		dialog.iconView = dialog.dialogView.findViewById(IdRes.zenvirix_iv_dialog_icon);
		dialog.iconView=dialog.dialogView.findViewById(IdRes.zenvirix_iv_dialog_icon);
		dialog.titleView=dialog.dialogView.findViewById(IdRes.zenvirix_tv_dialog_title);
		dialog.contentView=dialog.dialogView.findViewById(IdRes.zenvirix_tv_dialog_content);
		dialog.neutralButton=dialog.dialogView.findViewById(IdRes.zenvirix_tv_dialog_action_neutral);
		dialog.negativeButton= dialog.dialogView.findViewById(IdRes.zenvirix_tv_dialog_action_negative);
		dialog.positiveButton= dialog.dialogView.findViewById(IdRes.zenvirix_tv_dialog_action_positive);
		HHSoftDialog.Builder builder = dialog.builder;

		// Each view is null-checked, so a layout may leave out any of these ids without a crash.
		if (dialog.iconView != null) {
			if (builder.icon != null) {
				dialog.iconView.setVisibility(View.VISIBLE);
				dialog.iconView.setImageDrawable(builder.icon);
			} else {
				dialog.iconView.setVisibility(View.GONE);
			}
		}

		if (dialog.titleView != null) {
			if (builder.title != null) {
				dialog.titleView.setVisibility(View.VISIBLE);
				dialog.titleView.setText(builder.title);
			} else {
				dialog.titleView.setVisibility(View.GONE);
			}
		}

		if (dialog.contentView != null) {
			if (builder.message != null) {
				dialog.contentView.setVisibility(View.VISIBLE);
				dialog.contentView.setText(builder.message);
			} else {
				dialog.contentView.setVisibility(View.GONE);
			}
		}

		if (dialog.neutralButton != null) {
			if (builder.neutralText != null) {
				dialog.neutralButton.setVisibility(View.VISIBLE);
				dialog.neutralButton.setText(builder.neutralText);
				dialog.neutralButton.setTextColor(builder.neutralColor);
				dialog.neutralButton.setTag(HHSoftDialogActionEnum.NEUTRAL);
				dialog.neutralButton.setOnClickListener(dialog);
			} else {
				// The neutral button becomes INVISIBLE and keeps its space in the row, while
				// negative and positive become GONE and collapse.
				dialog.neutralButton.setVisibility(View.INVISIBLE);
			}
		}
		//处理negative
		if (dialog.negativeButton != null) {
			if (builder.negativeText != null) {
				dialog.negativeButton.setVisibility(View.VISIBLE);
				dialog.negativeButton.setText(builder.negativeText);
				dialog.negativeButton.setTextColor(builder.negativeColor);
				dialog.negativeButton.setTag(HHSoftDialogActionEnum.NEGATIVE);
				dialog.negativeButton.setOnClickListener(dialog);
			} else {
				dialog.negativeButton.setVisibility(View.GONE);
			}
		}
		//处理positive
		if (dialog.positiveButton != null) {
			if (builder.positiveText != null) {
				dialog.positiveButton.setVisibility(View.VISIBLE);
				dialog.positiveButton.setText(builder.positiveText);
				dialog.positiveButton.setTextColor(builder.positiveColor);
				dialog.positiveButton.setTag(HHSoftDialogActionEnum.POSITIVE);
				dialog.positiveButton.setOnClickListener(dialog);
			} else {
				dialog.positiveButton.setVisibility(View.GONE);
			}
		}

		//通用设置
		dialog.setCancelable(builder.cancelable);
		dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
		// A null listener on the builder leaves the dialog's current listener in place.
		if(builder.dismissListener != null) {
			dialog.setOnDismissListener(builder.dismissListener);
		}
		if(builder.cancelListener != null) {
			dialog.setOnCancelListener(builder.cancelListener);
		}

		// Screen width in pixels, read from the window's default display.
		Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int displayWidth = point.x;
		int verticalMargin = builder.context.getResources().getDimensionPixelSize(DimenRes.zenvirix_dialog_vertical_margin);
		int horizontalMargin = builder.context.getResources().getDimensionPixelSize(DimenRes.zenvirix_dialog_horizontal_margin);
		int maxWidth = builder.context.getResources().getDimensionPixelSize(DimenRes.zenvirix_dialog_max_width);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		// Example: a 1080 px screen with 48 px margins and a 960 px cap gives min(960, 984) = 960;
		// a 720 px screen gives min(960, 624) = 624.
		layoutParams.width = Math.min(maxWidth, displayWidth - horizontalMargin * 2);

		// The copy keeps every other window attribute and changes only the width.
		dialog.getWindow().setAttributes(layoutParams);
	}
}
