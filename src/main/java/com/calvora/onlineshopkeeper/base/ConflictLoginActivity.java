/*
 * Shows a notice when the account is signed in elsewhere. Creating this screen, or delivering a
 * new intent to it, runs the session-clearing and logout calls. The only way out is the confirm
 * view, which opens LoginActivity in a fresh task and finishes this screen.
 */
package com.calvora.onlineshopkeeper.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

/**
 * 描述：异地登录弹窗提示的界面
 */
public class ConflictLoginActivity extends Activity implements OnClickListener {

    /**
     * Set in createContentView, which onCreate must call before bindClickListener uses this field.
     */
    private TextView confirmView;

    @Override
    public void onBackPressed() {
        // 屏蔽返回键, 只能通过确认按钮离开
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        initAppState();
        bindClickListener();
    }

    private View createContentView() {
        View contentView = View.inflate(this, R.layout.hhsoft_base_layout_package_no_same, null);

        confirmView = (TextView) contentView.findViewById(R.id.tv_dialog_no_same_car_right);

        return contentView;
    }

    private void initAppState() {
        UserSessionUtils.clearUserSession(this);
        UserSessionUtils.logout(this.getApplicationContext(), null, null);
    }

    private void bindClickListener() {
        confirmView.setOnClickListener(this);
    }

    /**
     * 界面已存在时再次收到异地登录通知, 重新清除登录状态并绑定点击事件
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // started this screen.
        setIntent(intent);
        initAppState();
        bindClickListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_no_same_car_right) {
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task before
            // LoginActivity starts, so the back stack keeps nothing from the signed-out session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

}
