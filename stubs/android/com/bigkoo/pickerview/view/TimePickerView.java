// Stand-in for Android-PickerView's TimePickerView (a date/time picker with one list per field).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器：按 type 显示年、月、日、时、分、秒各一列；未显示的字段取初始时间的值。
 * 所选时间超出范围时取范围的边界。
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    /**
     * 各字段当前值（月份从 0 起）
     */
    private final int[] values = new int[6];
    private final Column[] columns = new Column[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, PickerOptions options) {
        super(context, options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 11, 31, 23, 59, 59);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(date);
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
        }
    }

    @Override
    protected void createColumns() {
        for (int i = 0; i < 6; i++) {
            if (shown(i)) {
                final int field = i;
                // Every month and day is listed in every year, so a time outside start–end can be
                // chosen and is only clamped on submit, while the library's wheels narrow these
                // lists in the boundary years instead.
                columns[i] = addColumn(items(i), values[i] - first(i), position -> {
                    values[field] = first(field) + position;
                    if (field < 2) {
                        refreshDays();
                    }
                });
            }
        }
    }

    @Override
    protected void returnData(View submitView) {
        Calendar c = calendar(values[0], values[1], 1, values[3], values[4], values[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(c);
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), submitView);
        }
    }

    private boolean shown(int i) {
        return options.type != null && i < options.type.length && options.type[i];
    }

    private void refreshDays() {
        int max = daysInMonth();
        if (values[2] > max) {
            values[2] = max;
        }
        if (columns[2] != null) {
            columns[2].setItems(items(2), values[2] - 1);
        }
    }

    private int daysInMonth() {
        return calendar(values[0], values[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int first(int i) {
        if (i == 0) {
            return start.get(Calendar.YEAR);
        }
        return i == 2 ? 1 : 0;
    }

    private int last(int i) {
        switch (i) {
            case 0:
                return end.get(Calendar.YEAR);
            case 1:
                return 11;
            case 2:
                return daysInMonth();
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private List<String> items(int i) {
        List<String> list = new ArrayList<>();
        for (int v = first(i); v <= last(i); v++) {
            int shownValue = i == 1 ? v + 1 : v;
            list.add((i == 0 ? String.valueOf(shownValue) : String.format(Locale.CHINA, "%02d", shownValue)) + UNITS[i]);
        }
        return list;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }
}
