package com.torteren.show.entity;

/**
 * The common answer of the backend: code "0" is success, msg the message, data the payload.
 */
public class ResultBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
