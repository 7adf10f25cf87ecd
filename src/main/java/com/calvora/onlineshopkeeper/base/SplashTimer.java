/*
 * Countdown used by SplashActivity that ignores each tick and, once the whole duration has passed,
 * opens the main screen through goToMain.
 */
package com.calvora.onlineshopkeeper.base;

import android.os.CountDownTimer;

/**
 * 启动倒秒计时类
 */
class SplashTimer extends CountDownTimer {
    final SplashActivity splashActivity;

    SplashTimer(SplashActivity splashActivity, long millisUntilFinished, long countDownInterval) {
        super(millisUntilFinished, countDownInterval);
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFinish() {
        splashActivity.goToMain();
    }

    @Override
    public void onTick(long arg0) {
    }
}
