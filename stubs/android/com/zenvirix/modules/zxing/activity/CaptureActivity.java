// Stand-in for the QR scanner module's CaptureActivity (com.zenvirix.modules.zxing): returns the text the run gives it.
package com.zenvirix.modules.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 扫码页。没有相机解码：运行方用 {@link #setNextResult(String)} 给出下一次扫到的内容，
 * 页面打开后即以 RESULT_OK 返回（extra "result"）；没有给出时停在扫码页，返回即取消。
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT = "result";
    private static String nextResult;

    /**
     * 下一次扫码得到的内容，用一次即清除
     */
    public static synchronized void setNextResult(String text) {
        nextResult = text;
    }

    private static synchronized String takeNextResult() {
        String text = nextResult;
        nextResult = null;
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setBackgroundColor(Color.BLACK);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);

        String text = takeNextResult();
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
            finish();
        }
    }
}
