/*
 * Gson-mapped record of the version file fetched by AnDataApi.getAppVersionInfo. It holds a
 * numeric code and a display name for each of two release channels, and the field names must match
 * the JSON keys exactly.
 */
package com.mirotec.anime.nendaiki.data.model;

public class AppVersionInfo {

    /**
     * yingyongbao_v_code : 25
     * yingyongbao_v_name : v 0.7a
     * google_play_store_v_code : 12
     * google_play_store_v_name : 1.0.1
     */
    private int yingyongbao_v_code;
    /**
     * Each int code stays 0 when its key is absent from the JSON, and each String name stays null.
     * The names are free text such as "v 0.7a", so only the codes are plain numbers.
     */
    private String yingyongbao_v_name;
    private int google_play_store_v_code;
    private String google_play_store_v_name;

    public int getYingyongbao_v_code() {
        return yingyongbao_v_code;
    }

    public void setYingyongbao_v_code(int yingyongbao_v_code) {
        this.yingyongbao_v_code = yingyongbao_v_code;
    }

    public String getYingyongbao_v_name() {
        return yingyongbao_v_name;
    }

    public void setYingyongbao_v_name(String yingyongbao_v_name) {
        this.yingyongbao_v_name = yingyongbao_v_name;
    }

    public int getGoogle_play_store_v_code() {
        return google_play_store_v_code;
    }

    public void setGoogle_play_store_v_code(int google_play_store_v_code) {
        this.google_play_store_v_code = google_play_store_v_code;
    }

    public String getGoogle_play_store_v_name() {
        return google_play_store_v_name;
    }

    public void setGoogle_play_store_v_name(String google_play_store_v_name) {
        this.google_play_store_v_name = google_play_store_v_name;
    }
}
