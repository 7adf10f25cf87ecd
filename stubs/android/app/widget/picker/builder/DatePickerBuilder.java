// Stand-in for Android-PickerView's time picker builder, under the name and package the app imports.
package app.widget.picker.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class DatePickerBuilder {
    private final Context context;
    private final PickerOptions options = new PickerOptions();

    public DatePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        options.timeSelectListener = listener;
    }

    /**
     * 初始选中的时间
     */
    public DatePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public DatePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /**
     * 显示的列：年、月、日、时、分、秒
     */
    public DatePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public DatePickerBuilder setContentTextColor(int color) {
        options.contentTextColor = color;
        return this;
    }

    /**
     * 主题色：选中项与未单独设色的按钮用它
     */
    public DatePickerBuilder setThemeColor(int color) {
        options.themeColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, options);
    }
}
