/*
 * Gson-mapped airing calendar for one season, returned by AnDataApi.getCalendarData. The top
 * object carries the season ID and a list of AnimeBean rows, and Gson builds one row from each
 * element of the data array. Field names must equal the JSON keys.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.util.List;

public class CalendarAnimeEntity {

    /**
     * season_id : 2_2018Q4
     * data : [{"anime_bang_id":133431,"update_in_week":0,"update_in_week_str":"无规律","name_jp":"あまんちゅ","name_zh":"海之女"},{"anime_bang_id":193878,"update_in_week":0,"update_in_week_str":"无规律","name_jp":"世話やきキツネの仙狐さん","name_zh":"多管闲事的仙狐桑"},{"anime_bang_id":217417,"update_in_week":0,"update_in_week_str":"无规律","name_jp":"ハイスコアガール おまけアニメ","name_zh":"ハイスコアガール おまけアニメ"},{"anime_bang_id":214321,"update_in_week":0,"update_in_week_str":"无规律","name_jp":"キャロル&チューズデイ","name_zh":"旋律之恋"},{"anime_bang_id":230605,"update_in_week":1,"update_in_week_str":"每周一更",
     * "name_jp":"はねバド！"},{"anime_bang_id":249792,"update_in_week":1,"update_in_week_str":"每周一更","name_jp":"エガオノダイカ"},{"anime_bang_id":236233,"update_in_week":1,"update_in_week_str":"每周一更","name_jp":"僕のヒーローアカデミア"},{"anime_bang_id":235448,"update_in_week":1,"update_in_week_str":"每周一更","name_jp":"クズの本懐"},{"anime_bang_id":232883,"update_in_week":1,"update_in_week_str":"每周一更","name_jp":"聲の形"},{"anime_bang_id":224800,"update_in_week":1,"update_in_week_str":"每周一更","name_jp":"ニセコイ:"},{"anime_bang_id":222771,"update_in_week":1,"update_in_week_str":"每周一更","name_jp":"とある科学の超電磁砲T"}]
     */

    private String season_id;
    /**
     * Null when the data key is absent. An empty JSON array yields an empty list.
     */
    private List<AnimeBean> data;

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public List<AnimeBean> getData() {
        return data;
    }

    public void setData(List<AnimeBean> data) {
        this.data = data;
    }

    /**
     * One calendar row. anime_bang_id is a String although the sample JSON gives a number; Gson's
     * String reading accepts a JSON number and keeps its digits, so 133431 arrives as "133431".
     */
    public static class AnimeBean {
        /**
         * anime_bang_id : 133431
         * update_in_week : 0
         * update_in_week_str : 无规律
         * name_jp : あまんちゅ
         * name_zh : 海之女
         */

        private String anime_bang_id;
        private String name_jp;
        /**
         * Optional in the feed: the later sample rows carry only name_jp, so name_zh is null for
         * them and display code needs a fallback.
         */
        private String name_zh;
        /**
         * Day code paired with the display text in update_in_week_str. The sample pairs 0 with an
         * irregular-schedule label and 1 with a Monday label, and a missing key leaves 0.
         */
        private int update_in_week;
        private String update_in_week_str;

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public int getUpdate_in_week() {
            return update_in_week;
        }

        public void setUpdate_in_week(int update_in_week) {
            this.update_in_week = update_in_week;
        }

        public String getUpdate_in_week_str() {
            return update_in_week_str;
        }

        public void setUpdate_in_week_str(String update_in_week_str) {
            this.update_in_week_str = update_in_week_str;
        }

        public String getAnime_bang_id() {
            return anime_bang_id;
        }

        public void setAnime_bang_id(String anime_bang_id) {
            this.anime_bang_id = anime_bang_id;
        }

        public String getName_jp() {
            return name_jp;
        }

        public void setName_jp(String name_jp) {
            this.name_jp = name_jp;
        }
    }
}
