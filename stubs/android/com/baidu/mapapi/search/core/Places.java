// Stand-in only (no counterpart in the Baidu map SDK): the places that the run sets, from which reverse geocoding and POI search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 替身的地点数据。没有设定时逆地址解析与检索的结果为空。
 */
public final class Places {
    private static final List<PoiInfo> PLACES = new ArrayList<>();

    private Places() {
    }

    /**
     * 设定全部地点（替换之前的）；null 清空
     */
    public static synchronized void set(List<PoiInfo> places) {
        PLACES.clear();
        if (places != null) {
            PLACES.addAll(places);
        }
    }

    /**
     * center 周围 radius 米内的地点，由近及远
     */
    public static synchronized List<PoiInfo> near(LatLng center, int radius) {
        List<PoiInfo> found = new ArrayList<>();
        if (center == null) {
            return found;
        }
        // Answers only from the places set above, by great-circle distance, where the real search
        // queries Baidu's online service.
        for (PoiInfo p : PLACES) {
            if (p.location != null && distance(center, p.location) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, Comparator.comparingDouble(p -> distance(center, p.location)));
        return found;
    }

    /**
     * 城市内名称或地址含关键字的地点；城市为空时不限城市
     */
    public static synchronized List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        for (PoiInfo p : PLACES) {
            boolean cityOk = city == null || city.isEmpty() || city.equals(p.city);
            boolean keyOk = contains(p.name, key) || contains(p.address, key);
            if (cityOk && keyOk) {
                found.add(p);
            }
        }
        return found;
    }

    /**
     * list 的第 pageNum 页（从 0 起）
     */
    public static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(0, pageNum) * Math.max(1, pageSize);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(1, pageSize))));
    }

    /**
     * 两点间的球面距离（米）
     */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }
}
