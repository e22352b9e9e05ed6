/*
 * Holds only compile-time string constants naming remote JSON data files and the group and season
 * keys. The final class has no state or methods, so other code reads these values directly.
 */
package com.mirotec.anime.nendaiki.data;

/**
 * 此类保存远程数据配置信息
 */
public final class RemoteDataConfig {

    /**
     * Because these are compile-time constants, Java inlines them into the classes that use them,
     * so changing one requires recompiling those classes.
     */
    public static final String ANIME_ID_GROUP_LARGE_JSON = "anime_id_group_001_large.json";

    public static final String ANIME_RECENT_JSON = "anime_recent_20180318_0930.json";//动画最近更新

    public static final String ANIME_LAST_RECENT_JSON = "anime_last_recent_20180318_0934.json";//动画上一次最近更新

    public static final String BOOK_ID_LIST_LAST_RECENT_JSON = "book_last_recent_20180325_1821.json";

    public static final String ANIME_GROUP_TYPE_SEASON = "season";
    public static final String ANIME_GROUP_TYPE_MAIN = "main";

    public static final String ANIME_GROUP_SEASON_TYPE_RECENT_RECOMMEND = "recent_recommend";
    public static final String ANIME_GROUP_SEASON_TYPE_LAST_RECENT_RECOMMEND = "last_recent_recommend";
    public static final String ANIME_GROUP_SEASON_TYPE_CHUN = "chun";//春季
    public static final String ANIME_GROUP_SEASON_TYPE_XIA = "xia";//夏季
    public static final String ANIME_GROUP_SEASON_TYPE_QIU = "qiu";//秋季
    public static final String ANIME_GROUP_SEASON_TYPE_DONG = "dong";//冬季



}
