/*
 * Holds a user's id, nickname, signature and large avatar URL; BangSubject's blog entries reuse
 * the nested AvatarBean for the poster's avatar.
 */
package com.mirotec.anime.nendaiki.data.model;

/**
 * Bangumi 用户
 */
public class BangUser {

    private int id;
    private String nickname;
    private String sign;
    private AvatarBean avatar;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public static class AvatarBean {
        private String large;

        public String getLarge() {
            return large;
        }
    }
}
