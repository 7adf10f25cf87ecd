/*
 * Activity base that builds its screen in code. A vertical root holds the TitleBar container at
 * wrap height above a content FrameLayout that takes the remaining space, and the root becomes the
 * content view in onCreate. Subclasses add their views to getContentLayout after super.onCreate,
 * because the fields are null before it.
 */
package app.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resource.AppColors;

import com.zenvirix.hhsoftsdkkit.manager.TitleBar;
import com.zenvirix.hhsoftsdkkit.utils.StatusBarUtils;

/**
 * 带有加载视图的Activity基类
 */
public abstract class BaseLoadActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private FrameLayout contentLayout;
    private TitleBar loadManager;
    private boolean transparentBar = false;

    /**
     * @return 内容区域布局
     */
    protected FrameLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * @return 加载管理器
     */
    protected TitleBar getLoadManager() {
        return loadManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(getActivityContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With loading views enabled, the status bar is made transparent and the returned flag is
        // passed to TitleBar. Otherwise TitleBar gets false and the status bar is left as it is.
        if (isLoadingEnabled()) {
            transparentBar = StatusBarUtils.setStatusBarColor(this, AppColors.transparent, false);
            loadManager = new TitleBar(this, transparentBar);
        } else {
            loadManager = new TitleBar(this, false);
        }
        rootLayout.addView(loadManager.getContainer(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout = new FrameLayout(getActivityContext());
        // Height 0 with weight 1 makes the content fill whatever height the title bar does not
        // use.
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(rootLayout);
    }
}
