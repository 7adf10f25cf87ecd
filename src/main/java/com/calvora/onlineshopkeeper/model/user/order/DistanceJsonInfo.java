/*
 * Holds one address entry: the address text, its detail and type, the consignee, latitude,
 * longitude and a phone number, all as Strings. DistributeOrderInfo keeps a list of these in its
 * distanceJson field. Nothing here parses or checks the values.
 */
package com.calvora.onlineshopkeeper.model.user.order;

public class DistanceJsonInfo {
    private String address;

    private String addressdetail;

    private String addresstype;

    private String consignee;

    /**
     * latitude and longitude are separate strings with independent setters, so a location can be
     * left half set. Callers must convert both to numbers before any distance work and handle null
     * or malformed text.
     */
    private String latitude;

    private String longitude;

    /**
     * telphone is stored exactly as given, with no format check.
     */
    private String telphone;

    public String getAddress() {
        return address;
    }

    public String getAddressdetail() {
        return addressdetail;
    }

    public String getAddresstype() {
        return addresstype;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressdetail(String addressdetail) {
        this.addressdetail = addressdetail;
    }

    public void setAddresstype(String addresstype) {
        this.addresstype = addresstype;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
