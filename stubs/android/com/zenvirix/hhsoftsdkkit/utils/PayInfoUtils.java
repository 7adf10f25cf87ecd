// Stand-in for the Alipay pay-info helper of the maker's SDK (part of the Alipay stand-in).
package com.zenvirix.hhsoftsdkkit.utils;

/**
 * Turns the server's alipay_result into the order string that the Alipay client is handed. The
 * server sends that string ready to use, so it is passed on as it is.
 */
public class PayInfoUtils {
	public static String parsePayInfo(String alipayResult) {
		return alipayResult == null ? "" : alipayResult;
	}
}
