/*
 * Flow layout for product specification options. Children are placed left to right and wrap to a
 * new row when the next child, margins included, would pass the available width. onMeasure runs
 * this wrapping against the width spec to find the widest row and the sum of row heights. onLayout
 * repeats it against the actual width, stores the rows in rowViews and rowHeights, then positions
 * each child, and both passes cast every child's params to MarginLayoutParams.
 */
package com.calvora.onlineshopkeeper.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的sku规格
 */
public class SKUViewGroup extends ViewGroup {
    /**
     * Rebuilt on every layout pass: one list of children per row. rowHeights holds each row's
     * tallest child height plus vertical margins.
     */
    private List<List<View>> rowViews = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();

    public SKUViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every child needs MarginLayoutParams, because measure and layout both cast to it. These
     * overrides make sure children get that type whether they come from XML, are added with
     * no params, or arrive with other params.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params gets match-parent in both directions, so measureChild sizes
        // it against the whole available space.
        return new MarginLayoutParams(MarginLayoutParams.FILL_PARENT, MarginLayoutParams.FILL_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first because onLayout can run many times, and rows from earlier passes must not
        // pile up.
        rowViews.clear();
        rowHeights.clear();
//定义每一行的宽度
        int rowWidth = 0;
        //行高取该行View高度的最大值，换行时重置
        int rowHeight = 0;
        //父控件的宽度
        int parentWidth = this.getWidth();
        //定义一行的view的容器
        List<View> tempRowViews = new ArrayList<>();
        //子控件的个数
        int viewCount = getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = getChildAt(i);
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            MarginLayoutParams magreinParams = (MarginLayoutParams) view.getLayoutParams();
            //判断当前行剩余的宽度和加入这个view的宽度的关系，如果大于的话就需要换行
            int rowViewAllWidth = viewWidth + magreinParams.leftMargin + magreinParams.rightMargin;
            // A first child wider than the parent meets this test while the row is still empty. An
            // empty, zero-height row is then stored first, and it adds no offset.
            if (rowViewAllWidth + rowWidth > parentWidth) {
                rowHeights.add(rowHeight);
                rowViews.add(tempRowViews);
                tempRowViews = new ArrayList<>();
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += rowViewAllWidth;
            rowHeight = Math.max(rowHeight, viewHeight + magreinParams.topMargin + magreinParams.bottomMargin);
            tempRowViews.add(view);
        }

        //最后一行是不会换行的，所以需要手动添加入行高和view的集合
        rowHeights.add(rowHeight);
        // The last row is never closed by the wrap test, so it is added here. With no children
        // this adds one empty row.
        rowViews.add(tempRowViews);

        int tempTop = 0;
        //多行布局，
        int rowCount = rowViews.size();
        for (int i = 0; i < rowCount; i++) {
            //获取每一行中控件的高度，作为改行的累加值
            List<View> rowViews = this.rowViews.get(i);
            int tempRowHeight = rowHeights.get(i);
            int tempRowLeft = 0;
            //遍历每一行中的控件，手动进行位置的放置
            for (int j = 0; j < rowViews.size(); j++) {
                View child = rowViews.get(j);
                // GONE children still took part in splitting rows above. They are skipped only
                // when positions are given.
                if (child.getVisibility() != View.GONE) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
                    int leftPosition = tempRowLeft + marginLayoutParams.leftMargin;
                    int topPosition = tempTop + marginLayoutParams.topMargin;
                    child.layout(leftPosition, topPosition, leftPosition + child.getMeasuredWidth(), topPosition + child.getMeasuredHeight());
                    // Moves past the child and both horizontal margins, matching the width counted
                    // when the rows were split.
                    tempRowLeft += child.getMeasuredWidth() + marginLayoutParams.rightMargin + marginLayoutParams.leftMargin;
                }
            }
            tempTop += tempRowHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int
            heightMeasureSpec) {
        // Sets a provisional size, which the setMeasuredDimension call at the end replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        //取出此控件在父控件中的显示的值，剩余宽度
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //先测量子控件
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams magreinParam = (MarginLayoutParams) child.getLayoutParams();
            int childViewWidth = child.getMeasuredWidth() + magreinParam.leftMargin + magreinParam.rightMargin;
            int childViewHeight = child.getMeasuredHeight() + magreinParam.topMargin + magreinParam.bottomMargin;
            //哪个大取哪个就是控件的实际宽高
            if (rowWidth + childViewWidth > specWidth) {
                // For example, take a width of 300 and three children each 120 wide and 40 tall
                // with margins. The third child wraps, height becomes 40 and width 240, and the
                // last-child step adds 40 more, giving 240 by 80 when the mode is not EXACTLY.
                height += rowHeight;
                width = Math.max(width, Math.max(rowWidth, childViewWidth));
                rowHeight = childViewHeight;
                rowWidth = childViewWidth;
            } else {
                rowHeight = Math.max(rowHeight, childViewHeight);
                rowWidth += childViewWidth;
            }
            //最后一个子控件时加上最后一行
            if (i == count - 1) {        height += rowHeight;
                width = Math.max(rowWidth, width);
            }
        }
        // EXACTLY modes keep the parent's size. Otherwise the content size is used, which is 0 by
        // 0 when there are no children.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? specWidth : width, modeHeight == MeasureSpec.EXACTLY ? specHeight : height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when inflating from XML, so layout_margin attributes fill the margins that
        // measuring and layout read.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
