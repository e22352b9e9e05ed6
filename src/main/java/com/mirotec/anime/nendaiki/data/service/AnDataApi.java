/*
 * Retrofit interface for the static JSON files under AnimationRepo's data base URL. Each method
 * returns a cold RxJava Observable that performs the GET when subscribed and decodes the body with
 * Gson.
 */
package com.mirotec.anime.nendaiki.data.service;

import com.mirotec.anime.nendaiki.data.model.AnimeGroupEntity;
import com.mirotec.anime.nendaiki.data.model.AnimeIDGroup;
import com.mirotec.anime.nendaiki.data.model.AppVersionInfo;
import com.mirotec.anime.nendaiki.data.model.BookIDsEntity;
import com.mirotec.anime.nendaiki.data.model.CalendarAnimeEntity;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AnDataApi {

    /**
     * The file name fills the whole relative path. Retrofit URL-encodes it, so it must be a single
     * path segment.
     */
    @GET("{jsonName}")
    Observable<AnimeGroupEntity> getAnimeID(@Path("jsonName") String jsonName);

    /**
     * A season ID of 2_2018Q1 requests anime_season_2_2018Q1.json.
     */
    @GET("anime_season_{season_id}.json")
    Observable<AnimeGroupEntity> getAnimeSeasonID(@Path("season_id") String seasonID);

    @GET("{jsonName}")
    Observable<AnimeIDGroup> getAnimeIDGroup(@Path("jsonName") String jsonName);

    @GET("{jsonName}")
    Observable<CalendarAnimeEntity> getCalendarData(@Path("jsonName") String jsonName);

    @GET("anindex_version.json")
    Observable<AppVersionInfo> getAppVersionInfo();

    @GET("{jsonName}")
    Observable<BookIDsEntity> getBookID(@Path("jsonName") String jsonName);
}
