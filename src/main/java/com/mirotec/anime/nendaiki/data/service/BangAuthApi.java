/*
 * Retrofit interface for the OAuth token endpoints, resolved against
 * AnimationRepo.BANG_AUTH_BASE_URL. Each call posts a form-encoded body to get a token, either
 * from an authorization code or from a refresh token, or to check an existing token. Each returns
 * a cold Observable whose Gson-decoded result arrives on subscription.
 */
package com.mirotec.anime.nendaiki.data.service;

import com.mirotec.anime.nendaiki.data.model.BangAccessToken;
import com.mirotec.anime.nendaiki.data.model.BangCheckToken;
import com.mirotec.anime.nendaiki.data.model.BangRefreshToken;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BangAuthApi {
    String REDIRECT_URI = "bang_callback_act";
    String TYPE_REFRESH_TOKEN = "refresh_token";

    /**
     * Shares the access_token path with getAccessToken but sends refresh_token instead of code,
     * and decodes the reply into BangRefreshToken. Retrofit leaves out any field whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("access_token")
    Observable<BangRefreshToken> refreshAccessToken(@Field("grant_type") String type,
                                               @Field("refresh_token") String refreshToken,
                                               @Field("client_id") String clientId,
                                               @Field("client_secret") String clientSecret,
                                               @Field("redirect_uri") String redirectUri);

    @FormUrlEncoded
    @POST("token_status?app_id=YOUR_APP_ID")
    Observable<BangCheckToken> checkAccessToken(@Field("access_token") String accessToken);

    @FormUrlEncoded
    @POST("access_token")
    Observable<BangAccessToken> getAccessToken(@Field("grant_type") String type,
                                               @Field("code") String code,
                                               @Field("client_id") String clientId,
                                               @Field("client_secret") String clientSecret,
                                               @Field("redirect_uri") String redirectUri);

}
