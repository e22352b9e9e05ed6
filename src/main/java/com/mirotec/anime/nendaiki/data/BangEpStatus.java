/*
 * Defines episode states with numeric codes and text keys, and decodes a stored code back to a
 * state.
 */
package com.mirotec.anime.nendaiki.data;

/**
 * Bangumi.TV中的作品集数状态
 */
public enum BangEpStatus {
    ACTION_REMOVE(-100, "remove"),
    ACTION_WATCHED_TO(-200, "watched_to"),
    QUEUE(1, "queue"), WATCHED(2, "watched"), DROP(3, "drop");

    int sCode;
    String url_name;

    BangEpStatus(int sCode, String url_name) {
        this.sCode = sCode;
        this.url_name = url_name;
    }

    public int getCode() {
        return this.sCode;
    }

    public String getUrl_name() {
        return url_name;
    }

    /**
     * Only QUEUE, WATCHED and DROP can come back from here. The negative action codes and any
     * unknown value, such as 0, all decode as WATCHED.
     */
    public static BangEpStatus getStatusById(int statusId) {
        if (statusId == QUEUE.sCode) {
            return QUEUE;
        } else if (statusId == WATCHED.sCode) {
            return WATCHED;
        } else if (statusId == DROP.sCode) {
            return DROP;
        }
        return WATCHED;
    }
}
