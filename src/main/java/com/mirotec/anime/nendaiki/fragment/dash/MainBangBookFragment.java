/*
 * Shows one three-column grid of recommended books. In onCreate it fetches a JSON list of book
 * ids. Books already stored locally are added first. The rest are requested one by one from the
 * subject API, spaced by GET_SUBJECT_GAP_MS, and each result is added to the adapter and written
 * to the local database. The adapter exists from onCreate on, so the view built later only
 * attaches to it.
 */
package com.mirotec.anime.nendaiki.fragment.dash;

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
import com.mirotec.anime.nendaiki.adapter.CardBangSubjectReAdapter;
import com.mirotec.anime.nendaiki.data.RemoteDataConfig;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BookIDsEntity;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.storage.DBManager;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubject;
import com.mirotec.anime.nendaiki.widget.ViewStore;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainBangBookFragment extends BaseBangSubjectTypeFrag {

    CardBangSubjectReAdapter mLastSeasonBangSubjectReAdapter;
    private static final String TAG = "rustAppMainBangBookF";

    /**
     * Gap between starting two subject requests. With 10 uncached books, the last request starts
     * about 9 × 700 = 6.3 s after the first.
     */
    private static final int GET_SUBJECT_GAP_MS = 700;

    private CardBangSubjectReAdapter.OnItemClickListener onSubjectItemClickListener = new CardBangSubjectReAdapter.OnItemClickListener() {
        @Override
        public void OnClick(BangSubject data) {
            BangSubjectDetailAct.goBangSubjectDetailAct(getContext(), data.getId());
        }
    };

    public static BaseBangSubjectTypeFrag newInstance() {
        return new MainBangBookFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and the id request start before any view exists. Results gather in the
        // adapter and appear once onCreateView attaches it.
        mLastSeasonBangSubjectReAdapter = new CardBangSubjectReAdapter(this, onSubjectItemClickListener);
        reqBookID(RemoteDataConfig.BOOK_ID_LIST_LAST_RECENT_JSON, mLastSeasonBangSubjectReAdapter);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: " + this);
        View rootView = inflater.inflate(R.layout.frag_main_bang_book, container, false);
        // Empty trailing text and a null listener give a header with no action.
        initSubjectListTitle(rootView, R.id.top_list_title, R.drawable.ic_recommend_red, getString(R.string.to_recommend), "", null);
        initSubjectReView(rootView.findViewById(R.id.top_layout_subject_re_view), mLastSeasonBangSubjectReAdapter);
        return rootView;
    }

    /**
     * 初始化主页
     */
    private void initSubjectReView(RecyclerView view, CardBangSubjectReAdapter adapter) {
        view.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        view.addItemDecoration(ViewStore.INSTANCE.getReViewItemDecoration(SPAN_COUNT, ITEM_SPACE));
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求书籍清单
     */
    private void reqBookID(String fName, final CardBangSubjectReAdapter adapter) {
        // The id list is fetched on a new thread and delivered on the main thread, so requestData
        // does its DB reads and first adapter updates on the UI thread. Because onError is empty,
        // a failed list fetch leaves the grid empty.
        AnimationRepo.getAnDataApi().getBookID(fName).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookIDsEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BookIDsEntity bookIDsEntity) {
                        // 成功读取书籍列表的 json  开始请求 id
                        requestData(bookIDsEntity.getBook_id_list(), adapter);
                    }
                });
    }

    /**
     * 先从本地数据库加载  其余请求
     */
    private void requestData(final List<Integer> list, final CardBangSubjectReAdapter adapter) {
        // Collects the ids whose local row is missing, meaning addSubjectToAdapter returned false.
        final List<Integer> book2Request = new ArrayList<>();
        for (int bId : list) {
            LocalBgmSubject localBgmSubject = DBManager.getManager().getBgmSubject(bId);
            boolean added = addSubjectToAdapter(adapter, localBgmSubject);
            if (!added) {
                book2Request.add(bId);
            }
        }

        // This thread only paces the requests. Each getSubjectLarge call subscribes on its own new
        // thread and returns at once, so the sleep spaces out request starts, not completions. For
        // example, with ids [1, 2, 3] and only 2 stored, book 1 is requested at 0 ms and book 3 at
        // about 700 ms.
        Thread requestBookThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (final int bookID : book2Request) {
                    AnimationRepo.getBangDataApi().getSubjectLarge(String.valueOf(bookID))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BangSubject>() {
                                @Override
                                public void onCompleted() {
                                    // The whole list is refreshed both on completion and on error,
                                    // so the grid is redrawn however each request ends.
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, bookID + ", book请求onError");
                                    adapter.notifyDataSetChanged();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(BangSubject bangSubject) {
                                    // Runs on the main thread. The book is shown first, then its
                                    // brief is written to the local DB.
                                    adapter.replaceOrAddEntityAndNotify(bangSubject);
                                    DBManager.getManager().insertOrUpdateSubjectBrief(bangSubject);
                                }
                            });

                    try {
                        // The pause also follows the last request, so the thread ends one gap
                        // after the final request starts.
                        Thread.sleep(GET_SUBJECT_GAP_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        requestBookThread.start();
    }

}
