/*
 * onCreate first starts the token refresh, which runs asynchronously on an Rx new thread, and then
 * starts a plain thread for the main-page load. That load writes its results into static fields of
 * AnimationRepo and reports progress through ReqMainPageAnime messages on EventBus. A failed list
 * or group fetch degrades to empty data rather than stopping the load, and each failed subject
 * fetch is reported with its id. onBind returns null, so the service offers no binding interface.
 */
package com.mirotec.anime.nendaiki.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.mirotec.anime.nendaiki.activity.BangLogInAct;
import com.mirotec.anime.nendaiki.data.RemoteDataConfig;
import com.mirotec.anime.nendaiki.data.model.AnimeGroupEntity;
import com.mirotec.anime.nendaiki.data.model.BangRefreshToken;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.service.AnDataApi;
import com.mirotec.anime.nendaiki.data.service.BangAuthApi;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.msg.ReqMainPageAnime;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.storage.DBManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 远程数据服务：加载主页动画id列表与季度分组，逐个请求动画并存入数据库；刷新用户令牌
 */
public class RemoteDataService extends Service {

    /**
     * Volatile because the loader thread writes it while other threads read it; it turns true only
     * after the finish message has been posted.
     */
    public static volatile boolean mMainAnimePageDataReady = false;

    @Override
    public void onCreate() {
        super.onCreate();
        refreshUserToken();
        // The toBlocking() calls in the load would block the thread running onCreate, so the load
        // gets a thread of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMainPageAnime();
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void loadMainPageAnime() {
        AnDataApi api = AnimationRepo.getAnDataApi();
        // loadIDList never returns null, so both lists are usable even after a failed fetch.
        AnimationRepo.recentRecommendAnimeIDList = loadIDList(api, RemoteDataConfig.ANIME_RECENT_JSON);
        AnimationRepo.lastRecentRecommendAnimeIDList = loadIDList(api, RemoteDataConfig.ANIME_LAST_RECENT_JSON);
        try {
            // first() throws if the call fails or emits nothing; the catch below turns either case
            // into an empty season page.
            List<AnimeGroupEntity> groups = api.getAnimeIDGroup(RemoteDataConfig.ANIME_ID_GROUP_LARGE_JSON)
                    .toBlocking().first().getGroups();
            for (AnimeGroupEntity group : groups) {
                if (RemoteDataConfig.ANIME_GROUP_TYPE_SEASON.equals(group.getGroup_type())) {
                    AnimationRepo.seasonCardAnime.add(group);
                }
            }
        } catch (RuntimeException e) {
            // 季度分组加载失败，季度页为空
        }
        // LinkedHashSet drops ids found in both lists but keeps first-seen order, so [3, 5] and
        // [5, 7] give 3, 5, 7 and a count of 3.
        Set<Integer> ids = new LinkedHashSet<>(AnimationRepo.recentRecommendAnimeIDList);
        ids.addAll(AnimationRepo.lastRecentRecommendAnimeIDList);
        AnimationRepo.reqAnimeCount = ids.size();
        EventBus.getDefault().post(ReqMainPageAnime.getStartMsg());
        for (int id : ids) {
            boolean good = false;
            try {
                BangSubject subject = AnimationRepo.getBangDataApi().getSubjectSmall(String.valueOf(id))
                        .toBlocking().first();
                DBManager.getManager().insertOrUpdateSubjectBrief(subject);
                good = true;
            } catch (RuntimeException e) {
                // 单个动画请求失败
            }
            // Decremented after failures as well as successes, so it reaches 0 after the last id
            // whatever the outcomes.
            AnimationRepo.reqAnimeCount--;
            EventBus.getDefault().post(ReqMainPageAnime.getOneAnimeReqMsg(id, good));
        }
        // Posted even when every request failed or the id set was empty.
        EventBus.getDefault().post(ReqMainPageAnime.getFinishReqListMsg());
        mMainAnimePageDataReady = true;
    }

    /**
     * Returns the fetched list, or a new empty list when the call throws or the reply's list is
     * null.
     */
    private static List<Integer> loadIDList(AnDataApi api, String jsonName) {
        try {
            List<Integer> list = api.getAnimeID(jsonName).toBlocking().first().getAnime_id_list();
            if (null != list) {
                return list;
            }
        } catch (RuntimeException e) {
            // 列表加载失败，按空列表处理
        }
        return new ArrayList<>();
    }

    /**
     * 已保存刷新令牌时自动登录
     */
    private void refreshUserToken() {
        String refreshToken = BgmManager.INSTANCE.getBangRefreshToken();
        // Nothing to do without a saved refresh token, or when BgmManager already reports the user
        // online.
        if (TextUtils.isEmpty(refreshToken) || BgmManager.INSTANCE.getUserOnline()) {
            return;
        }
        // subscribeOn moves the request off the calling thread, so onCreate goes on at once;
        // errors are ignored and only a successful reply is saved.
        AnimationRepo.getBangAuthApi().refreshAccessToken(BangAuthApi.TYPE_REFRESH_TOKEN, refreshToken,
                BangLogInAct.CLIENT_ID, BangLogInAct.CLIENT_SECRET, BangAuthApi.REDIRECT_URI)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BangRefreshToken>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BangRefreshToken token) {
                        BgmManager.INSTANCE.saveRefreshToken(token);
                    }
                });
    }
}
