// Stand-in for Android-PickerView's picker settings, filled by the builders and read by the picker views.
package com.bigkoo.pickerview.configure;

import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /**
     * 显示的列：年、月、日、时、分、秒
     */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int themeColor = Color.rgb(0x05, 0x7D, 0xFF);
    public Integer cancelColor;
    public Integer submitColor;
    public int contentTextColor = Color.rgb(0x2A, 0x2A, 0x2A);
    public float lineSpacingMultiplier = 1.6f;
}
