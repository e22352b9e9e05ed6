/*
 * Holds the new access and refresh tokens from a refresh; RemoteDataService hands the whole object
 * to BgmManager.saveRefreshToken.
 */
package com.mirotec.anime.nendaiki.data.model;

/**
 * Reply of the refresh_token grant.
 */
public class BangRefreshToken {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
