/*
 * Holds the parameters for one order submission as a mutable bean. Each field is read and written
 * only through its own getter and setter, with no validation or conversion, so whatever a caller
 * sets is returned unchanged.
 */
package com.calvora.onlineshopkeeper.model.user.order;

public class OrderParamsInfo {

    /**
     * Kept as a single String that this class never splits or checks, so its format is up to the
     * code that fills it.
     */
    private String cart_ids;
    private String distance;
    private String is_join;
    private String memo;
    /**
     * The three int fields default to 0 when never set, so an unset id and a real 0 look the same
     * to any reader.
     */
    private int store_id;
    private int store_index;
    private int user_address_id;

    public String getCart_ids() {
        return cart_ids;
    }

    public String getDistance() {
        return distance;
    }

    public String getIs_join() {
        return is_join;
    }

    public String getMemo() {
        return memo;
    }

    public int getStore_id() {
        return store_id;
    }

    public int getStore_index() {
        return store_index;
    }

    public int getUser_address_id() {
        return user_address_id;
    }

    public void setCart_ids(String cart_ids) {
        this.cart_ids = cart_ids;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setStore_index(int store_index) {
        this.store_index = store_index;
    }

    public void setUser_address_id(int user_address_id) {
        this.user_address_id = user_address_id;
    }
}
