package com.garratia.commen.base;

/**
 * Envelope of every server answer: {"code": 1, "msg": "...", "data": ...}. Gson fills the fields
 * by name; code 1 means success, any other code is an error whose msg may be shown.
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
