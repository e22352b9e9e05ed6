/*
 * Groups shared constants and checks numeric response codes against the accepted values.
 */
package com.mirotec.anime.nendaiki.data;

public class BangDefine {

    public static final String EPS_NA = "NA";
    public static final int SUBJECT_TAGS_LIMIT_COUNT = 10;
    public static final String TYPE_ANIME = "anime";

    private static final int RES_CODE_GOOD = 200;
    private static final int RES_CODE_ACCEPT = 202;

    /**
     * True only for 200 or 202; other success codes such as 201 or 204 return false.
     */
    public static boolean resGoodOrAccept(int resCode) {
        return resGood(resCode) || resCode == RES_CODE_ACCEPT;
    }

    public static boolean resGood(int resCode) {
        return resCode == RES_CODE_GOOD;
    }

}
