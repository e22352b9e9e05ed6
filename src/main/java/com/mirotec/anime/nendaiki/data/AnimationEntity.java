/*
 * Holds one anime record as a serializable bean of plain String fields plus a nested staff-credits
 * object. Each field has a public getter and setter with no validation or defaults, so every value
 * stays null until a setter assigns it. The only derived value is the broadcast weekday, which
 * getUpdateWeekDayInt turns from a Chinese weekday label into a 0–6 index each time it is called.
 * Both this class and its nested AnimeStaffInfoBean implement Serializable, so the whole record,
 * staff block included, can be written as one Java object stream or passed wherever a Serializable
 * value is required.
 */
package com.mirotec.anime.nendaiki.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 动画实体
 */
public class AnimationEntity implements Serializable{

    /**
     * Fields keep snake_case names that match their accessor names exactly. All of them hold raw
     * text, so entries whose names suggest numbers, such as the rating, average value and IDs, are
     * still Strings that callers must parse and null-check themselves.
     */
    private String name_jp;
    /**
     * The nested staff block may be null, so callers that read staff fields must check it first.
     * Because this field is serialized with the entity, AnimeStaffInfoBean has to stay
     * Serializable, or writing the entity fails with NotSerializableException.
     */
    private AnimeStaffInfoBean anime_staff_info;
    private String anime_bang_id;
    private String anime_anidb_rating_weighted;
    private String name_zh;
    private String anime_anidb_avg_value;
    private String season_id;
    private String copyright;
    private String anime_anidb_id;
    /**
     * Raw weekday label read by getUpdateWeekDayInt. Only the exact Chinese forms listed there are
     * recognized, so a label with extra whitespace or an English day name falls to the default 0.
     */
    private String week;
    private String cast;
    private String subject_summary;
    private String sub_title;

    /**
     * Returns the broadcast weekday as 0 for Sunday through 6 for Saturday; for example, "星期三"
     * gives 3. Sunday is 0 here, unlike java.util.Calendar where SUNDAY is 1, so add one before
     * comparing with Calendar fields. A null, empty or unrecognized label also yields 0, so this
     * value alone cannot tell a Sunday show from a missing weekday.
     */
    public int getUpdateWeekDayInt() {
        // TextUtils.isEmpty covers both null and the empty string. The guard is required because a
        // Java switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(this.week)) {
            return 0;
        }
        switch (this.week) {
            // Both spellings of Sunday map to 0, so either form gives the same index.
            case "星期天":
            case "星期日":
                return 0;
            case "星期一":
                return 1;
            case "星期二":
                return 2;
            case "星期三":
                return 3;
            case "星期四":
                return 4;
            case "星期五":
                return 5;
            case "星期六":
                return 6;
            // Any other label, including a listed name with surrounding spaces, lands here and is
            // reported as Sunday.
            default:
                return 0;
        }
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getAnime_bang_id() {
        return anime_bang_id;
    }

    public void setAnime_bang_id(String anime_bang_id) {
        this.anime_bang_id = anime_bang_id;
    }

    public String getAnime_anidb_rating_weighted() {
        return anime_anidb_rating_weighted;
    }

    public void setAnime_anidb_rating_weighted(String anime_anidb_rating_weighted) {
        this.anime_anidb_rating_weighted = anime_anidb_rating_weighted;
    }

    /**
     * Independent of getName_jp: neither name falls back to the other, so either can be null while
     * the other is set.
     */
    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getAnime_anidb_avg_value() {
        return anime_anidb_avg_value;
    }

