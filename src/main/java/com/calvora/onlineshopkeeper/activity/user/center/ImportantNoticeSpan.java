/*
 * Clickable span for the notice link on the account-cancellation screen: a tap opens
 * UserWebViewHelperActivity with the important-notice title and the explain ID "20".
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.view.View;

import com.calvora.onlineshopkeeper.R;

class ImportantNoticeSpan extends UserCancelAccountActivity.NoUnderlineClickableSpan {

    final UserCancelAccountActivity activity;

    ImportantNoticeSpan(UserCancelAccountActivity activity) {
        // NoUnderlineClickableSpan is a non-static inner class, so it must be built against an
        // enclosing UserCancelAccountActivity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.getActivityContext(), UserWebViewHelperActivity.class);
        intent.putExtra("explainTittle", activity.getString(R.string.important_notice));
        intent.putExtra("explainID", "20");
        activity.startActivity(intent);
    }

}
