// Stand-in for Android-PickerView's BasePickerView: a bottom dialog with 取消/确定 and one list per column.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器底部弹窗：顶部“取消”“确定”，下面每列一个列表，点一项即选中；“确定”回调所选。
 */
public abstract class BasePickerView {
    private static final int VISIBLE_ROWS = 5;
    private static final float TEXT_SP = 17;

    protected final Context context;
    protected final PickerOptions options;
    private Dialog dialog;
    private LinearLayout columnsLayout;

    protected BasePickerView(Context context, PickerOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * 建立各列（弹窗首次显示时调用）
     */
    protected abstract void createColumns();

    /**
     * 点“确定”时回调所选
     */
    protected abstract void returnData(View submitView);

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        int cancelColor = options.cancelColor != null ? options.cancelColor : options.themeColor;
        int submitColor = options.submitColor != null ? options.submitColor : options.themeColor;
        TextView cancel = headerButton("取消", cancelColor);
        TextView submit = headerButton("确定", submitColor);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            dismiss();
            returnData(v);
        });
        View space = new View(context);
        header.addView(cancel);
        header.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        header.addView(submit);
        root.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The library shows each column as a scrolling wheel whose centred row is the choice, but
        // here each column is a ListView, so scrolling alone never changes the choice and only a
        // tap does.
        columnsLayout = new LinearLayout(context);
        columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(columnsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rowHeight() * VISIBLE_ROWS));
        createColumns();

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView headerButton(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(14);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private int rowHeight() {
        float text = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SP,
                context.getResources().getDisplayMetrics());
        // Multipliers below 1 count as 1, but larger ones are not capped here, unlike the
        // library's wheel, which also limits them to 4. With the default 1.6, a 17sp text at 2×
        // density (34 px) gives 54 px rows.
        return Math.round(text * Math.max(1f, options.lineSpacingMultiplier));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * 加一列
     */
    protected Column addColumn(List<String> items, int selected, Column.OnSelectListener l) {
        Column column = new Column(items, selected, l);
        columnsLayout.addView(column.listView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return column;
    }

    /**
     * 一列：一个单选列表
     */
    protected class Column {
        public interface OnSelectListener {
            void onSelect(int position);
        }

        final ListView listView;
        private final List<String> items = new ArrayList<>();
        private final ItemsAdapter adapter = new ItemsAdapter();
        private int selected;

        Column(List<String> items, int selected, OnSelectListener l) {
            listView = new ListView(context);
            listView.setDivider(null);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                this.selected = position;
                adapter.notifyDataSetChanged();
                if (l != null) {
                    l.onSelect(position);
                }
            });
            setItems(items, selected);
        }

        public int getSelected() {
            return selected;
        }

        public void setItems(List<String> newItems, int newSelected) {
            items.clear();
            items.addAll(newItems);
            selected = items.isEmpty() ? 0 : Math.max(0, Math.min(newSelected, items.size() - 1));
            adapter.notifyDataSetChanged();
            if (!items.isEmpty()) {
                listView.setItemChecked(selected, true);
                listView.setSelection(Math.max(0, selected - VISIBLE_ROWS / 2));
            }
        }

        private class ItemsAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP);
                tv.setText(items.get(position));
                boolean isSelected = position == selected;
                tv.setTextColor(isSelected ? options.themeColor : options.contentTextColor);
                tv.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
                return tv;
            }
        }
    }
}
