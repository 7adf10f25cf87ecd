/*
 * Holds one stock and price row keyed by up to two specification choices. Each choice is a
 * specification ID paired with a value ID. Every field is a String, including buyNum, goodsPrice
 * and stock, and nothing here parses or checks them. Callers must convert the numbers themselves
 * and handle null or non-numeric text.
 */
package com.calvora.onlineshopkeeper.model.user.goods.spec;

public class SpeStockPriceInfo {

    private String buyNum;

    /**
     * firstSpecID goes with firstSpecValueID, and secondSpecID goes with secondSpecValueID.
     * Setting one member of a pair leaves the other untouched, so a row can be left half filled.
     */
    private String firstSpecID;

    private String firstSpecValueID;

    /**
     * goodsPrice and stock are independent text, so this row does not tie price to availability.
     * For example, stock "0" with goodsPrice "9.90" is stored as given.
     */
    private String goodsPrice;

    private String secondSpecID;

    private String secondSpecValueID;

    private String stock;

    public String getBuyNum() {
        return buyNum;
    }

    public String getFirstSpecID() {
        return firstSpecID;
    }

    public String getFirstSpecValueID() {
        return firstSpecValueID;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getSecondSpecID() {
        return secondSpecID;
    }

    public String getSecondSpecValueID() {
        return secondSpecValueID;
    }

    public String getStock() {
        return stock;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setFirstSpecID(String firstSpecID) {
        this.firstSpecID = firstSpecID;
    }

    public void setFirstSpecValueID(String firstSpecValueID) {
        this.firstSpecValueID = firstSpecValueID;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setSecondSpecID(String secondSpecID) {
        this.secondSpecID = secondSpecID;
    }

    public void setSecondSpecValueID(String secondSpecValueID) {
        this.secondSpecValueID = secondSpecValueID;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
