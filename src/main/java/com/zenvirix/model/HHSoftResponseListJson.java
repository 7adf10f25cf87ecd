/*
 * Serializable response holder with a message, a code and two typed result lists.
 */
package com.zenvirix.model;

import java.io.Serializable;
import java.util.List;

public class HHSoftResponseListJson<T>implements Serializable{

    public String msg;
    public int code;
    public List<T> result;
    public List<T> orderList;
}
