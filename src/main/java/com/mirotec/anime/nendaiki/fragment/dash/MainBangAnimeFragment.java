/*
 * Shows two non-scrolling three-column grids of anime, recent recommendations and last season's
 * picks, each under a header that opens another screen. Both adapters are created in onCreate and
 * last as long as the fragment. They are filled from the local database using the id lists held in
 * AnimationRepo: all at once when those lists are ready, otherwise one subject per EventBus
 * ReqMainPageAnime message. onCreateView only attaches the grids to whatever the adapters already
 * hold. Tapping a card opens the detail screen for that subject id.
 */
package com.mirotec.anime.nendaiki.fragment.dash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.AnimeSeasonAct;
import com.mirotec.anime.nendaiki.activity.WeekUpdateAct;
import com.mirotec.anime.nendaiki.adapter.CardBangSubjectReAdapter;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.msg.ReqMainPageAnime;
import com.mirotec.anime.nendaiki.storage.DBManager;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubject;
import com.mirotec.anime.nendaiki.widget.ViewStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片+3*N的列表
 */
public class MainBangAnimeFragment extends BaseBangSubjectTypeFrag {

    /**
     * Created before any view exists, so the first load and incoming events can add items before
     * onCreateView binds them.
     */
    CardBangSubjectReAdapter mRecentSubjectReAdapter;
    CardBangSubjectReAdapter mLastSeasonBangSubjectReAdapter;
    private static final String TAG = "rustAppMainBangAnimeF";

    /**
     * Both grids share this listener; a tap passes only the subject's id on to the detail screen.
     */
    private CardBangSubjectReAdapter.OnItemClickListener onSubjectItemClickListener = new CardBangSubjectReAdapter.OnItemClickListener() {
        @Override
        public void OnClick(BangSubject data) {
            BangSubjectDetailAct.goBangSubjectDetailAct(getContext(), data.getId());
        }
    };

    public static BaseBangSubjectTypeFrag newInstance() {
        return new MainBangAnimeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecentSubjectReAdapter = new CardBangSubjectReAdapter(this, onSubjectItemClickListener);
        mLastSeasonBangSubjectReAdapter = new CardBangSubjectReAdapter(this, onSubjectItemClickListener);
        // Registration is tied to onCreate/onDestroy, not to the view, so events keep filling the
        // adapters while no view exists. It comes before the DB read, so a subject stored after
        // the read still arrives as an event.
        EventBus.getDefault().register(this);
        // If the repo has finished, or has its id lists and may have stored some subjects, every
        // listed subject in the local DB is read now. The rest arrive one at a time through
        // onEventReqAnimeData.
        boolean requestingAnimeData = AnimationRepo.requestingMainPageAnime();
        // For example, with the repo idle the data is loaded. With the repo busy and
        // lastRecentRecommendAnimeIDList still null, nothing is read here and the event handler
        // fills the grids instead.
        if (!requestingAnimeData || AnimationRepo.lastRecentRecommendAnimeIDList != null) {
            Log.d(TAG, "主页动画数据已经请求完毕  可直接加载");
            loadAnimeData();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: " + this);
        View rootView = inflater.inflate(R.layout.frag_main_bang_anime, container, false);

        // 近期推荐
        initSubjectListTitle(rootView, R.id.top_list_title, R.drawable.ic_new_update,
                getString(R.string.recent_recommendation), getString(R.string.time_table_), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), WeekUpdateAct.class));
                    }
                });

        // 上个季度推荐
        initSubjectListTitle(rootView, R.id.second_list_title, R.drawable.ic_recommend_red,
                getString(R.string.to_recommend), getString(R.string.more__), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), AnimeSeasonAct.class));
                    }
                });

        // The adapters may already hold items from onCreate or from earlier events, so nothing
        // needs loading here.
        initSubjectReView(rootView.findViewById(R.id.top_layout_subject_re_view), mRecentSubjectReAdapter);
        initSubjectReView(rootView.findViewById(R.id.seasons_re_view), mLastSeasonBangSubjectReAdapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop only when the fragment itself
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the adapters may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqAnimeData(ReqMainPageAnime msg) {
        // Messages that are not a single-subject result are ignored. Failed fetches add nothing.
        if (!msg.reqOneAnimeResult) return;
        int aId = msg.aId;
        Log.d(TAG, "请求一个动画数据结束 " + aId + ": " + msg.oneAnimeReqGood);
        if (!msg.oneAnimeReqGood) {
            return;
        }
        // The recent list is checked first, so an id in both lists goes only to the recent grid.
        // The subject is read back from the DB rather than taken from the message, and a missing
        // row adds nothing.
        if (AnimationRepo.recentRecommendAnimeIDList.contains(aId)) {
            LocalBgmSubject localBgmSubject = DBManager.getManager().getBgmSubject(aId);
            addSubjectToAdapter(mRecentSubjectReAdapter, localBgmSubject);
        } else if (AnimationRepo.lastRecentRecommendAnimeIDList.contains(aId)) {
            LocalBgmSubject localBgmSubject = DBManager.getManager().getBgmSubject(aId);
            addSubjectToAdapter(mLastSeasonBangSubjectReAdapter, localBgmSubject);
        }

    }


    /**
     * 初始化主页动画列表
     */
    private void initSubjectReView(RecyclerView view, CardBangSubjectReAdapter adapter) {
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView never
        // scrolls its own items.
        view.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The spacing decoration is built for the same column count as the layout manager.
        view.addItemDecoration(ViewStore.INSTANCE.getReViewItemDecoration(SPAN_COUNT, ITEM_SPACE));
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载动画数据
     */
    private void loadAnimeData() {
        // Ids not yet in the DB return null and are skipped by addSubjectToAdapter; they are added
        // later as their fetch events arrive.
        for (int aid : AnimationRepo.recentRecommendAnimeIDList) {
            LocalBgmSubject localBgmSubject = DBManager.getManager().getBgmSubject(aid);
            addSubjectToAdapter(mRecentSubjectReAdapter, localBgmSubject);
        }
        for (int aid : AnimationRepo.lastRecentRecommendAnimeIDList) {
            LocalBgmSubject localBgmSubject = DBManager.getManager().getBgmSubject(aid);
            addSubjectToAdapter(mLastSeasonBangSubjectReAdapter, localBgmSubject);
        }
    }

}
