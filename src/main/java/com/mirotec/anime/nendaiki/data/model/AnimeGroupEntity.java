/*
 * Gson-mapped group of anime IDs, returned by AnDataApi.getAnimeID and getAnimeSeasonID. Each
 * field name equals its JSON key, so renaming a field breaks decoding. Gson fills the fields
 * directly.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.util.List;

// 动画id组
public class AnimeGroupEntity {

    /**
     * group_type : season
     * season_type : TV
     * season_id : 2_2018Q1
     * anime_id_list : [9,10,11,12]
     */

    private String group_type;
    private String season_type;
    private String season_id;
    /**
     * Null when the key is missing. The sample value is a JSON array of integers such as 9 through
     * 12.
     */
    private List<Integer> anime_id_list;

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getSeason_type() {
        return season_type;
    }

    public void setSeason_type(String season_type) {
        this.season_type = season_type;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public List<Integer> getAnime_id_list() {
        return anime_id_list;
    }

    public void setAnime_id_list(List<Integer> anime_id_list) {
        this.anime_id_list = anime_id_list;
    }

}
