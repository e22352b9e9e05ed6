/*
 * Lists one user's collected subjects of one type. go packs the user ID, display name and query
 * name into the Intent, and onCreate titles the toolbar with the display name and requests the
 * collection on a new thread. The reply is handled on the main thread and puts one of three
 * fragments in the container: the collection view, an empty-collection tip or a network-failure
 * page. The single subscription is kept so onDestroy can cancel it.
 */
package com.mirotec.anime.nendaiki.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangCollectionsOfType;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.fragment.BangCollectionOfTypeFragment;
import com.mirotec.anime.nendaiki.fragment.NetworkFailFragment;
import com.mirotec.anime.nendaiki.fragment.NoCollectionTipFragment;
import com.mirotec.anime.nendaiki.widget.ViewStore;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户某一类型的收藏
 */
public class BangCollectionSubjectListActivity extends BaseCompatActivity {
    private static final String K_USER_ID = "key_bang_user_id";
    private static final String K_NAME_CN = "key_name_cn";
    private static final String K_NAME = "key_name";
    /**
     * Assigned in onCreate and read in onDestroy, so onDestroy relies on onCreate having run.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bang_collection_subject_list);
        Intent intent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewStore.INSTANCE.initToolbarCommonStyle(this, toolbar);
        toolbar.setTitle(intent.getStringExtra(K_NAME_CN));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSubscription = AnimationRepo.getBangDataApi()
                .getBangUserCollectionByType(intent.getStringExtra(K_USER_ID), intent.getStringExtra(K_NAME))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BangCollectionsOfType>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getBangUserCollectionByType onError: ", e);
                        // Any error, from the network or from parsing, ends in the failure page;
                        // nothing retries.
                        showFragment(NetworkFailFragment.newOne());
                    }

                    @Override
                    public void onNext(List<BangCollectionsOfType> resList) {
                        // Only the first list element is shown. A null or empty list gives the tip
                        // fragment, so a user with nothing of this type sees the tip.
                        if (null != resList && !resList.isEmpty()) {
                            BangCollectionOfTypeFragment f = new BangCollectionOfTypeFragment();
                            f.setCollectionsOfType(resList.get(0));
                            showFragment(f);
                        } else {
                            showFragment(NoCollectionTipFragment.newOne());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // No reply reaches a closed page.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    private void showFragment(Fragment f) {
        // replace keeps at most one fragment in the container, so each reply overwrites what was
        // shown. commitAllowingStateLoss lets a reply that arrives after the activity saved its
        // state still commit instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, f)
                .commitAllowingStateLoss();
    }

    /**
     * name_cn only titles the toolbar, while name goes into the request together with userId.
     */
    public static void go(Context context, String userId, String name_cn, String name) {
        Intent i = new Intent(context, BangCollectionSubjectListActivity.class);
        i.putExtra(K_USER_ID, userId);
        i.putExtra(K_NAME_CN, name_cn);
        i.putExtra(K_NAME, name);
        context.startActivity(i);
    }
}
