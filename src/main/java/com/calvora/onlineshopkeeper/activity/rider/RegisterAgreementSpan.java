/*
 * Clickable span for the registration agreement title; a tap opens UserWebViewHelperActivity with
 * explanation id "1" and the agreement title string.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Intent;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;

/**
 * 注册协议阅读
 */

class RegisterAgreementSpan extends RegisterActivity.NoUnderlineSpan {
    final RegisterActivity activity;

    RegisterAgreementSpan(RegisterActivity aty) {
        // NoUnderlineSpan is an inner class of RegisterActivity, so its constructor needs this
        // qualified call to get its enclosing instance.
        aty.super();
        activity = aty;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivityContext(), UserWebViewHelperActivity.class);
        intent.putExtra("explainID", "1");
        intent.putExtra("explainTittle", activity.getActivityContext().getString(R.string.agree_register_agreement));
        activity.startActivity(intent);
    }
}