    public void setAnime_anidb_avg_value(String anime_anidb_avg_value) {
        this.anime_anidb_avg_value = anime_anidb_avg_value;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it alter this entity's
     * staff data.
     */
    public AnimeStaffInfoBean getAnime_staff_info() {
        return anime_staff_info;
    }

    /**
     * Stores the given object by reference; passing null clears the staff block.
     */
    public void setAnime_staff_info(AnimeStaffInfoBean anime_staff_info) {
        this.anime_staff_info = anime_staff_info;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getAnime_anidb_id() {
        return anime_anidb_id;
    }

    public void setAnime_anidb_id(String anime_anidb_id) {
        this.anime_anidb_id = anime_anidb_id;
    }

    public String getWeek() {
        return week;
    }

    /**
     * A new label changes what getUpdateWeekDayInt returns on its next call, because the index is
     * computed on demand and never cached.
     */
    public void setWeek(String week) {
        this.week = week;
    }

    public String getSubject_summary() {
        return subject_summary;
    }

    public void setSubject_summary(String subject_summary) {
        this.subject_summary = subject_summary;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * Flat holder for credit and broadcast details, all Strings with matching getters and setters.
     * It is static, so it carries no reference to an outer AnimationEntity and can be created and
     * serialized on its own.
     */
    public static class AnimeStaffInfoBean implements Serializable {

        /**
         * Each field holds raw text and may be null. No value is parsed or split, so any
         * formatting inside a value is kept exactly as given.
         */
        private String original_work;
        private String another_name;
        private String producer;
        private String op_ed_storyboard;
        private String color_design;
        private String tv_station;
        private String photograpy_director;
        private String second_key_animation;
        private String animation_work;
        /**
         * Kept as text, so sorting or date arithmetic on it needs parsing by the caller.
         */
        private String broadcast_start;
        private String director;
        private String executive_producer;
        /**
         * Stored as plain text; nothing in this class checks its form.
         */
        private String official_website;
        private String film_clips;
        private String music;
        private String sound_direction;
        private String story_draft;
        private String storyboard;
        private String play_ends;
        private String key_animation;
        private String character_setting;
        private String production;
        private String music_producer;
        private String character_draft;
        private String episodes_specific;
        private String theme_song_show;
        private String overall_animation_director;
        private String art_director;
        private String series_composition;
        private String script;
        private String animation_director;
        private String episode_direction;
        private String produce_assistant;
        private String other_tv_stion;

        public String getOther_tv_stion() {
            return other_tv_stion;
        }

        public void setOther_tv_stion(String other_tv_stion) {
            this.other_tv_stion = other_tv_stion;
        }

        public String getProduce_assistant() {
            return produce_assistant;
        }

        public void setProduce_assistant(String produce_assistant) {
            this.produce_assistant = produce_assistant;
        }

        public String getExecutive_producer() {
            return executive_producer;
        }

        public void setExecutive_producer(String executive_producer) {
            this.executive_producer = executive_producer;
        }

        public String getEpisode_direction() {
            return episode_direction;
        }

        public void setEpisode_direction(String episode_direction) {
            this.episode_direction = episode_direction;
        }

        public String getSeries_composition() {
            return series_composition;
        }

        public void setSeries_composition(String series_composition) {
            this.series_composition = series_composition;
        }

        public String getTheme_song_show() {
            return theme_song_show;
        }

        public void setTheme_song_show(String theme_song_show) {
            this.theme_song_show = theme_song_show;
        }

        public String getOverall_animation_director() {
            return overall_animation_director;
        }

        public void setOverall_animation_director(String overall_animation_director) {
            this.overall_animation_director = overall_animation_director;
        }

        public String getKey_animation() {
            return key_animation;
        }

        public void setKey_animation(String key_animation) {
            this.key_animation = key_animation;
        }

        public String getBroadcast_start() {
            return broadcast_start;
        }

        public void setBroadcast_start(String broadcast_start) {
            this.broadcast_start = broadcast_start;
        }

        public String getTv_station() {
            return tv_station;
        }

        public void setTv_station(String tv_station) {
            this.tv_station = tv_station;
        }

        public String getStoryboard() {
            return storyboard;
        }

        public void setStoryboard(String storyboard) {
            this.storyboard = storyboard;
        }

        public String getProducer() {
            return producer;
        }

        public void setProducer(String producer) {
            this.producer = producer;
        }

        public String getProduction() {
            return production;
        }

        public void setProduction(String production) {
            this.production = production;
        }

        public String getFilm_clips() {
            return film_clips;
        }

        public void setFilm_clips(String film_clips) {
            this.film_clips = film_clips;
        }

        public String getOp_ed_storyboard() {
            return op_ed_storyboard;
        }

        public void setOp_ed_storyboard(String op_ed_storyboard) {
            this.op_ed_storyboard = op_ed_storyboard;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getMusic() {
            return music;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getCharacter_setting() {
            return character_setting;
        }

        public void setCharacter_setting(String character_setting) {
            this.character_setting = character_setting;
        }

        public String getEpisodes_specific() {
            return episodes_specific;
        }

        public void setEpisodes_specific(String episodes_specific) {
            this.episodes_specific = episodes_specific;
        }

        public String getMusic_producer() {
            return music_producer;
        }

        public void setMusic_producer(String music_producer) {
            this.music_producer = music_producer;
        }

        public String getStory_draft() {
            return story_draft;
        }

        public void setStory_draft(String story_draft) {
            this.story_draft = story_draft;
        }

        public String getAnimation_work() {
            return animation_work;
        }

        public void setAnimation_work(String animation_work) {
            this.animation_work = animation_work;
        }

        public String getOfficial_website() {
            return official_website;
        }

        public void setOfficial_website(String official_website) {
            this.official_website = official_website;
        }

        public String getColor_design() {
            return color_design;
        }

        public void setColor_design(String color_design) {
            this.color_design = color_design;
        }

        public String getAnother_name() {
            return another_name;
        }

        public void setAnother_name(String another_name) {
            this.another_name = another_name;
        }

        public String getAnimation_director() {
            return animation_director;
        }

        public void setAnimation_director(String animation_director) {
            this.animation_director = animation_director;
        }

        public String getArt_director() {
            return art_director;
        }

        public void setArt_director(String art_director) {
            this.art_director = art_director;
        }

        public String getPlay_ends() {
            return play_ends;
        }

        public void setPlay_ends(String play_ends) {
            this.play_ends = play_ends;
        }

        public String getSound_direction() {
            return sound_direction;
        }

        public void setSound_direction(String sound_direction) {
            this.sound_direction = sound_direction;
        }

        public String getCharacter_draft() {
            return character_draft;
        }

        public void setCharacter_draft(String character_draft) {
            this.character_draft = character_draft;
        }

        public String getOriginal_work() {
            return original_work;
        }

        public void setOriginal_work(String original_work) {
            this.original_work = original_work;
        }

        public String getSecond_key_animation() {
            return second_key_animation;
        }

        public void setSecond_key_animation(String second_key_animation) {
            this.second_key_animation = second_key_animation;
        }

        public String getPhotograpy_director() {
            return photograpy_director;
        }

        public void setPhotograpy_director(String photograpy_director) {
            this.photograpy_director = photograpy_director;
        }
    }

}
