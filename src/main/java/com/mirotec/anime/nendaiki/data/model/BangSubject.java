/*
 * Holds one subject as read from the API. It has scalar details (id, type, names, summary, air
 * date and weekday, episode count, rank), image URLs in five sizes, and a rating with a per-score
 * vote histogram. It also holds lists of episodes, characters, staff and blog posts. Only the
 * scalar fields and images have setters, which DBManager.copyLocalBgmToBangSubject uses to rebuild
 * a subject from a cached row; rating and the lists have only getters. Nested classes that reach a
 * Bundle through CrtBean implement Serializable, but the outer class does not.
 */
package com.mirotec.anime.nendaiki.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Bangumi 条目. Gson fills it by field name; keys a small reply leaves out keep their defaults.
 */
public class BangSubject {

    /**
     * The subject id, which DBManager also uses as the cache key, widened to long there.
     */
    private int id;
    private String url;
    private int type;
    private String name;
    private String name_cn;
    private String summary;
    /**
     * Kept as raw date text; nothing here parses it, and the cache stores the same string.
     */
    private String air_date;
    private int air_weekday;
    private int eps_count;
    private int rank;
    /**
     * May be null when the reply has no images object; DBManager.insertOrUpdateSubjectBrief checks
     * for that and stores null URLs instead.
     */
    private ImagesBean images;
    /**
     * Rating and the four lists that follow have no setters and no columns in LocalBgmSubject, so
     * they exist only on subjects parsed from a reply.
     */
    private RatingBean rating;
    /**
     * Holds both main episodes and SPs, told apart by EpsBean.type.
     */
    private List<EpsBean> eps;
    private List<CrtBean> crt;
    private List<StaffBean> staff;
    private List<BlogBean> blog;

    public int getId() {
        return id;
    }

    /**
     * The setters below exist for the fields the cache round trip restores; see
     * DBManager.copyLocalBgmToBangSubject.
     */
    public void setId(int id) {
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

    public int getEps_count() {
        return eps_count;
    }

    public void setEps_count(int eps_count) {
        this.eps_count = eps_count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ImagesBean getImages() {
        return images;
    }

    /**
     * DBManager replaces the whole object with a fresh ImagesBean, even when all five cached URLs
     * are null.
     */
    public void setImages(ImagesBean images) {
        this.images = images;
    }

    public RatingBean getRating() {
        return rating;
    }

    public List<EpsBean> getEps() {
        return eps;
    }

    public List<CrtBean> getCrt() {
        return crt;
    }

    public List<StaffBean> getStaff() {
        return staff;
    }

    public List<BlogBean> getBlog() {
        return blog;
    }

    /**
     * Serializable because characters (CrtBean) carry it into a Bundle.
     */
    public static class ImagesBean implements Serializable {
        /**
         * Each of the five sizes maps to its own image_* column in LocalBgmSubject.
         */
        private String large;
        private String common;
        private String medium;
        private String small;
        private String grid;

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public String getMedium() {
            return medium;
        }

        public void setMedium(String medium) {
            this.medium = medium;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getGrid() {
            return grid;
        }

        public void setGrid(String grid) {
            this.grid = grid;
        }
    }

    /**
     * The score is a double, unlike the int vote counts; total is a separate int field and is not
     * computed from CountBean.
     */
    public static class RatingBean {
        private int total;
        private double score;
        private CountBean count;

        public int getTotal() {
            return total;
        }

        public double getScore() {
            return score;
        }

        public CountBean getCount() {
            return count;
        }

        /**
         * Votes per score; the JSON keys are "1" to "10".
         */
        public static class CountBean {
            @SerializedName("1")
            private int _$1;
            @SerializedName("2")
            private int _$2;
            @SerializedName("3")
            private int _$3;
            @SerializedName("4")
            private int _$4;
            @SerializedName("5")
            private int _$5;
            @SerializedName("6")
            private int _$6;
            @SerializedName("7")
            private int _$7;
            @SerializedName("8")
            private int _$8;
            @SerializedName("9")
            private int _$9;
            @SerializedName("10")
            private int _$10;

            /**
             * Each getter follows its field name, so get_$10 returns the votes for score 10; there
             * is no indexed accessor, so a loop over scores must call all ten.
             */
            public int get_$1() {
                return _$1;
            }

            public int get_$2() {
                return _$2;
            }

            public int get_$3() {
                return _$3;
            }

            public int get_$4() {
                return _$4;
            }

            public int get_$5() {
                return _$5;
            }

            public int get_$6() {
                return _$6;
            }

            public int get_$7() {
                return _$7;
            }

            public int get_$8() {
                return _$8;
            }

            public int get_$9() {
                return _$9;
            }

            public int get_$10() {
                return _$10;
            }
        }
    }

    /**
     * type 0 is a main episode, 1 an SP; status "NA" means not aired.
     */
    public static class EpsBean {
        private int id;
        private int type;
        private int sort;
        private String name;
        private String name_cn;
        private String desc;
        private String status;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getSort() {
            return sort;
        }

        public String getName() {
            return name;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getDesc() {
            return desc;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * A staff member can hold several jobs, so jobs is a list rather than one string; unlike
     * CrtBean, this class is not Serializable.
     */
    public static class StaffBean {
        private String name;
        private String name_cn;
        private List<String> jobs;

        public String getName() {
            return name;
        }

        public String getName_cn() {
            return name_cn;
        }

        public List<String> getJobs() {
            return jobs;
        }
    }

    /**
     * Serializable: a character is handed to CharacterDialogFragment in a Bundle.
     */
    public static class CrtBean implements Serializable {
        private String name;
        private String name_cn;
        private String role_name;
        private ImagesBean images;
        /**
         * Each actor carries its own images type holding only a medium URL, separate from
         * ImagesBean; both must be Serializable for the Bundle.
         */
        private List<ActorsBean> actors;

        public String getName() {
            return name;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getRole_name() {
            return role_name;
        }

        public ImagesBean getImages() {
            return images;
        }

        public List<ActorsBean> getActors() {
            return actors;
        }

        public static class ActorsBean implements Serializable {
            private String name;
            private ActorImagesBean images;

            public String getName() {
                return name;
            }

            public ActorImagesBean getImages() {
                return images;
            }

            public static class ActorImagesBean implements Serializable {
                private String medium;

                public String getMedium() {
                    return medium;
                }
            }
        }
    }

    /**
     * A blog post about the subject, with its dateline kept as raw text and its author in
     * BlogUserBean.
     */
    public static class BlogBean {
        private String title;
        private String summary;
        private String dateline;
        private BlogUserBean user;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getDateline() {
            return dateline;
        }

        public BlogUserBean getUser() {
            return user;
        }

        public static class BlogUserBean {
            private int id;
            private String nickname;
            /**
             * Borrows BangUser's avatar type, so any change to that class also changes how blog
             * avatars parse.
             */
            private BangUser.AvatarBean avatar;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public BangUser.AvatarBean getAvatar() {
                return avatar;
            }
        }
    }
}
