/*
 * Holds the process-wide networking setup: one OkHttpClient shared by three Retrofit instances,
 * one per base URL, and the API proxies built from them, plus mutable static state for the main
 * page. Everything is created in static field initializers, which run in textual order. The client
 * must therefore be declared before the Retrofit builders, and those before the create calls. The
 * singleton instance carries no state of its own, and callers reach the APIs and shared fields
 * statically.
 */
package com.mirotec.anime.nendaiki.data.source;

import com.mirotec.anime.nendaiki.data.model.AnimeGroupEntity;
import com.mirotec.anime.nendaiki.data.service.AnDataApi;
import com.mirotec.anime.nendaiki.data.service.BangAuthApi;
import com.mirotec.anime.nendaiki.data.service.BangDataApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AnimationRepo {
    private static final String TAG = "rustApp";
    /**
     * Each base URL can be replaced by a system property read once at class load. Retrofit
     * requires a base URL ending in a slash and otherwise fails class initialization.
     */
    private static final String DATA_BASE_URL = System.getProperty("nendaiki.data_url", "http://data-cdn.example/");
    private static final String BANG_API_BASE_URL = System.getProperty("nendaiki.api_url", "https://api.bgm.tv/");
    public static final String BANG_AUTH_BASE_URL = System.getProperty("nendaiki.auth_url", "https://bgm.tv/oauth/");

    /**
     * Shared by all three Retrofit instances, so the 10-second read and connect limits apply to
     * every call.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();

    private static Retrofit dataRetrofit = new Retrofit.Builder()
            .baseUrl(DATA_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build();
    private static Retrofit bangRetrofit = new Retrofit.Builder()
            .baseUrl(BANG_API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build();
    private static Retrofit bangAuthRetrofit = new Retrofit.Builder()
            .baseUrl(BANG_AUTH_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build();
    private static AnDataApi anDataApi = dataRetrofit.create(AnDataApi.class);
    private static BangDataApi bangDataApi = bangRetrofit.create(BangDataApi.class);
    private static BangAuthApi bangAuthApi = bangAuthRetrofit.create(BangAuthApi.class);

    private static volatile AnimationRepo INSTANCE = null;
    /**
     * Capacity 10 is only an initial size, not a limit.
     */
    public static List<AnimeGroupEntity> seasonCardAnime = new ArrayList<>(10);
    public static int reqAnimeCount = 100;

    public static List<Integer> recentRecommendAnimeIDList;
    public static List<Integer> lastRecentRecommendAnimeIDList;

    private AnimationRepo() {
    }

    public static synchronized AnimationRepo getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new AnimationRepo();
        }
        return INSTANCE;
    }

    public static AnDataApi getAnDataApi() {
        return anDataApi;
    }

    public static BangDataApi getBangDataApi() {
        return bangDataApi;
    }

    public static BangAuthApi getBangAuthApi() {
        return bangAuthApi;
    }

    /**
     * True while reqAnimeCount is positive. The starting value of 100 gives true, and 0 or any
     * negative count gives false.
     */
    public static boolean requestingMainPageAnime() {
        return reqAnimeCount > 0;
    }

}
