/*
 * Base activity that builds its content view in code: a vertical column with the title bar on top
 * and a frame below it that takes the remaining height. Once the layout is set, a load-view
 * manager is attached to that frame, and its retry callback calls the subclass's reload().
 * Subclasses call super.onCreate first and then put their content in the frame from
 * getFrameContainer().
 */
package app.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvirix.hhsoftsdkkit.manager.HHSoftLoadViewManager;
import com.zenvirix.hhsoftsdkkit.manager.TitleBar;
import com.zenvirix.hhsoftsdkkit.proxy.LoadViewProxy;
import com.zenvirix.hhsoftsdkkit.utils.StatusBarUtils;

import app.resource.AppColors;

public abstract class BaseLoadActivity2 extends BaseActivity {
	/**
	 * Every getter returns null until onCreate has run, because these fields are only assigned
	 * there.
	 */
	private LinearLayout linearContainer;
	private FrameLayout frameContainer;
	/** 标题栏管理器 */
	private TitleBar titleBarManager;
	/** 加载提示视图管理器 */
	private HHSoftLoadViewManager loadViewManager;

	protected FrameLayout getFrameContainer() {
		return frameContainer;
	}

	protected LinearLayout getLinearContainer() {
		return linearContainer;
	}

	/**
	 * Uses the mode from the application's load-view proxy when the application is a
	 * BaseApplication. A null proxy mode, or any other application type, gives PROGRESS.
	 */
	protected HHSoftLoadViewManager.LoadMode getLoadMode2() {
		if (getApplication() instanceof BaseApplication) {
			LoadViewProxy proxy = ((BaseApplication) getApplication()).getLoadViewProxy();
			return proxy.getLoadMode() == null ? HHSoftLoadViewManager.LoadMode.PROGRESS : proxy.getLoadMode();
		} else {
			return HHSoftLoadViewManager.LoadMode.PROGRESS;
		}
	}

	protected HHSoftLoadViewManager getLoadViewManager() {
		return loadViewManager;
	}

	protected TitleBar getTitleBarManager() {
		return titleBarManager;
	}

	private boolean titleTransparent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		linearContainer = new LinearLayout(getActivityContext());
		linearContainer.setOrientation(LinearLayout.VERTICAL);
		linearContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// With loading enabled, the status bar is made transparent, and the boolean that
		// setStatusBarColor returns becomes the title bar's transparent flag. Otherwise the flag
		// is false.
		if (isLoadingEnabled()) {
			titleTransparent = StatusBarUtils.setStatusBarColor(this,AppColors.transparent,false);
			titleBarManager = new TitleBar(this, titleTransparent);
		} else {
			titleBarManager = new TitleBar(this, false);
		}
		linearContainer.addView(titleBarManager.getContainer(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		frameContainer = new FrameLayout(getActivityContext());
		// A height of 0 with weight 1 gives the frame all the height left after the wrap-content
		// title bar.
		linearContainer.addView(frameContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1));

		setContentView(linearContainer);

		//加载视图管理器和错误事件
		loadViewManager = new HHSoftLoadViewManager(getLoadMode2() == null ? HHSoftLoadViewManager.LoadMode.PROGRESS : getLoadMode2(), frameContainer, () -> reload());
	}

	protected abstract void reload();

}
