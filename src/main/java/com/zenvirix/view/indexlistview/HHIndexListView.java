/*
 * Draws a lettered index strip along the right edge of the list and turns touches on that strip
 * into jumps to the first row of the touched letter. dispatchDraw lays out the strip and stores
 * the cell height and letter width. handleIndexTouch reads those values back, so hit-testing
 * follows the last drawn layout. The adapter supplies the letter-to-row lookup, and while a letter
 * is held a popup dialog shows it.
 */
package com.zenvirix.view.indexlistview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.utils.CommonUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import java.util.Arrays;
import java.util.List;

public class HHIndexListView extends ListView {
	private static final String TAG = HHIndexListView.class.getName();

	/**
	 * Default strip letters, from top to bottom; each string is also the key passed to the
	 * adapter's position lookup.
	 */
	public static final String[] INDEX_LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	private List<String> indexes;
	private Context dialogContext;
	private TextView tipView;
	private int textColor = Color.BLACK;// 字体颜色
	private int selectedBgColor = Color.GREEN;// 选中背景颜色
	private int textSize = 30;
	private int textPadding = 15;
	/**
	 * Width of "M" at the grown text size, written in dispatchDraw and used by touch hit-testing;
	 * it stays zero until the first draw.
	 */
	private float textWidth = 0;
	/**
	 * Height of one strip cell, set on each draw from the view height; touch handling divides by
	 * it.
	 */
	private float itemHeight = 0;
	/**
	 * Strip cell under the finger, or -1 when no touch is active; any other value makes the next
	 * draw highlight that cell and show the popup.
	 */
	private int selectedIndex = -1;

	private IndexAdapter indexAdapter;

	private Dialog indexDialog = null;

	/**
	 * Vertical space left out of the strip, split evenly above and below it; init replaces this
	 * with 200 dp converted to pixels.
	 */
	private int bottomOffset = 200;

	private boolean isDraw = true;


