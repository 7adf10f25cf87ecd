package com.zenvirix.model;

import java.io.Serializable;

/**
 * Response wrapper whose result is a single object.
 */
public class HHSoftResponseJson<T> implements Serializable {

    public String msg;
    public int code;
    /**
     * Holds the single result object; the status is in code and msg.
     */
    public T result;
}
