/*
 * Wraps each subclass page in a pull-to-refresh layout: initData inflates it into the parent's
 * frame, then getFrameContainer hands subclasses the inner frame instead.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.calvora.onlineshopkeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseLoadFragment2;

public abstract class BaseFragment extends BaseLoadFragment2 {

    private FrameLayout container;
    private SmartRefreshLayout refreshLayout;

    /**
     * Returns null until initData has run.
     */
    @Override
    public FrameLayout getFrameContainer() {
        return container;
    }

    @Override
    protected void initData() {
        // The refresh layout is placed into the parent's container; its inner frame becomes this page's container.
        View view = View.inflate(getSafeContext(), R.layout.hhsoft_base_activity_load_refresh, null);
        // super is required here: this class's own override would return the still-null inner
        // container.
        super.getFrameContainer().addView(view);
        this.container = view.findViewById(R.id.fl_base_load_refresh_container);
        this.refreshLayout = view.findViewById(R.id.srl_base_load_refresh);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