	public HHIndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		indexes = Arrays.asList(INDEX_LETTERS);
		this.bottomOffset =  DensityUtils.dip2px(this.getContext(),200 );

	}

	/**
	 * 根据触屏事件获取列表字母索引
	 */
	private boolean handleIndexTouch(float x, float y) {
		// Measures y from the top of the strip, which starts half the offset down. Example: a 1000
		// px view with a 200 px offset and 27 letters gives itemHeight of about 29.6. A touch at y
		// = 300 becomes 200, and 200 / 29.6 truncates to cell 6, "F".
		float height = y - bottomOffset/2;
		// Only touches inside the strip's width (the letter plus padding on both sides) count;
		// other touches fall through to normal list scrolling.
		if (x >= getWidth() - textWidth - 2 * textPadding) {
			selectedIndex = (int) (height / itemHeight);
			// Clamping makes a drag above or below the strip select the first or last letter.
			if (selectedIndex >= indexes.size()) {
				selectedIndex = indexes.size() - 1;
			}
			if (selectedIndex < 0) {
				selectedIndex = 0;
			}
			if (indexAdapter != null) {
				int pos = -1;
				if (this.getHeaderViewsCount() == 0) {
					pos = indexAdapter.getPositionForIndex(indexes.get(selectedIndex));
				} else {
					pos = indexAdapter.getPositionForIndex(indexes.get(selectedIndex));
					if (pos != -1) {
						// The adapter's positions ignore list headers, while ListView positions
						// include them.
						pos += this.getHeaderViewsCount();
					}
				}
				// A letter with no items leaves the list where it is.
				if (pos != -1) {
					this.setSelectionFromTop(pos, 0);
				}
			}
			return true;
		}
		return false;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isDraw == false) {
			return;
		}


		Paint paint = new Paint();
		paint.setColor(textColor);// 设置颜色
		paint.setStrokeWidth(1);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		float width = getWidth();
		float height = getHeight();
 height = height - bottomOffset;

		Log.i(TAG, "listview height==="+height + "===width=="+width);
		// The strip height is the view height minus the offset, divided evenly among the letters.
		itemHeight = height / indexes.size();

		FontMetrics fm = paint.getFontMetrics();
		float textHeight = (fm.bottom - fm.top);
		textWidth = paint.measureText("M");
		Log.i("IndexDebug", "text width is :" + textWidth);
		// Grows the text in steps of 2 until one line is at least as tall as a cell, then draws
		// one step smaller. The grown size stays in the field, so later draws start from it, and
		// textWidth and textHeight keep the larger size's measures.
		while (textHeight < itemHeight) {
			textSize += 2;
			Log.i("IndexDebug", "text size is :" + textSize);
			paint.setTextSize(textSize);
			fm = paint.getFontMetrics();
			textHeight = (fm.bottom - fm.top);
			textWidth = paint.measureText("M");
		}
		paint.setTextSize(textSize - 2);

		Log.i(TAG, "text height is==="+textHeight + "index height=="+itemHeight + "===text size==" +textSize );

		// 绘制滑动背景
		if (selectedIndex != -1) {
			Paint bgPaint = new Paint();
			bgPaint.setColor(selectedBgColor);
			bgPaint.setAntiAlias(true);
			// The highlight spans the touch area, from the strip's left edge to the view's right
			// edge, over the selected cell.
			canvas.drawRoundRect(new RectF(getWidth() - textWidth - 2
					* textPadding, (selectedIndex * itemHeight)+ bottomOffset/2, getWidth(),
					(selectedIndex + 1) * itemHeight + bottomOffset/2), 5, 5, bgPaint);
			showIndexDialog();
		}

		for (int i = 0; i < indexes.size(); i++) {
			String key = indexes.get(i);
			float x = width - textWidth - textPadding;
			// Baseline that centres the line box in cell i; subtracting fm.top, which is negative,
			// moves from the top of the box down to the baseline.
			float y = i * itemHeight + (itemHeight - textHeight) / 2
					- fm.top + bottomOffset/2;
			canvas.drawText(key, x, y, paint);
		}
	}

	private void showIndexDialog() {
		Context mContext = getContext();
		if (dialogContext != null) {
			mContext = dialogContext;
		}
		// The dialog and its text view are built once and then reused, so a dialog context set
		// after the first show has no effect.
		if (indexDialog == null) {
			int dialogStyle = CommonUtils.getResourceId(getContext(),
					"huahan_index_dialog", "style");
			indexDialog = new Dialog(mContext, dialogStyle);
			tipView = new TextView(mContext);
			tipView.setTextColor(Color.WHITE);
			tipView.setTextSize(24);
			LinearLayout valueLayout = new LinearLayout(mContext);
			valueLayout.setGravity(Gravity.CENTER);
			valueLayout.addView(tipView);
			indexDialog.setContentView(valueLayout);
			WindowManager.LayoutParams layoutParams = indexDialog.getWindow()
					.getAttributes();
			layoutParams.width = DensityUtils.dip2px(mContext,75);
			layoutParams.height = DensityUtils.dip2px(mContext, 75);
			indexDialog.getWindow().setAttributes(layoutParams);
		}
		tipView.setText(indexes.get(selectedIndex));
		indexDialog.show();
	}

	/**
	 * The letters must match the strings returned by IndexItem.getIndex, or jumps find no rows.
	 */
	public void setIndex(List<String> indexes) {
		this.indexes = indexes;
	}

	// 触屏事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isOopsition = handleIndexTouch(event.getX(), event.getY());
		// Release or cancel ends the selection even when the finger is still on the strip, so the
		// redraw below drops the highlight; the popup is also closed.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			selectedIndex = -1;
			if (indexDialog!=null&&indexDialog.isShowing())
			indexDialog.dismiss();
		}
		if (isOopsition) {
			// Only the strip's columns are redrawn.
			invalidate((int) (getWidth() - textWidth - 2 * textPadding), 0,
					getWidth(), getHeight());
			return isOopsition;
		}
		return super.onTouchEvent(event);
	}

	public void setIsDraw(boolean isDraw) {
		this.isDraw = isDraw;
	}

	/**
	 * 设置触屏导航条背景色
	 */
	public void setTextSelectBgColor(int color) {
		this.selectedBgColor = color;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}


	public void setDialogContext(Context context) {
		this.dialogContext = context;
	}

	public void setTextPadding(int textPadding) {
		this.textPadding = textPadding;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast requires an IndexAdapter or null; any other adapter type throws
		// ClassCastException.
		indexAdapter = (IndexAdapter) adapter;
	}

}
