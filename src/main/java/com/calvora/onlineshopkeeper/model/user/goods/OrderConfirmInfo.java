/*
 * Holds the data for an order confirmation: the buyer's address and contact, delivery settings, a
 * list of draw entries, and a list of stores that each carry their own goods. Data nests three
 * levels deep, from OrderConfirmInfo to its nested StoreInfo to that store's GoodsInfo. Every
 * nested type is an inner class, so an instance at each level exists only inside an enclosing
 * instance. All scalar values, including flags, amounts and coordinates, are kept as strings
 * exactly as set. The only logic is in two store getters, which turn a missing value into "0".
 */
package com.calvora.onlineshopkeeper.model.user.goods;

import android.text.TextUtils;

import java.util.List;

public class OrderConfirmInfo {
    private String addressDetail; //二级地址
    private String addressID; // 地址Id
    private String consignee; //收件人
    /**
     * This is the order-wide default. Each store has its own defaultDeliveryType, and nothing here
     * copies one value into the other.
     */
    private String defaultDeliveryType; // 默认配送方式(1：门店自提，2：商家配送)
    private String deliveryAmount; // 限时活动配送费 全局值：0为参加配送费活动 1为红包/优惠券抵扣配送费活动
    /**
     * Stays null until set, like storeList, so code iterating draws needs a null check.
     */
    private List<DrawNumberInfo> drawNumberList; //抽奖列表
    /**
     * Held as text, so any multiplication with an amount must parse it first. Null means it was
     * never set.
     */
    private String freeChargeRate; // 红包/优惠券抵消配送费值(与x相乘)=商品合计金额
    private String isOpenDelivery; // 是否开启配送方式(1：开启，否则关闭)
    /**
     * These are order-level coordinates; each store keeps its own latitude and longitude strings,
     * which are separate fields and can hold different values.
     */
    private String latitude; // 纬度
    private String longitude;// 经度
    /**
     * Element type is the nested OrderConfirmInfo.StoreInfo, not
     * com.calvora.onlineshopkeeper.model.user.StoreInfo. Imports in other files must pick the
     * right one.
     */
    private List<StoreInfo> storeList;
    private String telphone; //联系电话


    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressID() {
        return addressID;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getDefaultDeliveryType() {
        return defaultDeliveryType;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public List<DrawNumberInfo> getDrawNumberList() {
        return drawNumberList;
    }

    public String getFreeChargeRate() {
        return freeChargeRate;
    }

    public String getIsOpenDelivery() {
        return isOpenDelivery;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<StoreInfo> getStoreList() {
        return storeList;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setDefaultDeliveryType(String defaultDeliveryType) {
        this.defaultDeliveryType = defaultDeliveryType;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setDrawNumberList(List<DrawNumberInfo> drawNumberList) {
        this.drawNumberList = drawNumberList;
    }

    public void setFreeChargeRate(String freeChargeRate) {
        this.freeChargeRate = freeChargeRate;
    }

    public void setIsOpenDelivery(String isOpenDelivery) {
        this.isOpenDelivery = isOpenDelivery;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStoreList(List<StoreInfo> storeList) {
        this.storeList = storeList;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    /**
     * Because this is an inner class, building one in code takes an OrderConfirmInfo instance, as
     * in outer.new DrawNumberInfo(). The two selection flags are independent strings, and nothing
     * here keeps isSelect and isHasSelect consistent with each other or across the list.
     */
    public class DrawNumberInfo {
        private String drawNumberID; // 抽奖活动ID
        private String isHasSelect; // 是否有选中(1:有0:无)
        private String isSelect; // 是否是选中抽奖(1:选中0无)
        private String priceNumGroup; // 抽奖

        public String getDrawNumberID() {
            return drawNumberID;
        }

        public String getIsHasSelect() {
            return isHasSelect;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public String getPriceNumGroup() {
            return priceNumGroup;
        }

        public void setDrawNumberID(String drawNumberID) {
            this.drawNumberID = drawNumberID;
        }

        public void setIsHasSelect(String isHasSelect) {
            this.isHasSelect = isHasSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public void setPriceNumGroup(String priceNumGroup) {
            this.priceNumGroup = priceNumGroup;
        }
    }

    /**
     * The per-store section of the order. Unlike the user-package StoreInfo, it is not Parcelable,
     * and it carries delivery choices, addresses and a goods list instead of labels. As an inner
     * class, it needs an enclosing OrderConfirmInfo to be created.
     */
    public class StoreInfo {
        /**
         * The per-store delivery type, which can hold a different value from the order-level field
         * of the same name.
         */
        private String defaultDeliveryType; // 默认配送方式(1：门店自提，2：商家配送)
        private String distance;
        /**
         * Stays null until set; code that walks each store's goods needs a null check.
         */
        private List<GoodsInfo> goodsList; // 商品详情
        private String isCanFreeCharge; // 是否参与配送费活动(1：参与，否则不)
        /**
         * Read only through getIsSelectedFree, which maps null or empty to "0", so the raw field
         * and the returned value can differ.
         */
        private String isSelectedFree; // '抵消' 按钮是否选中 (1：选中，否则不)
        private String latitude;
        private String longitude;
        /**
         * Kept verbatim; nothing here trims it or limits its length.
         */
        private String noteStr;  // 备注
        private String storeAddress; // 门店地址
        private String storeContacts; // 联系人
        private String storeDetailAddress; // 门店详细地址
        private String storeID; // 门店ID
        private String storeLogo;
        private String storeName;
        private String storeTelphone;
        private String userAddress; // 用户地址
        private String userName;
        private String userPhone;
        /**
         * Starts as empty text rather than null, so a freshly built store reports "0" from
         * getUser_address_id until an id is set.
         */
        private String user_address_id = ""; // 用户地址ID



        public String getDefaultDeliveryType() {
            return defaultDeliveryType;
        }

        public String getDistance() {
            return distance;
        }

        public List<GoodsInfo> getGoodsList() {
            return goodsList;
        }

        public String getIsCanFreeCharge() {
            return isCanFreeCharge;
        }

        /**
         * Turns a null or empty flag into "0", so callers can compare against "1" without a null
         * check. For example, a store never given a value reports "0", and one set to "1" reports
         * "1".
         */
        public String getIsSelectedFree() {
            if (isSelectedFree == null || TextUtils.isEmpty(isSelectedFree)) {
                return "0";
            }
            return isSelectedFree;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNoteStr() {
            return noteStr;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreContacts() {
            return storeContacts;
        }

        public String getStoreDetailAddress() {
            return storeDetailAddress;
        }

        public String getStoreID() {
            return storeID;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreTelphone() {
            return storeTelphone;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so both the initial "" and a null passed to
         * the setter read back as "0". Any other text, even a single space, is returned unchanged.
         */
        public String getUser_address_id() {
            if (TextUtils.isEmpty(user_address_id)) {
                return "0";
            }
            return user_address_id;
        }

        public void setDefaultDeliveryType(String defaultDeliveryType) {
            this.defaultDeliveryType = defaultDeliveryType;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setGoodsList(List<GoodsInfo> goodsList) {
            this.goodsList = goodsList;
        }

        public void setIsCanFreeCharge(String isCanFreeCharge) {
            this.isCanFreeCharge = isCanFreeCharge;
        }

        /**
         * Stores the value as given, including null; the "0" default is applied only on read.
         */
        public void setIsSelectedFree(String isSelectedFree) {
            this.isSelectedFree = isSelectedFree;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setNoteStr(String noteStr) {
            this.noteStr = noteStr;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public void setStoreContacts(String storeContacts) {
            this.storeContacts = storeContacts;
        }

        public void setStoreDetailAddress(String storeDetailAddress) {
            this.storeDetailAddress = storeDetailAddress;
        }

        public void setStoreID(String storeID) {
            this.storeID = storeID;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreTelphone(String storeTelphone) {
            this.storeTelphone = storeTelphone;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        /**
         * Accepts null or "", and either one reads back as "0".
         */
        public void setUser_address_id(String user_address_id) {
            this.user_address_id = user_address_id;
        }

        /**
         * An inner class of the nested StoreInfo, so each goods line is bound to one store
         * instance. It keeps its own storeID, and nothing here checks that value against the
         * enclosing store's storeID. It shares most field names with UserGoodInfo but adds
         * shopCartID and storeID and lacks memberPrice and orderGoodsID; this code has no
         * conversion between the two types.
         */
        public class GoodsInfo {
            private String buyNum; // 购买数量
            private String firstSpecificationName; // 第一层规格组名称
            private String firstSpecificationValueName; // 第一层规格组其中一个规格名称
            private String goodsID; // 商品ID
            private String goodsImg; // 商品图片
            private String goodsName; // 商品名称
            /**
             * Both the price and buyNum are text, so a line total needs both parsed; for example,
             * "2" and "9.90" give 19.80.
             */
            private String goodsPrice; // 商品单价
            private String secondSpecificationName; // 第二次规格组名称
            /**
             * The second-level specification fields are set independently of the first-level ones,
             * and either pair stays null if never set.
             */
            private String secondSpecificationValueName; // 第二次规格组名称中的一个名称
            private String shopCartID; // 购物车ID
            private String storeID; // 店铺ID

            public String getBuyNum() {
                return buyNum;
            }

            public String getFirstSpecificationName() {
                return firstSpecificationName;
            }

            public String getFirstSpecificationValueName() {
                return firstSpecificationValueName;
            }

            public String getGoodsID() {
                return goodsID;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getSecondSpecificationName() {
                return secondSpecificationName;
            }

            public String getSecondSpecificationValueName() {
                return secondSpecificationValueName;
            }

            public String getShopCartID() {
                return shopCartID;
            }

            public String getStoreID() {
                return storeID;
            }

            public void setBuyNum(String buyNum) {
                this.buyNum = buyNum;
            }

            public void setFirstSpecificationName(String firstSpecificationName) {
                this.firstSpecificationName = firstSpecificationName;
            }

            public void setFirstSpecificationValueName(String firstSpecificationValueName) {
                this.firstSpecificationValueName = firstSpecificationValueName;
            }

            public void setGoodsID(String goodsID) {
                this.goodsID = goodsID;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public void setSecondSpecificationName(String secondSpecificationName) {
                this.secondSpecificationName = secondSpecificationName;
            }

            public void setSecondSpecificationValueName(String secondSpecificationValueName) {
                this.secondSpecificationValueName = secondSpecificationValueName;
            }

            public void setShopCartID(String shopCartID) {
                this.shopCartID = shopCartID;
            }

            public void setStoreID(String storeID) {
                this.storeID = storeID;
            }

        }
    }

}
