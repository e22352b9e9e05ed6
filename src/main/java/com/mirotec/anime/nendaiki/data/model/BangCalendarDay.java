/*
 * Models one day of a weekly airing calendar. It pairs a weekday label, of which only the Chinese
 * name is read, with the list of anime airing that day. Each anime carries an id, its original and
 * Chinese names and one large image URL. The nested classes follow the nesting of the reply, and
 * every field has a getter only.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.util.List;

/**
 * One weekday of the calendar with the anime airing on it.
 */
public class BangCalendarDay {

    private WeekdayBean weekday;
    private List<AnimeItem> items;

    public WeekdayBean getWeekday() {
        return weekday;
    }

    public List<AnimeItem> getItems() {
        return items;
    }

    public static class WeekdayBean {
        private String cn;

        public String getCn() {
            return cn;
        }
    }

    public static class AnimeItem {
        private int id;
        private String name;
        private String name_cn;
        private ImagesBean images;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getName_cn() {
            return name_cn;
        }

        public ImagesBean getImages() {
            return images;
        }

        public static class ImagesBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }
    }
}
