// Stand-in for the HHSoft SDK's share content (title, text, link, thumbnail) handed to third-party share.
package com.zenvirix.hhsoftsdkkit.third;

import android.app.Activity;
import android.graphics.Bitmap;

public class HHSoftShareInfo {
    private Activity activity;
    private String localImagePath;
    private String shareTitle;
    private String shareDesc;
    private String linkUrl;
    private Bitmap thumpBitmap;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Bitmap getThumpBitmap() {
        return thumpBitmap;
    }

    public void setThumpBitmap(Bitmap thumpBitmap) {
        this.thumpBitmap = thumpBitmap;
    }
}
