/*
 * Turns the wrapped adapter's item count into a row count and builds each row as a horizontal
 * LinearLayout whose cells are the wrapped adapter's own views. The constructor's observer keeps
 * the rows in step with the wrapped data, and the click listener field is read only when a cell is
 * tapped.
 */
package app.shop.core.adapter.user;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Shows the items of another adapter in a list as a grid: each row holds columnCount of them,
 * spacing pixels apart. A tap on an item reports the item's own position in that adapter.
 */
public class GridWrapperAdapter extends BaseAdapter {
    private final Context context;
    private final BaseAdapter adapter;
    private final int columnCount;
    private final int spacing;
    private AdapterView.OnItemClickListener listener;

    public GridWrapperAdapter(Context context, BaseAdapter adapter, int columnCount, int spacing,
                              AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.listener = listener;
        // Forwards the wrapped adapter's change and invalidate notices, so the list asks for its
        // rows again whenever the wrapped data changes.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last with one item; no
        // items give no rows.
        return (adapter.getCount() + columnCount - 1) / columnCount;
    }

    @Override
    public Object getItem(int row) {
        return row;
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call makes a new row and asks for new cells with a
        // null convertView.
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Half the spacing as row padding plus half as each cell's margin gives the full spacing
        // between cells, between rows and at the side edges; integer halves turn an odd spacing of
        // 5 into gaps of 4.
        rowLayout.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        for (int column = 0; column < columnCount; column++) {
            final int position = row * columnCount + column;
            // Slots past the last item get an empty View, so the last row keeps equal column
            // widths through the weight of 1.
            View cell = position < adapter.getCount() ? adapter.getView(position, null, rowLayout) : new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(spacing / 2, 0, spacing / 2, 0);
            rowLayout.addView(cell, params);
            if (position < adapter.getCount()) {
                cell.setOnClickListener(v -> {
                    // The listener is read at tap time, so a later setOnItemClickListener also
                    // applies to rows already built; the parent is passed only when it is an
                    // AdapterView, otherwise null.
                    if (listener != null) {
                        listener.onItemClick(parent instanceof AdapterView ? (AdapterView<?>) parent : null,
                                v, position, adapter.getItemId(position));
                    }
                });
            }
        }
        return rowLayout;
    }
}
