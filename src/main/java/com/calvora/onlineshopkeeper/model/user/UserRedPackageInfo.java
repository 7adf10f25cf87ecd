/*
 * Holds two strings, a payment-password flag and a signup bonus amount; nothing is parsed or
 * defaulted, so unset fields read as null.
 */
package com.calvora.onlineshopkeeper.model.user;

public class UserRedPackageInfo {
    private String isSetPwd; // 是否设置支付密码(1：已设，0：未设)
    private String registerRedAmount; // 注册红包金额 (注册成功后，赠送的注册红包)

    public String getIsSetPwd() {
        return isSetPwd;
    }

    public String getRegisterRedAmount() {
        return registerRedAmount;
    }

    public void setIsSetPwd(String isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    public void setRegisterRedAmount(String registerRedAmount) {
        this.registerRedAmount = registerRedAmount;
    }
}
