/*
 * Shows one Bangumi subject whose id arrives as a string intent extra. onCreate shows a loading
 * dialog and requests the full subject on a background thread. On success it sets the toolbar
 * titles, passes the subject to the main fragment, writes a brief to the database and adds the
 * fragment; on error it puts a failure fragment in the container. A receiver registered in
 * onCreate and unregistered in onDestroy closes this page when another one is opened through
 * goBangSubjectDetailAct, and passes collection-status updates to the main fragment.
 */
package com.mirotec.anime.nendaiki.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.BaseCompatActivity;
import com.mirotec.anime.nendaiki.data.model.BangCollectionSubjectStatus;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.fragment.BangRequestFailFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectMainFragment;
import com.mirotec.anime.nendaiki.storage.DBManager;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * bangumi详情页面
 */
public class BangSubjectDetailAct extends BaseCompatActivity {
    private static final String TAG = "rustAppBang";
    private ZLoadingDialog mWaitingDialog;
    private BangSubjectMainFragment mMainFragment;
    private Toolbar mToolbar;
    /**
     * Kept so that onDestroy can cancel the request.
     */
    private Subscription mSubjectSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bang_subject);
        mToolbar = findViewById(R.id.bang_anime_detail_tb);
        initToolbar();
        // Created before the request starts but added to the container only in onNext. This means
        // the receiver can reach it even before it is shown.
        mMainFragment = new BangSubjectMainFragment();
        mWaitingDialog = new ZLoadingDialog(BangSubjectDetailAct.this);
        // Stays on screen until onCompleted or onError dismisses it, or until onDestroy does.
        mWaitingDialog.setLoadingBuilder(Z_TYPE.STAR_LOADING)
                .setLoadingColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setHintText(getString(R.string.waiting_text_1))
                .setHintTextSize(13)
                .setHintTextColor(Color.GRAY)
                .show();
        // Read as a string, because goBangSubjectDetailAct stores the int id with String.valueOf.
        String subjectId = getIntent().getStringExtra(AppProtocolKt.K_ANIME_BANG_ID);
        Log.d(TAG, "request id " + subjectId);
        // The request runs on a new thread, and callbacks return to the main thread because they
        // touch the toolbar and the fragment manager. onDestroy unsubscribes, so no callback
        // reaches a closed page.
        mSubjectSubscription = AnimationRepo.getBangDataApi().getSubjectLarge(subjectId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BangSubject>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "请求完毕 ");
                        // onCompleted comes after onNext, so the dialog closes only once the
                        // fragment transaction has been queued.
                        mWaitingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mWaitingDialog.dismiss();
                        Log.e(TAG, "请求Subject ERROR ", e);
                        // commitAllowingStateLoss is used because the response can arrive after
                        // the activity has saved its state, and a plain commit would throw
                        // IllegalStateException then.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new BangRequestFailFragment(), BangRequestFailFragment.F_TAG)
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public void onNext(BangSubject bangSubject) {
                        // If name_cn is null or empty, the original name becomes the title and no
                        // subtitle is set. Otherwise name_cn is the title and the original name is
                        // the subtitle. For example, with name_cn "" and name "Foo", the title is
                        // "Foo" with no subtitle.
                        String nameCn = bangSubject.getName_cn();
                        String name = bangSubject.getName();
                        if (TextUtils.isEmpty(nameCn)) {
                            mToolbar.setTitle(name);
                        } else {
                            mToolbar.setTitle(nameCn);
                            mToolbar.setSubtitle(name);
                        }
                        // The subject is handed over before the add transaction is committed, so
                        // the fragment holds it when it is attached.
                        mMainFragment.setBangSubject(getApplicationContext(), bangSubject);
                        // 写数据库
                        DBManager.getManager().insertOrUpdateSubjectBrief(bangSubject);
                        // add, not replace: on this path the container has not received the
                        // failure fragment.
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.container, mMainFragment, BangSubjectMainFragment.F_TAG)
                                .commitAllowingStateLoss();

                    }
                });
        // Registered after the request starts. Both the receiver and the subscription are released
        // in onDestroy.
        registerReceiver(mReceiver, makeReceiverIF());
    }

    @Override
    protected void onDestroy() {
        // Both of these are released before super.onDestroy, so neither a broadcast nor a response
        // reaches the finished activity.
        unregisterReceiver(mReceiver);
        mSubjectSubscription.unsubscribe();
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Gives white title and subtitle text on the primary colour, with a back arrow that finishes
     * the activity.
     */
    private void initToolbar() {
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setSubtitleTextColor(Color.WHITE);
        mToolbar.setTitleTextAppearance(this, R.style.CommonToolbarTextStyle);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 外部调用<br>
     * 打开一个Bangumi番详情页
     */
    public static void goBangSubjectDetailAct(Context context, int bangSubjectId) {
        // Sent before the new page starts, so an already open detail page receives it and
        // finishes. The new page registers its own receiver only later, in onCreate.
        context.sendBroadcast(new Intent(AppProtocolKt.MSG_FINISH_BANG_SUBJECT_PAGE));
        Intent i = new Intent(context, BangSubjectDetailAct.class);
        // Must be a string extra: onCreate uses getStringExtra, which would return null for an int
        // extra.
        i.putExtra(AppProtocolKt.K_ANIME_BANG_ID, String.valueOf(bangSubjectId));
        context.startActivity(i);
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AppProtocolKt.MSG_FINISH_BANG_SUBJECT_PAGE.equals(action)) {
                finish();
            } else if (AppProtocolKt.MSG_COLLECTION_STATUS_UPDATED.equals(action)) { // 修改想看状态
                // The extra must be a BangCollectionSubjectStatus or the cast throws. A missing
                // extra reaches setCollectionStatus as null.
                BangCollectionSubjectStatus status = (BangCollectionSubjectStatus)
                        intent.getSerializableExtra(AppProtocolKt.K_COLLECTION_STATUS);
                if (mMainFragment != null) {
                    mMainFragment.setCollectionStatus(status);
                }
            }
        }
    };

    private IntentFilter makeReceiverIF() {
        // Both actions share one filter, so one registration covers closing the page and status
        // updates.
        IntentFilter filter = new IntentFilter(AppProtocolKt.MSG_FINISH_BANG_SUBJECT_PAGE);
        filter.addAction(AppProtocolKt.MSG_COLLECTION_STATUS_UPDATED);
        return filter;
    }
}
