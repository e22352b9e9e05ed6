/*
 * Gson-mapped group of book IDs with the same shape as AnimeGroupEntity but a book_id_list key.
 * AnDataApi.getBookID returns it for whatever JSON file name the caller passes.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.util.List;

// 书籍id组
public class BookIDsEntity {

    /**
     * group_type : recommend
     * season_type : TV
     * season_id : 2_2018Q1
     * book_id_list : [9,10,11,12]
     */

    private String group_type;
    private String season_type;
    private String season_id;
    /**
     * Stays null, not empty, when the JSON lacks the book_id_list key, so callers must check it
     * before iterating.
     */
    private List<Integer> book_id_list;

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

    public List<Integer> getBook_id_list() {
        return book_id_list;
    }

    public void setBook_id_list(List<Integer> book_id_list) {
        this.book_id_list = book_id_list;
    }

}
