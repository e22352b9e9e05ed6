/*
 * Hosts the tabbed subject screen. setBangSubject decides from the subject's data which child tabs
 * exist and starts the collection-status request, and onCreateView pages over the resulting lists.
 * Status and episode-progress results arrive on the main thread and are pushed into the info and
 * episode children, which then refresh themselves. Between onCreate and onDestroy the fragment
 * listens on the default EventBus, where ReqEps events trigger a delayed, debounced reload of
 * episode progress.
 */
package com.mirotec.anime.nendaiki.fragment.subject;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.BangCollectionStatusType;
import com.mirotec.anime.nendaiki.data.model.BangCollectionSubjectStatus;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BgmEpsStatus;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.msg.ReqEps;
import com.mirotec.anime.nendaiki.storage.BgmManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BangSubjectMainFragment extends BaseSubjectFragment {

    public static final String F_TAG = "TAG_BangSubjectMainFragment";

    /**
     * Milliseconds to wait before a requested progress reload is sent; a newer request within this
     * window replaces the pending one.
     */
    private static final int REQ_EPS_STATUS_DELAY_DURATION = 1700;

    /**
     * Tab fragments and their titles, kept the same length and in the same order, since the pager
     * indexes both with one position.
     */
    private List<BaseSubjectFragment> mFragmentList = new ArrayList<>();
    private List<String> mTabTitleList = new ArrayList<>();
    BangSubjectRateFragment mBangSubjectRateFragment;
    BangSubjectInfoFragment mBangSubjectInfoFragment;
    BangSubjectEpsFragment mBangSubjectEpsFragment;
    BangSubjectStaffCvFragment mBangSubjectStaffCvFragment;
    BangSubjectBlogFragment mBangSubjectBlogFragment;
    /**
     * Tab shown first. It always lands on the info tab: 1 when a rating tab precedes it, 0
     * otherwise.
     */
    int mDefFragIndex = 0;

    /**
     * Bound to the Looper of the thread that builds this fragment; posted runnables run there, not
     * on the EventBus background thread.
     */
    private Handler mReqHandler = new Handler();

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds both lists in a fixed order: rating, info, episodes, staff/cast, blog. Info is
     * always added. Episodes and blog need a non-empty list, staff/cast needs staff or crt to be
     * non-null, and rating needs a rating. A subject with only a rating and episodes gives
     * [rating, info, episodes] and a default index of 1.
     */
    public void setBangSubject(Context context, BangSubject bangSubject) {
        super.setBangSubject(bangSubject);
        mFragmentList = new ArrayList<>();
        mTabTitleList = new ArrayList<>();
        if (bangSubject.getRating() != null) {
            mBangSubjectRateFragment = new BangSubjectRateFragment();
            mBangSubjectRateFragment.setBangSubject(bangSubject);
            mFragmentList.add(mBangSubjectRateFragment);
            mTabTitleList.add(context.getString(R.string.score_title));
            mDefFragIndex = 1;
        }
        mBangSubjectInfoFragment = new BangSubjectInfoFragment();
        mBangSubjectInfoFragment.setBangSubject(bangSubject);
        mFragmentList.add(mBangSubjectInfoFragment);
        mTabTitleList.add(context.getString(R.string.intro));

        if (bangSubject.getEps() != null && !bangSubject.getEps().isEmpty()) {
            mBangSubjectEpsFragment = new BangSubjectEpsFragment();
            mBangSubjectEpsFragment.setBangSubject(bangSubject);
            mFragmentList.add(mBangSubjectEpsFragment);
            mTabTitleList.add(context.getString(R.string.eps_title));
        }
        if (bangSubject.getStaff() != null || bangSubject.getCrt() != null) {
            mBangSubjectStaffCvFragment = new BangSubjectStaffCvFragment();
            mBangSubjectStaffCvFragment.setBangSubject(bangSubject);
            mFragmentList.add(mBangSubjectStaffCvFragment);
            mTabTitleList.add(context.getString(R.string.staff_and_cv));
        }
        if (bangSubject.getBlog() != null && !bangSubject.getBlog().isEmpty()) {
            mBangSubjectBlogFragment = new BangSubjectBlogFragment();
            mBangSubjectBlogFragment.setBangSubject(bangSubject);
            mFragmentList.add(mBangSubjectBlogFragment);
            mTabTitleList.add(context.getString(R.string.blog_title));
        }

        reqCollectionStatus(String.valueOf(bangSubject.getId()));
    }

    FragmentPagerAdapter mPagerAdapter;

    /**
     * Stores the status, then forwards it, even when null, to whichever of the info and episode
     * children exist, and asks each one to refresh.
     */
    @Override
    public void setCollectionStatus(BangCollectionSubjectStatus bgCSS) {
        super.setCollectionStatus(bgCSS);
        if (bgCSS != null) {
            Log.d(TAG, "当前Subject收藏状态是: " + BangCollectionStatusType.getTypeByCode(bgCSS.getStatus().getId()));
        }
        if (mBangSubjectInfoFragment != null) {
            mBangSubjectInfoFragment.setCollectionStatus(bgCSS);
            mBangSubjectInfoFragment.refreshData();
        }
        if (mBangSubjectEpsFragment != null) {
            mBangSubjectEpsFragment.setCollectionStatus(bgCSS);
            mBangSubjectEpsFragment.refreshData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_tab_view_pager, container, false);
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        ViewPager viewPager = root.findViewById(R.id.view_pager);

        // The adapter reads the fields on every call, so it always serves whatever lists
        // setBangSubject last built.
        mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitleList.get(position);
            }
        };
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(mDefFragIndex);
        mPagerAdapter.notifyDataSetChanged();
        return root;
    }

    /**
     * Runs only for an online user. onNext passes the status to setCollectionStatus on the main
     * thread, and onCompleted chains the progress request, so this path fetches no progress after
     * an error.
     */
    private void reqCollectionStatus(final String inputBangId) {
        if (BgmManager.INSTANCE.getUserOnline()) {
            AnimationRepo.getBangDataApi()
                    .getBangCollectionStatus(inputBangId, BgmManager.INSTANCE.getBangUserToken())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BangCollectionSubjectStatus>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "检查这个Subject是否被收藏 onCompleted");
                            reqEpsStatus(inputBangId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "这个Subject未被收藏或网络错误");
                        }

                        @Override
                        public void onNext(BangCollectionSubjectStatus subjectStatus) {
                            setCollectionStatus(subjectStatus);
                        }
                    });
        }
    }

    /**
     * Fetches the user's watch progress for the subject using the stored user id and token, and
     * hands it to saveEpsStatus on the main thread; errors are only logged.
     */
    private void reqEpsStatus(String subjectId) {
        AnimationRepo.getBangDataApi().getSubjectProcess(BgmManager.INSTANCE.getBangUserID(),
                BgmManager.INSTANCE.getBangUserToken(),
                subjectId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BgmEpsStatus>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "获取这个Subject收视进度 onCompleted");
                    }

                    @Override public void onError(Throwable e) {
                        Log.e(TAG, "获取这个Subject收视进度网络错误", e);
                    }

                    @Override public void onNext(BgmEpsStatus bgmEpsStatus) {
                        saveEpsStatus(bgmEpsStatus);
                    }
                });
    }

    /**
     * A null result, or no episode tab, leaves everything unchanged.
     */
    private void saveEpsStatus(BgmEpsStatus bgmEpsStatus) {
        if (bgmEpsStatus == null) {
            return;
        }
        if (mBangSubjectEpsFragment != null) {
            mBangSubjectEpsFragment.setEpsStatus(bgmEpsStatus);
            mBangSubjectEpsFragment.refreshData();
        }
    }

    /**
     * Runs on an EventBus background thread. Any pending reload is cancelled before a new one is
     * posted, so a burst of events sends one request: events at 0 ms and 1000 ms give a single
     * request at about 2700 ms. Events with startReq false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC) public void onEventReqEps(final ReqEps reqEpsMsg) {
        if (reqEpsMsg.startReq) {
            mReqHandler.removeCallbacksAndMessages(null);
            mReqHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    reqEpsStatus(String.valueOf(reqEpsMsg.subjectId));
                }
            }, REQ_EPS_STATUS_DELAY_DURATION);
        }
    }
}
