/*
 * Runs a countdown on a verification-code button. On each one-second tick the text view is
 * disabled and shows the remaining seconds; when time runs out it is re-enabled with a resend
 * label.
 */
package com.calvora.onlineshopkeeper.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;

/**
 * 类说明：获取验证码的倒计时
 */
public class CountDownHelper {

    private static CountDownHelper instance;

    public static CountDownHelper getInstance() {
        if (instance == null) {
            instance = new CountDownHelper();
        }
        return instance;
    }

    /**
     * 倒计时
     *
     * @param seconds   倒计时秒数
     * @param textView 显示倒计时的控件
     */
    public void startCountDown(TextView textView, int seconds, Context context) {
        // Each call starts a new timer that nothing cancels. Remaining milliseconds are truncated
        // to whole seconds, so 4,500 ms shows 4.
        new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                textView.setText(String.format(context.getString(R.string.get_code_latter), millisUntilFinished / 1000));
            }

            public void onFinish() {
                textView.setText(R.string.send_verification_code_again);
                textView.setEnabled(true);
            }
        }.start();
    }
}
