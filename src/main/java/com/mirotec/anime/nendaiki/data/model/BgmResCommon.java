package com.mirotec.anime.nendaiki.data.model;

/**
 * Common reply of the POST calls: code 200 or 202 means success.
 */
public class BgmResCommon {

    private int code;
    private String error;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
