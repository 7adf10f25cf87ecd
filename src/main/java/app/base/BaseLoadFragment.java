/*
 * Fragment version of the same layout. onCreateView builds a vertical root with the TitleBar
 * container on top and a weighted content FrameLayout below, calls initContentView, and returns
 * the root. BaseFragment's own onCreateView is not called here. TitleBar and the status bar use
 * getActivity(), so the fragment must be attached when its view is created.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvirix.hhsoftsdkkit.manager.TitleBar;
import com.zenvirix.hhsoftsdkkit.utils.StatusBarUtils;

import app.resource.AppColors;

public abstract class BaseLoadFragment extends BaseFragment {
    private LinearLayout rootLayout;
    private FrameLayout contentLayout;
    private TitleBar loadManager;
    private boolean transparentBar = false;

    protected FrameLayout getContentLayout() {
        return contentLayout;
    }

    protected LinearLayout getRootLayout() {
        return rootLayout;
    }

    protected TitleBar getLoadManager() {
        return loadManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new LinearLayout(getSafeContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // With loading views enabled, the status bar is made transparent and the result is passed
        // to TitleBar. Otherwise TitleBar gets false.
        if (isLoadingEnabled()) {
            transparentBar = StatusBarUtils.setStatusBarColor(getActivity(), AppColors.transparent, false);
            loadManager = new TitleBar(getActivity(), transparentBar);
        } else {
            loadManager = new TitleBar(getActivity(), false);
        }
        rootLayout.addView(loadManager.getContainer(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentLayout = new FrameLayout(getSafeContext());
        // Height 0 with weight 1 gives the content all the height the title bar leaves.
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Called after both layouts are in place, so subclasses can fill getContentLayout here.
        initContentView();
        return rootLayout;
    }

    /**
     * Subclasses build their views here. It runs inside onCreateView, before the root is returned.
     */
    protected abstract void initContentView();
}
