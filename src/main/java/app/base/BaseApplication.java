/*
 * Abstract application that runs the subclass's initConfig and then builds a LoadViewProxy. The
 * proxy answers from isLoadViewEnabled and getLoadMode, and the base activities and fragments read
 * it through getLoadViewProxy.
 */
package app.base;

import android.app.Application;

import com.zenvirix.hhsoftsdkkit.manager.HHSoftLoadViewManager;
import com.zenvirix.hhsoftsdkkit.proxy.LoadViewProxy;

public abstract class BaseApplication extends Application {
	private LoadViewProxy loadViewProxy;

	/**
	 * 应用的加载视图代理
	 */
	public LoadViewProxy getLoadViewProxy() {
		return loadViewProxy;
	}

	/**
	 * 初始化相应的配置
	 */
	protected abstract void initConfig();

	/**
	 * 是否启用加载视图
	 */
	protected abstract boolean isLoadViewEnabled();
	
	
	/**
   * 获得LoadMode来设置loading过渡动画效果
   */
	protected abstract HHSoftLoadViewManager.LoadMode getLoadMode();

	@Override
	public void onCreate() {
		super.onCreate();
		initConfig();
		// Built after initConfig, so getLoadViewProxy returns null during initConfig. The proxy
		// asks the subclass on each call instead of storing the answers.
		loadViewProxy = new LoadViewProxy() {

			@Override
			public boolean showLoadView() {
				return isLoadViewEnabled();
			}

			@Override
			public HHSoftLoadViewManager.LoadMode getLoadMode() {
				return BaseApplication.this.getLoadMode();
			}
		};
	}
}
