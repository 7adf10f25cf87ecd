/*
 * Underline-free clickable span for the certification agreement text; its constructor binds the
 * RiderCertifyActivity instance that the inner superclass needs.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.view.View;

/**
 * 认证协议阅读
 */

class CertifyAgreementSpan extends RiderCertifyActivity.NoUnderlineSpan {
    final RiderCertifyActivity activity;

    CertifyAgreementSpan(RiderCertifyActivity aty) {
        aty.super();
        activity = aty;
    }

    @Override
    public void onClick(View v) {
    }
}
