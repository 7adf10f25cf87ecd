// Stand-in for Android-PickerView's OptionsPickerView (a one-list options picker).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器：一列选项，回调所选下标。
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final List<String> texts = new ArrayList<>();
    private Column column;

    public OptionsPickerView(Context context, PickerOptions options) {
        super(context, options);
    }

    public void setPicker(List<T> items) {
        texts.clear();
        if (items != null) {
            for (T item : items) {
                texts.add(String.valueOf(item));
            }
        }
        if (column != null) {
            column.setItems(texts, 0);
        }
    }

    @Override
    protected void createColumns() {
        column = addColumn(texts, 0, null);
    }

    @Override
    protected void returnData(View submitView) {
        if (options.optionsSelectListener != null) {
            // The second and third indices are always 0 because there is only one column, while
            // the library can link three lists and reports each.
            options.optionsSelectListener.onOptionsSelect(column == null ? 0 : column.getSelected(), 0, 0, submitView);
        }
    }
}
