package com.zenvirix.hhsoftsdkkit.utils;

/**
 * The kinds of request the app sends.
 */
public class HHSoftNetReqUtils {
	/**
	 * GET sends the params as a query; POST and PUT send them as multipart parts.
	 */
	public enum RequestType {
		GET, POST, PUT
	}

	/**
	 * POST and PUT bodies are sent as multipart forms.
	 */
	public enum RequestBodyType {
		MULTIPART
	}
}
