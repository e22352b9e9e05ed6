/*
 * Shows the anime of one season as a vertical list of cards. onCreate reads the season id from the
 * arguments, and onCreateView asks the season api for that season's group entity and then fires
 * one subject request per anime id in it, appending each result to the adapter as it arrives. All
 * these requests share one CompositeSubscription, which onDestroyView clears so callbacks stop
 * reaching a destroyed view. A failed season request swaps the list for the fail layout, while a
 * failed single subject is only logged.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.adapter.AnimeVerticalListReAdapter;
import com.mirotec.anime.nendaiki.data.model.AnimeGroupEntity;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 依靠动画季度ID获取季度所动画Card，显示在列表
 */
public class AnimeListFragment extends Fragment {

    private static final String TAG = "rustAppAnimeListF";

    /**
     * Stays "" when the fragment has no arguments. If arguments exist but lack K_SEASON_ID,
     * Bundle.getString returns null, so the season request is made with null.
     */
    String mSeasonID = "";
    AnimeVerticalListReAdapter mVerticalListReAdapter;
    View mLoadFailView;
    /**
     * Holds the season request and every per-id request of the current view. clear() in
     * onDestroyView unsubscribes them but leaves the composite usable, so a later onCreateView can
     * add new requests to it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public AnimeListFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the detail screen with the clicked subject's id, resolved against the current context
     * at click time.
     */
    private AnimeVerticalListReAdapter.OnItemClickListener mOnItemClickListener = new AnimeVerticalListReAdapter.OnItemClickListener() {
        @Override
        public void OnClick(BangSubject bangSubject) {
            BangSubjectDetailAct.goBangSubjectDetailAct(getContext(), bangSubject.getId());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only runs when arguments exist, so with no arguments the "" default is kept.
        if (null != getArguments()) {
            mSeasonID = getArguments().getString(AppProtocolKt.K_SEASON_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_re_view, container, false);
        mLoadFailView = v.findViewById(R.id.load_fail_layout);
        final RecyclerView recyclerView = v.findViewById(R.id.re_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each view gets a new adapter, filled by the requests of this view alone.
        mVerticalListReAdapter = new AnimeVerticalListReAdapter(this, mOnItemClickListener);
        recyclerView.setAdapter(mVerticalListReAdapter);
        // Every view creation issues a new request, and onDestroyView drops it. It runs on a new
        // thread and delivers on the main thread, so the callbacks may touch views directly.
        mSubscriptions.add(AnimationRepo.getAnDataApi().getAnimeSeasonID(mSeasonID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnimeGroupEntity>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "获取到动画ID列表: " + mSeasonID);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // recyclerView is the final local captured from onCreateView, so the
                        // callback hides the list of the view that started this request.
                        recyclerView.setVisibility(View.GONE);
                        mLoadFailView.setVisibility(View.VISIBLE);
                        Log.e(TAG, "获取到动画ID列表 onError: ", e);
                    }

                    @Override
                    public void onNext(AnimeGroupEntity animeGroupEntity) {
                        // The fail view is hidden as soon as the id list arrives, before any card
                        // has loaded.
                        mLoadFailView.setVisibility(View.GONE);
                        // Each id gets its own request on its own new thread, so cards arrive in
                        // completion order, not necessarily in the order of the id list.
                        for (int id : animeGroupEntity.getAnime_id_list()) {
                            // 获取动画Card
                            mSubscriptions.add(AnimationRepo.getBangDataApi().getSubjectLarge(String.valueOf(id))
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BangSubject>() {
                                        @Override
                                        public void onCompleted() {
                                            // Runs once per id, so a season of N anime rebinds the
                                            // whole list N times.
                                            mVerticalListReAdapter.notifyDataSetChanged();
                                            Log.d(TAG, "加载完毕: " + mSeasonID);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e(TAG, "获取到动画 onError: ", e);
                                        }

                                        @Override
                                        public void onNext(BangSubject bangSubject) {
                                            mVerticalListReAdapter.addAnime(bangSubject);
                                            // The inserted position is the last one,
                                            // getItemCount() - 1; after the third card is added
                                            // the count is 3 and position 2 is announced.
                                            mVerticalListReAdapter.notifyItemInserted(mVerticalListReAdapter.getItemCount() - 1);
                                        }
                                    }));
                        }
                    }
                }));
        return v;
    }

    @Override
    public void onDestroyView() {
        // Clearing before super drops the pending requests while the views they would touch still
        // exist.
        mSubscriptions.clear();
        super.onDestroyView();
    }


}
