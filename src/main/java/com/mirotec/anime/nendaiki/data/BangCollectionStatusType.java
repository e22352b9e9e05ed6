/*
 * Enumerates collection states, each paired with an integer code and a lowercase text key, and
 * converts an incoming integer code back to its state.
 */
package com.mirotec.anime.nendaiki.data;

/**
 * 收藏作品类型。
 *
 * 用于收藏作品
 */
public enum BangCollectionStatusType {

    UNKNOWN(-100, "unknown"),
    WISH(1, "wish"),// 想看
    COLLECT(2, "collect"),// 看过
    DO(3, "do"),// 在看
    ON_HOLD(4, "on_hold"), // 搁置
    DROPPED(5, "dropped"); // 抛弃

    private int typeCode;
    private String typeStr;

    BangCollectionStatusType(int typeCode, String typeStr) {
        this.typeCode = typeCode;
        this.typeStr = typeStr;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeStr() {
        return typeStr;
    }

    /**
     * Checks the five known codes in turn. Any other value, such as 0 or 7, returns UNKNOWN, and
     * UNKNOWN's own code -100 reaches it the same way. A new constant needs its own branch here,
     * or it decodes as UNKNOWN.
     */
    public static BangCollectionStatusType getTypeByCode(int code) {
        if (code == WISH.typeCode) {
            return WISH;
        } else if (code == COLLECT.typeCode) {
            return COLLECT;
        } else if (code == DO.typeCode) {
            return DO;
        } else if (code == ON_HOLD.typeCode) {
            return ON_HOLD;
        } else if (code == DROPPED.typeCode) {
            return DROPPED;
        }
        return UNKNOWN;
    }
}
