// Stand-in for the HHSoft SDK's share target entry (platform, name, icon) shown in the share popup.
package com.zenvirix.hhsoftsdkkit.third;

public class HHSoftShareItemInfo {
    private final int platformID;
    private final int position;
    private final int nameResID;
    private final int drawableResID;

    public HHSoftShareItemInfo(int platformID, int position, int nameResID, int drawableResID) {
        this.platformID = platformID;
        this.position = position;
        this.nameResID = nameResID;
        this.drawableResID = drawableResID;
    }

    public int getPlatformID() {
        return platformID;
    }

    public int getNameResID() {
        return nameResID;
    }

    public int getDrawableResID() {
        return drawableResID;
    }
}
