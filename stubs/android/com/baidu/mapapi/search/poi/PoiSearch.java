// Stand-in for the Baidu map SDK's PoiSearch: city search answers from the places the run sets.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 城市内检索：返回 {@link Places} 中该城市名称或地址含关键字的地点（分页），
 * 没有结果时 error 为 RESULT_NOT_FOUND、列表为 null。结果在主线程回调；
 * 请求发出后 destroy() 不会取消已发出的请求。
 */
public class PoiSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        if (option == null) {
            return false;
        }
        // Matches come only from the Places the run sets, not from Baidu's online POI service, so
        // no other real places are ever found.
        List<PoiInfo> pois = Places.page(Places.inCity(option.city, option.keyword),
                option.pageNum, option.pageCapacity);
        final PoiResult result = new PoiResult(pois.isEmpty() ? null : pois);
        if (pois.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        if (l != null) {
            MAIN.post(() -> l.onGetPoiResult(result));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
