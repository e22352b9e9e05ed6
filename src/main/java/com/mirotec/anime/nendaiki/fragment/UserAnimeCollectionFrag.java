/*
 * Shows the signed-in user's anime collection, an empty-collection page, or a login prompt.
 * EventBus login messages start a fetch through AnimationRepo on a new thread. Its first result
 * list entry goes into a new BangCollectionOfTypeFragment in R.id.container, or the shared empty
 * fragment goes there when the list is null or empty. A logout removes both tagged child
 * fragments. A collection-change message schedules a refetch five minutes later and turns on a
 * snackbar hint for later resumes. mLoadingAnimeData lets only one fetch run at a time.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.RL;
import com.mirotec.anime.nendaiki.activity.BangLogInAct;
import com.mirotec.anime.nendaiki.data.BangDefine;
import com.mirotec.anime.nendaiki.data.model.BangCollectionsOfType;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.msg.BgmUserMsg;
import com.mirotec.anime.nendaiki.msg.SubjectMsg;
import com.mirotec.anime.nendaiki.storage.BgmManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页的动画用户收藏Fragment
 */
public class UserAnimeCollectionFrag extends Fragment {
    private static final String LOG_PRE = "[首页用户收藏页] ";

    /**
     * 1000 * 60 * 5 = 300000 ms. Each new change restarts this delay, so the refetch comes five
     * minutes after the last change.
     */
    private static final int RE_REQ_COLLECTION_TIME = 1000 * 60 * 5; // 更改收藏后，大约多久再去拉取

    /**
     * Bound to the main looper; the delayed refetch and the posted result both run here, and
     * onDestroy clears both.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a request starts; cleared in onError and after onNext has posted its result.
     */
    private boolean mLoadingAnimeData = false;
    /**
     * Only ever set to true, so after the first collection change, every later resume while online
     * shows the hint.
     */
    private boolean mShouldShowCacheTip = false;
    private View mRootView;
    private View mNoLoginLayout;
    private Subscription mCollectionSubscription;

    /**
     * Checks online status when it fires, so a refetch scheduled before a logout does not request
     * data for a logged-out user.
     */
    private Runnable mReqCollectionRunnable = new Runnable() {
        @Override
        public void run() {
            if (BgmManager.INSTANCE.getUserOnline()) {
                reqAnimeData();
            }
        }
    };

    /**
     * The tags let clearFrags find the shown child fragment on logout; both replace into the same
     * container, so at most one of them is there.
     */
    private static final String FRAG_TAG_USER = "frag_tag_user_collection";
    private static final String FRAG_TAG_NOTHING = "frag_tag_user_nothing";
    /**
     * Created once in onCreate and reused for every empty result.
     */
    private NoAnimeCollectionFragment mNoAnimeCollectionFragment; // 没有动画收藏
    private BangCollectionOfTypeFragment mBgmUserAnimeFrag;

