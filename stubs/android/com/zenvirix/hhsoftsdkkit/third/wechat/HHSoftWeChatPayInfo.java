// Stand-in for the HHSoft SDK's WeChat pay parameters (parsed from the server's pay answer).
package com.zenvirix.hhsoftsdkkit.third.wechat;

/**
 * 微信支付参数。应用与替身都不读取其中的字段：没有微信，替身不发起支付。
 */
public class HHSoftWeChatPayInfo {
}
