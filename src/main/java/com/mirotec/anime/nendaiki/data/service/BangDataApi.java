/*
 * Retrofit interface for the data API at AnimationRepo's API base URL. It covers the airing
 * calendar, subject details, episode and collection updates, and per-user collections and
 * progress. Reads are GETs and writes are form-encoded POSTs. Calls that take the caller's access
 * token send it as a query parameter on GETs and as a form field on POSTs. Each method returns a
 * cold Observable that runs the request when subscribed.
 */
package com.mirotec.anime.nendaiki.data.service;

import com.mirotec.anime.nendaiki.data.model.BangCalendarDay;
import com.mirotec.anime.nendaiki.data.model.BangCollectionStatus;
import com.mirotec.anime.nendaiki.data.model.BangCollectionSubjectStatus;
import com.mirotec.anime.nendaiki.data.model.BangCollectionsOfType;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BangUser;
import com.mirotec.anime.nendaiki.data.model.BgmEpsStatus;
import com.mirotec.anime.nendaiki.data.model.BgmResCommon;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BangDataApi {

    @GET("calendar")
    Observable<List<BangCalendarDay>> getCalendar();

    /**
     * responseGroup comes from the caller, and Retrofit drops the query parameter when it is null.
     * getSubjectLarge and getSubjectSmall fix it in the path string instead.
     */
    @GET("subject/{subject_id}")
    Observable<BangSubject> getSubject(@Path("subject_id") String subjectID,
                                       @Query("responseGroup") String res_group);

    @GET("subject/{subject_id}?responseGroup=large")
    Observable<BangSubject> getSubjectLarge(@Path("subject_id") String subjectID);

    @GET("subject/{subject_id}?responseGroup=small")
    Observable<BangSubject> getSubjectSmall(@Path("subject_id") String subjectID);

    /**
     * Marks one episode. The status string becomes a path segment, which Retrofit URL-encodes.
     */
    @POST("ep/{ep_id}/status/{status_str}")
    @FormUrlEncoded
    Observable<BgmResCommon> postEpStatus(@Path("ep_id") String epID,
                                         @Path("status_str") String status,
                                         @Field("access_token") String access_token);

    /**
     * Sets the watched count for a whole subject at once. watched_eps is sent as text, so the
     * caller formats the number.
     */
    @POST("subject/{subject_id}/update/watched_eps")
    @FormUrlEncoded
    Observable<BgmResCommon> postSomeEpStatus(@Path("subject_id") String subjectID,
                                              @Field("watched_eps") String eps,
                                         @Field("access_token") String access_token);

    @GET("collection/{subject_id}")
    Observable<BangCollectionSubjectStatus> getBangCollectionStatus(@Path("subject_id") String subjectID,
                                                                    @Query("access_token") String access_token);

    /**
     * rating and privacy are ints, so they are always sent as decimal text, even when 0. Null
     * String fields such as comment or tags are left out of the form.
     */
    @POST("collection/{subject_id}/update")
    @FormUrlEncoded
    Observable<BangCollectionSubjectStatus> postBangCollectionStatus(@Path("subject_id") String subjectID,
                                                                     @Field("access_token") String access_token,
                                                                     @Field("status") String status,
                                                                     @Field("comment") String comment,
                                                                     @Field("tags") String tags,
                                                                     @Field("rating") int rating,
                                                                     @Field("privacy") int privacy);

    @GET("user/{user_id}")
    Observable<BangUser> getBangUserInfo(@Path("user_id") String userID);

    /**
     * The app_id query already sits in the path template, and Retrofit keeps it when resolving the
     * relative URL.
     */
    @GET("user/{user_id}/collections/status?app_id=YOUR_APP_ID")
    Observable<List<BangCollectionStatus>> getBangUserCollectionStatus(@Path("user_id") String userID);

    @GET("user/{user_id}/collections/{type}?app_id=YOUR_APP_ID")
    Observable<List<BangCollectionsOfType>> getBangUserCollectionByType(@Path("user_id") String userID,
                                                                        @Path("type") String typeStr);

    @GET("user/{user_id}/progress")
    Observable<List<BgmEpsStatus>> getUserDoingProcess(@Path("user_id") String userID,
                                                       @Query("access_token") String access_token);

    /**
     * Same endpoint as getUserDoingProcess, narrowed by subject_id and decoded as one BgmEpsStatus
     * rather than a list.
     */
    @GET("user/{user_id}/progress")
    Observable<BgmEpsStatus> getSubjectProcess(@Path("user_id") String userID,
                                                       @Query("access_token") String access_token,
                                                  @Query("subject_id") String subject_id);
}
