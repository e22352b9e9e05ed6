/*
 * Carries one subject's status id, rating, tags, comment and private value for the user. The JSON
 * key "private" is a Java keyword, so @SerializedName maps it onto the privacy field. The nested
 * StatusBean also implements Serializable, because Java serialization writes it along with the
 * outer object.
 */
package com.mirotec.anime.nendaiki.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collection of one subject. Serializable: it travels in a broadcast Intent.
 */
public class BangCollectionSubjectStatus implements Serializable {

    private StatusBean status;
    private int rating;
    private List<String> tag;
    private String comment;
    @SerializedName("private")
    private int privacy;

    public StatusBean getStatus() {
        return status;
    }

    public int getRating() {
        return rating;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getComment() {
        return comment;
    }

    public int getPrivacy() {
        return privacy;
    }

    public static class StatusBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }
}
