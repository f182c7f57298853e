package com.up7723.http.utils;

/**
 * The "public_response" part of an answer (code), and of a failed answer's data (sub_code,
 * sub_msg).
 */
public class ResultBean {
    private int code;
    private String msg;
    private String sub_code;
    private String sub_msg;

    public int getCode() {
        return code;
    }

    public String getSub_code() {
        return sub_code;
    }

    public String getSub_msg() {
        return sub_msg;
    }
}
