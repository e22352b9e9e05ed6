/*
 * Holds the access token, refresh token and user id that come back when an authorization code is
 * exchanged; there are no setters, so the values come only from the parsed reply.
 */
package com.mirotec.anime.nendaiki.data.model;

/**
 * Reply of the authorization code exchange.
 */
public class BangAccessToken {

    private String access_token;
    private String refresh_token;
    private String user_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }
}
