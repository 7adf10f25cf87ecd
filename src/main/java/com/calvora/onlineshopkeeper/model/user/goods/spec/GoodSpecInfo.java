/*
 * Pairs a goods item's specifications with its stock and price rows. speList holds SpecInfo
 * entries, each with its own selectable values, and speStockPriceList holds SpeStockPriceInfo
 * rows. Both lists start null and keep whatever reference the setter is given.
 */
package com.calvora.onlineshopkeeper.model.user.goods.spec;

import java.util.List;

public class GoodSpecInfo {
   private List<SpecInfo> speList;
    private List<SpeStockPriceInfo> speStockPriceList;

    public List<SpecInfo> getSpeList() {
        return speList;
    }

    public List<SpeStockPriceInfo> getSpeStockPriceList() {
        return speStockPriceList;
    }

    public void setSpeList(List<SpecInfo> speList) {
        this.speList = speList;
    }

    public void setSpeStockPriceList(List<SpeStockPriceInfo> speStockPriceList) {
        this.speStockPriceList = speStockPriceList;
    }
}