    /*
     * 用户对动画的收藏
     * collection of user all anime
     */
    public UserAnimeCollectionFrag() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNoAnimeCollectionFragment = NoAnimeCollectionFragment.newOne();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RL.log.d(LOG_PRE + "用户自动登录 " + BgmManager.INSTANCE.getUserOnline());
        return inflater.inflate(R.layout.frag_user_anime_collection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mRootView = view;
        super.onViewCreated(view, savedInstanceState);
        mNoLoginLayout = view.findViewById(R.id.no_login_layout);
        view.findViewById(R.id.pls_login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), BangLogInAct.class));
            }
        });
        // Registered only once the view exists, because both handlers touch mNoLoginLayout. A view
        // made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again on each resume, since it can change while the page is paused.
        mNoLoginLayout.setVisibility(BgmManager.INSTANCE.getUserOnline() ? View.GONE : View.VISIBLE);
        RL.log.d(LOG_PRE + "on resume");
        if (mShouldShowCacheTip && BgmManager.INSTANCE.getUserOnline()) {
            Snackbar.make(mRootView, R.string.collection_change_would_take_some_time_to_show_on_this_page,
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed fetch and a running one, so neither reaches the destroyed fragment.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mCollectionSubscription != null) {
            mCollectionSubscription.unsubscribe();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserMsg(BgmUserMsg msg) {
        // Runs on the main thread per the subscription mode, so the view can be touched directly.
        mNoLoginLayout.setVisibility(BgmManager.INSTANCE.getUserOnline() ? View.GONE : View.VISIBLE);
        if (msg.gotUserLogin) { // 获取用户信息 获得。请求动画信息
            RL.log.d(LOG_PRE + "获取到用户信息");
            // Does nothing if a fetch is already running.
            reqAnimeData();
        } else if (msg.userLogout) { // 删除收藏相关Fragment
            clearFrags();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectMsg(SubjectMsg msg) {
        if (msg.changedCollection) {
            RL.log.d(LOG_PRE + "用户更改了收藏状态");
            mShouldShowCacheTip = true;
            // Removing first leaves at most one pending refetch, however many changes arrive.
            mMainHandler.removeCallbacks(mReqCollectionRunnable);
            mMainHandler.postDelayed(mReqCollectionRunnable, RE_REQ_COLLECTION_TIME);
        }
    }

    /**
     * Each removal is its own commit, allowed after state was saved. A failure is logged, not
     * thrown.
     */
    private void clearFrags() {
        try {
            FragmentManager fm = getChildFragmentManager();
            // Either lookup is null if that fragment was never shown; each is removed separately.
            Fragment userAnimeFrag = fm.findFragmentByTag(FRAG_TAG_USER);
            if (null != userAnimeFrag) {
                fm.beginTransaction().remove(userAnimeFrag).commitAllowingStateLoss();
            }
            Fragment noAnimeFrag = fm.findFragmentByTag(FRAG_TAG_NOTHING);
            if (noAnimeFrag != null) {
                fm.beginTransaction().remove(noAnimeFrag).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            RL.log.e("清除Fragment出错", e);
        }
    }

    private void reqAnimeData() {
        // A second trigger during a fetch is dropped, not queued.
        if (mLoadingAnimeData) {
            RL.log.d(LOG_PRE + "还在加载数据");
            return;
        }
        mLoadingAnimeData = true;
        // Asks for the anime-type collections of the current user ID; work runs on a new thread
        // and results are delivered on the main thread.
        mCollectionSubscription = AnimationRepo.getBangDataApi()
                .getBangUserCollectionByType(BgmManager.INSTANCE.getBangUserID(), BangDefine.TYPE_ANIME)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BangCollectionsOfType>>() {
                    @Override
                    public void onCompleted() {
                        RL.log.d(LOG_PRE + "获取收藏详细信息 onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        RL.log.e(LOG_PRE + "onError: ", e);
                        mLoadingAnimeData = false;
                    }

                    @Override
                    public void onNext(final List<BangCollectionsOfType> resList) {
                        // The transaction is queued on mMainHandler, so onDestroy's
                        // removeCallbacksAndMessages drops it if it has not run yet.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != resList && !resList.isEmpty()) {
                                    // A new fragment each fetch: replacing with the one already shown keeps its old view.
                                    mBgmUserAnimeFrag = new BangCollectionOfTypeFragment();
                                    // Only the first collection group of the list is shown.
                                    mBgmUserAnimeFrag.setCollectionsOfType(resList.get(0));
                                    getChildFragmentManager().beginTransaction()
                                            .replace(R.id.container, mBgmUserAnimeFrag, FRAG_TAG_USER)
                                            .commitAllowingStateLoss();
                                } else {
                                    RL.log.d(LOG_PRE + "没找到收藏");
                                    getChildFragmentManager().beginTransaction()
                                            .replace(R.id.container, mNoAnimeCollectionFragment, FRAG_TAG_NOTHING)
                                            .commitAllowingStateLoss();
                                }
                            }
                        });
                        // Cleared as soon as the transaction is queued, before it runs, so a new
                        // fetch may start before the last replace commits.
                        mLoadingAnimeData = false;
                    }
                });

    }

}
