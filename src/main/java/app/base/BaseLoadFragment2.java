/*
 * Fragment counterpart of the activity base. onCreateView builds a vertical column with a title
 * bar on top and a weighted frame below, then attaches a load-view manager to the frame whose
 * retry callback calls reload(). It then calls initData() and returns the column as the fragment's
 * view. Because initData() runs last, subclasses can already use the frame, the title bar and the
 * load-view manager inside it.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvirix.hhsoftsdkkit.manager.HHSoftLoadViewManager;
import com.zenvirix.hhsoftsdkkit.manager.TitleBar;
import com.zenvirix.hhsoftsdkkit.proxy.LoadViewProxy;
import com.zenvirix.hhsoftsdkkit.utils.StatusBarUtils;

import app.resource.AppColors;

public abstract class BaseLoadFragment2 extends BaseFragment {
	private LinearLayout linearContainer;
	private FrameLayout frameContainer;
	/** 标题栏管理器 */
	private TitleBar titleBarManager;
	/** 加载提示视图管理器 */
	private HHSoftLoadViewManager loadViewManager;

	protected FrameLayout getFrameContainer() {
		return frameContainer;
	}

	protected LinearLayout getLinearContainer(){
		return linearContainer;
	}

	/**
	 * Calls getActivity(), so it must only be called while the fragment is attached. It falls back
	 * to PROGRESS when the proxy mode is null or the application is not a BaseApplication.
	 */
	protected HHSoftLoadViewManager.LoadMode getLoadMode() {
		if (getActivity().getApplication() instanceof BaseApplication) {
			LoadViewProxy proxy = ((BaseApplication) getActivity().getApplication()).getLoadViewProxy();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		linearContainer = new LinearLayout(getSafeContext());
		linearContainer.setOrientation(LinearLayout.VERTICAL);
		linearContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		if (isLoadingEnabled()) {
			// The status bar change applies to the host activity, and the title bar is built with
			// the activity rather than with the fragment's context.
			titleTransparent = StatusBarUtils.setStatusBarColor(getActivity(),AppColors.transparent,false);
			titleBarManager = new TitleBar(getActivity(), titleTransparent);
		} else {
			titleBarManager = new TitleBar(getActivity(), false);
		}
		linearContainer.addView(titleBarManager.getContainer(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		frameContainer = new FrameLayout(getSafeContext());
		// Zero height plus weight 1 lets the frame fill whatever height the wrap-content title bar
		// leaves.
		linearContainer.addView(frameContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1));

		//加载视图管理器和错误事件
		loadViewManager = new HHSoftLoadViewManager(getLoadMode() == null ? HHSoftLoadViewManager.LoadMode.PROGRESS : getLoadMode(), frameContainer, () -> reload());

		initData();
		return linearContainer;
	}

	protected abstract void initData();

	protected abstract void reload();

}
