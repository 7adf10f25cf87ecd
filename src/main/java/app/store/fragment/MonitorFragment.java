/*
 * Shows a list of MonitorInfo entries in a grid, taken from the fragment arguments, with an empty
 * view made visible when the list is missing or empty.
 */
package app.store.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.MonitorInfo;
import com.zenvirix.customview.HHAtMostGridView;

import app.base.BaseLoadFragment;
import app.store.adapter.MonitorListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控页面
 */
public class MonitorFragment extends BaseLoadFragment {

    private View emptyView;
    private HHAtMostGridView gridView;

    private List<MonitorInfo> monitorList;

    /**
     * The list is cast to ArrayList for the bundle, so passing another List type throws
     * ClassCastException; its elements must be Parcelable.
     */
    public static MonitorFragment newInstance(List<MonitorInfo> list) {
        MonitorFragment fragment = new MonitorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("monitorList", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupGrid() {
        MonitorListAdapter adapter = new MonitorListAdapter(getSafeContext(), monitorList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private View createView() {
        View view = LayoutInflater.from(getSafeContext()).inflate(R.layout.fragment_store_info_environ, null);
        gridView = (HHAtMostGridView) findViewCompat(view, R.id.gridView);
        emptyView = (View) findViewCompat(view, R.id.view_empty);
        return view;
    }

    @Override
    protected void initContentView() {
        monitorList = getArguments().getParcelableArrayList("monitorList");
        Log.i("MonitorFragment", "onCreate===============: " + (monitorList == null ? 0 : monitorList.size()));
        // The load manager's container is emptied, and the inflated layout goes into the content
        // layout instead.
        getLoadManager().getContainer().removeAllViews();
        View view = createView();
        getContentLayout().addView(view);

        // Only the empty view's visibility depends on the list; the grid adapter is still set when
        // the list is null or empty.
        if (monitorList == null || monitorList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        setupGrid();
    }
}
