/*
 * Shows a user's profile. From the user ID in the Intent it starts two independent requests: one
 * fills the nickname, signature and avatar, and the other chooses what the container fragment
 * shows. The replies touch different views, so they can arrive in either order. Both subscriptions
 * go into one CompositeSubscription, so onDestroy cancels whichever is still running.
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
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangCollectionStatus;
import com.mirotec.anime.nendaiki.data.model.BangUser;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.fragment.CollectionStatusFragment;
import com.mirotec.anime.nendaiki.fragment.NetworkFailFragment;
import com.mirotec.anime.nendaiki.fragment.NoCollectionTipFragment;
import com.mirotec.anime.nendaiki.widget.GlideStore;
import com.mirotec.anime.nendaiki.widget.ViewStore;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Bangumi用户页面
 */
public class BangUserActivity extends BaseCompatActivity {
    private static final String K_USER_ID = "key_bang_user_id";
    /**
     * Created with the object, so it exists whenever onDestroy runs. A CompositeSubscription that
     * has been unsubscribed also unsubscribes anything added to it later.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bang_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewStore.INSTANCE.initToolbarCommonStyle(this, toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final so both anonymous subscribers can capture it; the status subscriber hands
        // it on to CollectionStatusFragment.
        final String userId = getIntent().getStringExtra(K_USER_ID);
        mSubscriptions.add(AnimationRepo.getBangDataApi().getBangUserInfo(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BangUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed profile request only logs, leaving the header views as the
                        // layout set them; the collection part is handled by its own request and
                        // is unaffected.
                        Log.e(TAG, "getBangUserInfo onError: ", e);
                    }

                    @Override
                    public void onNext(BangUser bangUser) {
                        ((TextView) findViewById(R.id.nickname_tv)).setText(bangUser.getNickname());
                        ((TextView) findViewById(R.id.sign_tv)).setText(bangUser.getSign());
                        BangUser.AvatarBean ab = bangUser.getAvatar();
                        // Without an avatar object the image view keeps whatever the layout gave
                        // it; otherwise the large avatar URL is loaded through GlideStore with
                        // pic_index_round passed along.
                        if (null != ab) {
                            GlideStore.glideLoadPic(getApplicationContext(), ab.getLarge(), R.drawable.pic_index_round,
                                    findViewById(R.id.avatar_iv));
                        }
                    }
                }));
        // 收藏状态列表要在Fragment创建View前设置
        mSubscriptions.add(AnimationRepo.getBangDataApi().getBangUserCollectionStatus(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BangCollectionStatus>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getBangUserCollectionStatus onError: ", e);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, NetworkFailFragment.newOne())
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public void onNext(List<BangCollectionStatus> list) {
                        // Defaults to the tip fragment and switches to the status fragment only
                        // for a non-empty list, so a null or empty reply shows the tip.
                        Fragment f = NoCollectionTipFragment.newOne();
                        if (null != list && !list.isEmpty()) {
                            CollectionStatusFragment c = new CollectionStatusFragment();
                            c.setBangUserID(userId);
                            c.setCollectionStatusList(list);
                            f = c;
                        }
                        // commitAllowingStateLoss lets a reply that arrives after the activity
                        // saved its state still commit rather than throw.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, f)
                                .commitAllowingStateLoss();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // No reply reaches a closed page.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Only the user ID is passed; everything else is fetched once the page opens.
     */
    public static void goBangUserAct(Context context, String userId) {
        Intent i = new Intent(context, BangUserActivity.class);
        i.putExtra(K_USER_ID, userId);
        context.startActivity(i);
    }
}
