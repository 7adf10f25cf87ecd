/*
 * Banner click handler that finds the advert at the clicked position and passes it, with the
 * stored context, to CommonUtils.openAdvert.
 */
package com.calvora.onlineshopkeeper.utils;

import android.content.Context;
import android.view.View;

import com.calvora.onlineshopkeeper.model.user.AdvertInfo;
import com.zenvirix.customview.banner.view.BannerView;

import java.util.List;

public class AdvertClickListener implements BannerView.OnItemClickListener {
    private Context context;
    private List<AdvertInfo> adverts;

    public AdvertClickListener(Context context, List<AdvertInfo> adverts) {
        this.context = context;
        this.adverts = adverts;
    }

    @Override
    public void onItemClick(View view, int id) {
        // id is used as an index into the list given at construction, so it must lie between 0 and
        // size-1.
        AdvertInfo info = adverts.get(id);
        CommonUtils.openAdvert(context, info);
    }
}
