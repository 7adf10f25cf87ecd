package com.zenvirix.hhsoftsdkkit.model;

/**
 * A parsed answer of the server: its code and message, the raw result string and the object parsed
 * from it.
 */
public class HHSoftBaseResponse<T> {
	public int code;
	public String msg;
	public String message;
	public String result;
	public T object;
}
