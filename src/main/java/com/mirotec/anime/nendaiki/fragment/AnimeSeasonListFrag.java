/*
 * Shows season cards, each holding its anime cards, from data prepared elsewhere. The adapter is
 * built in the constructor and filled once in onCreate, only if
 * RemoteDataService.mMainAnimePageDataReady is true, from AnimationRepo.seasonCardAnime. For each
 * anime id the local database copy is used when present; otherwise the subject is requested,
 * stored in the database and then added. onCreateView only attaches the RecyclerView to this
 * long-lived adapter, so the cards survive view recreation, and every request is unsubscribed in
 * onDestroy.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.AnimeListAct;
import com.mirotec.anime.nendaiki.adapter.SeasonReAdapter;
import com.mirotec.anime.nendaiki.data.model.AnimeGroupEntity;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.service.RemoteDataService;
import com.mirotec.anime.nendaiki.storage.DBManager;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubject;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.widget.DividerSimpleDecoration;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AnimeSeasonListFrag extends Fragment {

    public static final String F_TAG = "fragment_dashboard_main";
    private static final String TAG = "rustApp";
    private RecyclerView mSeasonRV;
    private View mLoadFailView;
    /**
     * Created in the constructor and kept for the whole fragment, so data added before any view
     * exists is shown once a view attaches.
     */
    private SeasonReAdapter mSeasonReAdapter;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public AnimeSeasonListFrag() {
        mSeasonReAdapter = new SeasonReAdapter(this);
    }

    public static AnimeSeasonListFrag newInstance() {
        return new AnimeSeasonListFrag();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded before any view exists, so the notifications made here reach an adapter
        // with no RecyclerView yet.
        initShowingData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_re_view, container, false);
        initFragView(v);
        // Without network the fail layout is shown, but the list is left as is, so cards taken
        // from the database stay in the adapter.
        if (!ContextUtils.INSTANCE.networkAvailable()) {
            mLoadFailView.setVisibility(View.VISIBLE);
        }
        return v;
    }


    @Override
    public void onDestroy() {
        // Requests are dropped only when the fragment itself is destroyed, so results arriving
        // while the view is gone still fill the adapter and the database.
        mSubscriptions.unsubscribe();
        super.onDestroy();
        Log.d(TAG, "dashboard main fragment onDestroy");
    }

    private void initFragView(View v) {
        mSeasonRV = v.findViewById(R.id.re_view);
        mLoadFailView = v.findViewById(R.id.load_fail_layout);
        mSeasonReAdapter.setOnItemClickListener(new SeasonReAdapter.OnItemClickListener() {
            @Override
            public void seasonClick(String seasonID) {
                AnimeListAct.goAnimeListAct(getContext(), seasonID);
            }

            @Override
            public void animeClick(BangSubject bangSubject) {
                BangSubjectDetailAct.goBangSubjectDetailAct(getContext(), bangSubject.getId());
            }

            @Override
            public void subtitleFoldIvClick(boolean isExpand, int pos) {
                // The card visibility is set to the negation of the reported state: a tap with
                // isExpand true sets it to false, and the next tap reports false and sets it to
                // true.
                mSeasonReAdapter.setAnimeCardVisibility(!isExpand, pos);
                mSeasonReAdapter.notifyItemChanged(pos);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSeasonRV.setLayoutManager(linearLayoutManager);
        mSeasonRV.addItemDecoration(new DividerSimpleDecoration(getContext()));
        mSeasonRV.setAdapter(mSeasonReAdapter);
        // Needed because the adapter may already hold data added in onCreate before this
        // RecyclerView existed.
        mSeasonReAdapter.notifyDataSetChanged();
    }

    private void initShowingData() {
        // When the flag is false no season card is added, and nothing else in this class fills the
        // adapter.
        if (RemoteDataService.mMainAnimePageDataReady) {
            for (AnimeGroupEntity item : AnimationRepo.seasonCardAnime) {
                loadAnimeSeasonData(item);
            }
        }
        mSeasonReAdapter.notifyDataSetChanged();
    }

    /**
     * 更新UI
     */
    private void loadAnimeSeasonData(AnimeGroupEntity item) {
        // The season card is added first, and its anime are then added under the same season id.
        mSeasonReAdapter.addSeasonCard(item.getSeason_id(), item.getSeason_type());
        getAnimeData(item.getSeason_id(), item.getAnime_id_list());
    }

    private void getAnimeData(final String seasonID, final List<Integer> ids) {
        for (int id : ids) {
            // The database lookup runs synchronously on the calling thread, once per id.
            final LocalBgmSubject lbs = DBManager.getManager().getBgmSubject(id);
            if (null != lbs) {
                BangSubject bs = new BangSubject();
                DBManager.copyLocalBgmToBangSubject(lbs, bs);
                mSeasonReAdapter.addAnimeToSeason(seasonID, bs);
                // Cached subjects are added during the loop itself, so they reach the adapter
                // before any fetched subject of the same call.
                mSeasonReAdapter.notifyDataSetChanged();
            } else {
                mSubscriptions.add(AnimationRepo.getBangDataApi().getSubjectLarge(String.valueOf(id))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BangSubject>() {
                            @Override
                            public void onCompleted() {
                                Log.d(TAG, "请求完毕 ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "请求Subject ERROR ", e);
                            }

                            @Override
                            public void onNext(BangSubject bangSubject) {
                                // Storing the fetched subject lets a later load find it in the
                                // database and skip the request.
                                DBManager.getManager().insertOrUpdateSubjectBrief(bangSubject);
                                mSeasonReAdapter.addAnimeToSeason(seasonID, bangSubject);
                                mSeasonReAdapter.notifyDataSetChanged();
                            }
                        }));
            }
        }
    }


}
