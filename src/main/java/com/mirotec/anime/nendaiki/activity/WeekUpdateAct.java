/*
 * Weekly airing schedule page. onCreate requests the calendar on a new thread and, back on the
 * main thread, puts a WeekCalendarFragment filled with the days in the container, or a
 * network-failure page on any error. The one subscription is kept so onDestroy can cancel a
 * request still in flight.
 */
package com.mirotec.anime.nendaiki.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangCalendarDay;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.fragment.NetworkFailFragment;
import com.mirotec.anime.nendaiki.fragment.WeekCalendarFragment;
import com.mirotec.anime.nendaiki.widget.ViewStore;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每周放送表
 */
public class WeekUpdateAct extends BaseCompatActivity {
    /**
     * Assigned in onCreate, which onDestroy relies on when it unsubscribes.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_week_update);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewStore.INSTANCE.initToolbarCommonStyle(this, toolbar);
        toolbar.setTitle(R.string.anime_calendar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSubscription = AnimationRepo.getBangDataApi().getCalendar()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BangCalendarDay>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getCalendar onError: ", e);
                        showFragment(NetworkFailFragment.newOne());
                    }

                    @Override
                    public void onNext(List<BangCalendarDay> days) {
                        // The days are handed to the fragment before the transaction that shows it
                        // is committed.
                        WeekCalendarFragment f = new WeekCalendarFragment();
                        f.initCalendarData(days);
                        showFragment(f);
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
        // replace leaves one fragment in the container, and commitAllowingStateLoss lets a reply
        // that arrives after the activity saved its state still commit rather than throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, f)
                .commitAllowingStateLoss();
    }
}
