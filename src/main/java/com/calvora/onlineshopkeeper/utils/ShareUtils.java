/*
 * Shows a bottom popup with five share targets. When one is tapped, the popup is dismissed and the
 * third-party share for the tapped position runs on a new background thread.
 */
package com.calvora.onlineshopkeeper.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareItemInfo;
import com.zenvirix.hhsoftsdkkit.third.HHSoftThirdTools;

import app.popup.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    /**
     * 展示分享的弹窗
     */
    public static void showShareDialog(final Context context, View backView, final HHSoftShareInfo info) {
        List<HHSoftShareItemInfo> shareItems = new ArrayList<>();
        shareItems.add(new HHSoftShareItemInfo(0, 0, R.string.share_wx, R.drawable.share_wx));
        shareItems.add(new HHSoftShareItemInfo(1, 1,
                R.string.share_wx_timeline, R.drawable.share_wx_timeline));
        shareItems.add(new HHSoftShareItemInfo(2, 2, R.string.share_qq,
                R.drawable.share_qq));
        shareItems.add(new HHSoftShareItemInfo(3, 3,
                R.string.share_qzone, R.drawable.share_qzone));
        shareItems.add(new HHSoftShareItemInfo(4, 4, R.string.share_weibo,
                R.drawable.share_weibo));

        // A missing thumbnail is filled with the app share logo by setting it on the caller's info
        // object, so the caller also sees this change.
        if (info.getThumpBitmap() == null) {
            info.setThumpBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_logo));
        }
        final SharePopupWindow pop = new SharePopupWindow(context, shareItems);
        pop.setOnShareItemClickListener(pos -> {
            pop.dismiss();
            // The share call runs off the UI thread, and the popup's pos value is passed to
            // thirdShare unchanged.
            new Thread(() -> HHSoftThirdTools.getInstance().thirdShare(pos, info)).start();
        });
        pop.showAtLocation(backView, Gravity.BOTTOM, 0, 0);
    }
}
