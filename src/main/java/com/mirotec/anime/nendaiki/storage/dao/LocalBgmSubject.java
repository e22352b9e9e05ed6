/*
 * Holds one cached subject brief as flat fields: BangSubject's scalar details plus its five image
 * URLs, each in its own field, keyed by a long id. DBManager builds it from a subject through the
 * full constructor and reads it back through the getters. The setters allow a loaded row to be
 * edited before it is written again.
 */
package com.mirotec.anime.nendaiki.storage.dao;

/**
 * Row of LOCAL_BGM_SUBJECT: the brief of a Bangumi subject.
 */
public class LocalBgmSubject {

    /**
     * A long, unlike BangSubject's int id, because it is the key the DAO loads by; DBManager
     * converts between the two.
     */
    private long id;
    private String url;
    private int type;
    private int eps_count;
    private String name;
    private String name_cn;
    private String summary;
    /**
     * Raw air-date text, copied through unchanged in both directions.
     */
    private String air_date;
    private int air_weekday;
    private int rank;
    /**
     * Flattened from BangSubject.ImagesBean; any of the five may be null, as DBManager stores null
     * for all of them when a subject has no images.
     */
    private String image_large;
    private String image_medium;
    private String image_small;
    private String image_grid;
    private String image_common;

    /**
     * Argument order matters: neighbouring parameters mostly share a type, so swapping name and
     * name_cn or two image URLs compiles without warning, and DBManager passes them in exactly
     * this order.
     */
    public LocalBgmSubject(long id, String url, int type, int eps_count, String name, String name_cn,
            String summary, String air_date, int air_weekday, int rank, String image_large,
            String image_medium, String image_small, String image_grid, String image_common) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.eps_count = eps_count;
        this.name = name;
        this.name_cn = name_cn;
        this.summary = summary;
        this.air_date = air_date;
        this.air_weekday = air_weekday;
        this.rank = rank;
        this.image_large = image_large;
        this.image_medium = image_medium;
        this.image_small = image_small;
        this.image_grid = image_grid;
        this.image_common = image_common;
    }

    /**
     * Returns the key as a long, which DBManager casts back to int when it fills a BangSubject.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEps_count() {
        return eps_count;
    }

    public void setEps_count(int eps_count) {
        this.eps_count = eps_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAir_date() {
        return air_date;
    }

    public void setAir_date(String air_date) {
        this.air_date = air_date;
    }

    public int getAir_weekday() {
        return air_weekday;
    }

    public void setAir_weekday(int air_weekday) {
        this.air_weekday = air_weekday;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getImage_large() {
        return image_large;
    }

    public void setImage_large(String image_large) {
        this.image_large = image_large;
    }

    public String getImage_medium() {
        return image_medium;
    }

    public void setImage_medium(String image_medium) {
        this.image_medium = image_medium;
    }

    public String getImage_small() {
        return image_small;
    }

    public void setImage_small(String image_small) {
        this.image_small = image_small;
    }

    public String getImage_grid() {
        return image_grid;
    }

    public void setImage_grid(String image_grid) {
        this.image_grid = image_grid;
    }

    public String getImage_common() {
        return image_common;
    }

    public void setImage_common(String image_common) {
        this.image_common = image_common;
    }
}
