/*
 * Builds a title bar in code from the shared static config. The root is a vertical LinearLayout
 * holding an optional status-bar-height spacer, then a RelativeLayout row. The row contains a back
 * button that finishes the activity, a left-offset title, a right-aligned container holding a text
 * view, and a bottom divider line. The constructor builds every view at once, so config must be
 * set before construction. Getters expose the views so the caller can fill them in and attach the
 * root.
 */
package com.zenvirix.hhsoftsdkkit.manager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvirix.hhsoftsdkkit.model.TitleBarConfig;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

public final class TitleBar {
    private LinearLayout container;
    private FragmentActivity activity;
    private boolean showHeader;
    private TextView headerText;
    private RelativeLayout titleRow;
    private TextView backButton;
    private TextView titleText;
    private LinearLayout rightContainer;
    private TextView rightText;
    private TextView bottomLine;
    /**
     * Shared by every TitleBar and read only while build runs, so changing it affects bars created
     * afterwards, not existing ones.
     */
    public static final TitleBarConfig config = new TitleBarConfig();

    public TitleBar(FragmentActivity activity, boolean showHeader) {
        this.activity = activity;
        this.showHeader = showHeader;
        build();
    }

    private void build() {
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // A nonzero background resource takes precedence over the colour string.
        if (config.backgroundResource != 0) {
            container.setBackgroundResource(config.backgroundResource);
        } else {
            container.setBackgroundColor(Color.parseColor(config.backgroundColor));
        }

        headerText = new TextView(activity);
        // This is called even when the resource is 0, which clears the spacer's background and
        // lets the container's colour show through.
        headerText.setBackgroundResource(config.backgroundResource);
        RelativeLayout.LayoutParams headTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity));
        headerText.setLayoutParams(headTextLayoutParams);
        container.addView(headerText);
        // GONE rather than INVISIBLE, so a hidden spacer takes no space and the row moves to the
        // top.
        if (showHeader) {
            headerText.setVisibility(View.VISIBLE);
        } else {
            headerText.setVisibility(View.GONE);
        }
        titleRow = new RelativeLayout(activity);
        // The row height is config.titleBarHeight in dp, converted to pixels through DensityUtils.
        container.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(activity, config.titleBarHeight)));
        //create back
        backButton = new TextView(activity);
        RelativeLayout.LayoutParams backTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backButton.setLayoutParams(backTextLayoutParams);
        backButton.setCompoundDrawablesWithIntrinsicBounds(config.backDrawable, 0, 0, 0);
        // These params replace the ones set just above, leaving the back button at full row height
        // with a 24 dp left margin; CENTER_VERTICAL gravity centres its icon.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.setMargins(DensityUtils.dip2px(activity, 24), 0, 0, 0);
        backButton.setLayoutParams(backParams);
        backButton.setGravity(Gravity.CENTER_VERTICAL);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // To change the back behaviour, set a new listener through getBackButton.
                activity.finish();
            }
        });
        titleRow.addView(backButton);

        //create title
        titleText = new TextView(activity);
        RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleText.setLayoutParams(titleTextLayoutParams);
        // These params replace the CENTER_VERTICAL ones above, so the title is placed only by a 64
        // dp left margin and is not centred horizontally in the row; CENTER gravity centres the
        // text within its own wrap_content bounds.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.setMargins(DensityUtils.dip2px(activity, 64), 0, 0, 0);
        titleText.setLayoutParams(titleParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setLines(1);
        // The plain setTextSize(float) overload treats the value as sp.
        titleText.setTextSize(config.titleTextSize);
        titleText.setTextColor(Color.parseColor(config.titleTextColor));
        titleText.setCompoundDrawablesWithIntrinsicBounds(config.titleDrawable, 0, 0, 0);
        titleRow.addView(titleText);

        //create right
        rightContainer = new LinearLayout(activity);
        RelativeLayout.LayoutParams rightComParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pinned to the row's right edge; callers can add more views through getMoreLayout.
        rightComParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightContainer.setLayoutParams(rightComParams);
        rightText = new TextView(activity);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightText.setLayoutParams(rightParams);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextSize(config.rightTextSize);
        rightText.setTextColor(Color.parseColor(config.rightTextColor));
        int padding = DensityUtils.dip2px(activity, 10);
        rightText.setPadding(padding,0,padding,0);
        rightContainer.addView(rightText);
        titleRow.addView(rightContainer);

        bottomLine = new TextView(activity);
        // Divider of config.lineHeight dp aligned to the row's bottom; it is added last, so it
        // draws over the other children.
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, config.lineHeight));
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setBackgroundColor(Color.parseColor(config.lineColor));
        titleRow.addView(bottomLine, bottomLineParams);
    }

    public TextView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    /**
     * The returned layout already holds the built-in right text view as its first child.
     */
    public LinearLayout getMoreLayout() {
        return rightContainer;
    }

    public RelativeLayout getTitleRow() {
        return titleRow;
    }

    /**
     * build never attaches this root, so the caller must add it to its own layout.
     */
    public LinearLayout getContainer() {
        return container;
    }
}
