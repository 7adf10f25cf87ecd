/*
 * Clickable link in the splash privacy dialog; the qualified super call binds the inner LinkSpan
 * to its activity, and a click opens the privacy policy.
 */
package com.calvora.onlineshopkeeper.base;

import android.view.View;

class PrivacyPolicySpan extends SplashActivity.LinkSpan {
    final SplashActivity splashActivity;

    PrivacyPolicySpan(SplashActivity splashActivity) {
        splashActivity.super();
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View widget) {
        splashActivity.openPrivacyPolicy();
    }
}
