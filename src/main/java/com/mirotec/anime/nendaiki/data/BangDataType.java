/*
 * Lists work types with integer codes and maps a code back to its type.
 */
package com.mirotec.anime.nendaiki.data;

/**
 * Bangumi.TV中的作品类型
 */
public enum BangDataType {
    BOOK(1), Anime(2), Music(3), Game(4), Real(6);

    int typeCode;

    BangDataType(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * No constant has code 5, so 5 and any other unmatched value, such as 0, return Real. A Real
     * result therefore does not prove the input was 6.
     */
    public static BangDataType getTypeByCode(int code) {
        if (code == BOOK.typeCode) {
            return BOOK;
        } else if (code == Anime.typeCode) {
            return Anime;
        } else if (code == Music.typeCode) {
            return Music;
        } else if (code == Game.typeCode) {
            return Game;
        } else if (code == Real.typeCode) {
            return Real;
        }
        return Real;
    }
}
