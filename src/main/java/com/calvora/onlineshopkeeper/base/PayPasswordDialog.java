/*
 * Collects a six-digit numeric payment password through an on-screen keypad shown in a popup,
 * leaving the check to subclasses. showPasswordWindow resets the entered digits, inflates a fresh
 * keypad view, routes its keys to onClick and shows the popup at the bottom of the window. Each
 * digit key goes through addNumber, which fills one indicator per digit and, on the sixth, hands
 * the string and the popup to onPasswordInputFinished. The delete key clears the last indicator
 * and drops the last digit. inputCount always equals the length of inputPassword, from zero to
 * six.
 */
package com.calvora.onlineshopkeeper.base;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.BaseLoadActivity2;
import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

public abstract class PayPasswordDialog extends BaseLoadActivity2 implements OnClickListener {

    /** 当前输入的密码位数 */
    private int inputCount = 0;
    /** 当前输入的密码字符串 */
    private String inputPassword = "";
    /** 密码对话框 */
    private PopupWindow popupWindow;

    /**
     * Reassigned from the newly inflated view on every showPasswordWindow call, so addNumber and
     * delNumber update the keypad currently on screen.
     */
    private ImageView pwdImage1, pwdImage2, pwdImage3, pwdImage4, pwdImage5, pwdImage6;

    protected void showPasswordWindow(int hintTextRes) {
        // Resetting here means a reopened window starts empty even if the previous one was
        // cancelled partway through.
        inputPassword = "";
        inputCount = 0;
        View view = View.inflate(getActivityContext(), R.layout.pwd_window_putin, null);
        // The popup is created once and reused; later calls only swap its content at
        // setContentView below.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view);
        }

        // 标题
        TextView tv_title = (TextView) findViewCompat(view, R.id.tv_put_in_hint);
        tv_title.setText(hintTextRes);

        // 键盘控件
        TextView tv_cancel = (TextView) findViewCompat(view, R.id.tv_putin_cancel);
        TextView tv_1 = (TextView) findViewCompat(view, R.id.tv_psw_1);
        TextView tv_2 = (TextView) findViewCompat(view, R.id.tv_psw_2);
        TextView tv_3 = (TextView) findViewCompat(view, R.id.tv_psw_3);
        TextView tv_4 = (TextView) findViewCompat(view, R.id.tv_psw_4);
        TextView tv_5 = (TextView) findViewCompat(view, R.id.tv_psw_5);
        TextView tv_6 = (TextView) findViewCompat(view, R.id.tv_psw_6);
        TextView tv_7 = (TextView) findViewCompat(view, R.id.tv_psw_7);
        TextView tv_8 = (TextView) findViewCompat(view, R.id.tv_psw_8);
        TextView tv_9 = (TextView) findViewCompat(view, R.id.tv_psw_9);
        TextView tv_0 = (TextView) findViewCompat(view, R.id.tv_psw_0);
        pwdImage1 = (ImageView) findViewCompat(view, R.id.img_psw1);
        pwdImage2 = (ImageView) findViewCompat(view, R.id.img_psw2);
        pwdImage3 = (ImageView) findViewCompat(view, R.id.img_psw3);
        pwdImage4 = (ImageView) findViewCompat(view, R.id.img_psw4);
        pwdImage5 = (ImageView) findViewCompat(view, R.id.img_psw5);
        pwdImage6 = (ImageView) findViewCompat(view, R.id.img_psw6);

        // 宽高重设
        int width = (ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 87.0F)) / 6;
        // Each indicator is a square whose side is the screen width minus 87dp, divided by six
        // with integer division. For example, a 1080px screen where 87dp is 261px gives 819 / 6 =
        // 136px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        pwdImage1.setLayoutParams(params);
        pwdImage2.setLayoutParams(params);
        pwdImage3.setLayoutParams(params);
        pwdImage4.setLayoutParams(params);
        pwdImage5.setLayoutParams(params);
        pwdImage6.setLayoutParams(params);

        ImageView img_del = (ImageView) findViewCompat(view, R.id.img_psw_del);
        // 键盘监听
        tv_cancel.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        tv_9.setOnClickListener(this);
        tv_0.setOnClickListener(this);
        img_del.setOnClickListener(this);
        pwdImage1 = (ImageView) findViewCompat(view, R.id.img_psw1);

        // 显示对话框
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.ZenviRix_Window_Fade_Anim);
        // Because width and height are both MATCH_PARENT, the popup anchored to the decor view
        // covers the whole window.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called on the sixth digit with the full string and the popup still showing, so the
     * implementation decides when to dismiss it. Further digits are ignored until one is deleted
     * or showPasswordWindow runs again.
     */
    protected abstract void onPasswordInputFinished(String inputedPass, PopupWindow pwdDialog);

    @Override
    public void onClick(View v) {
        // The cancel key only dismisses the popup and leaves the digits in place; the next
        // showPasswordWindow call clears them.
        int id = v.getId();
        switch (id) {
        case R.id.tv_psw_0:
            addNumber("0");
            break;
        case R.id.tv_psw_1:
            addNumber("1");
            break;
        case R.id.tv_psw_2:
            addNumber("2");
            break;
        case R.id.tv_psw_3:
            addNumber("3");
            break;
        case R.id.tv_psw_4:
            addNumber("4");
            break;
        case R.id.tv_psw_5:
            addNumber("5");
            break;
        case R.id.tv_psw_6:
            addNumber("6");
            break;
        case R.id.tv_psw_7:
            addNumber("7");
            break;
        case R.id.tv_psw_8:
            addNumber("8");
            break;
        case R.id.tv_psw_9:
            addNumber("9");
            break;
        case R.id.img_psw_del:
            delNumber();
            break;
        case R.id.tv_putin_cancel:
            popupWindow.dismiss();
            break;
        default:
            break;
        }
    }

    private void addNumber(String string) {
        // Digits beyond six are dropped, so the callback fires once each time the count reaches
        // six. Deleting one digit and typing another fires it again with the new string.
        if (inputCount < 6) {
            inputPassword += string;
            ++inputCount;
            // The count is already incremented, so it names the indicator to fill: typing "3" as
            // the second digit sets the count to 2 and fills pwdImage2.
            switch (inputCount) {
            case 1:
                pwdImage1.setImageResource(R.drawable.account_pwd_round);
                break;
            case 2:
                pwdImage2.setImageResource(R.drawable.account_pwd_round);
                break;
            case 3:
                pwdImage3.setImageResource(R.drawable.account_pwd_round);
                break;
            case 4:
                pwdImage4.setImageResource(R.drawable.account_pwd_round);
                break;
            case 5:
                pwdImage5.setImageResource(R.drawable.account_pwd_round);
                break;
            case 6:
                pwdImage6.setImageResource(R.drawable.account_pwd_round);
                onPasswordInputFinished(inputPassword, popupWindow);
                break;
            }
        }
    }

    private void delNumber() {
        // 重设图片
        switch (inputCount) {
        case 1:
            pwdImage1.setImageResource(0);
            break;
        case 2:
            pwdImage2.setImageResource(0);
            break;
        case 3:
            pwdImage3.setImageResource(0);
            break;
        case 4:
            pwdImage4.setImageResource(0);
            break;
        case 5:
            pwdImage5.setImageResource(0);
            break;
        case 6:
            pwdImage6.setImageResource(0);
            break;
        default:
            break;
        }
        // 重设输入密码
        if (inputCount > 0) {
            // Drops the last character, so "1234" with a count of 4 becomes "123" with a count of
            // 3.
            inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
            --inputCount;
        }
    }

}
