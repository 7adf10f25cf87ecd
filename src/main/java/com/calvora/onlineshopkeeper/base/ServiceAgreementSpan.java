/*
 * Clickable link in the splash privacy dialog; the qualified super call binds the inner LinkSpan
 * to its activity, and a click opens the service agreement.
 */
package com.calvora.onlineshopkeeper.base;

import android.view.View;

class ServiceAgreementSpan extends SplashActivity.LinkSpan {
    final SplashActivity splashActivity;

    ServiceAgreementSpan(SplashActivity splashActivity) {
        splashActivity.super();
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View widget) {
        splashActivity.openServiceAgreement();
    }
}
