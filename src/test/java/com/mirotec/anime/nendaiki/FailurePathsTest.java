/*
 * Robolectric tests for failing hosts, with the failure set once in the static block. The
 * dashboard's loading dialog must close and its grids must stay empty. The week calendar must show
 * 网络连接失败, and a season's anime list must show 加载失败.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.mirotec.anime.nendaiki.activity.AnimeListAct;
import com.mirotec.anime.nendaiki.activity.AnimeSeasonAct;
import com.mirotec.anime.nendaiki.activity.WeekUpdateAct;
import com.mirotec.anime.nendaiki.activity.WelcomeActivity;
import com.mirotec.anime.nendaiki.service.RemoteDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main page, calendar and seasons when a host fails: the data host answers 503, the Bangumi API can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class FailurePathsTest {
    static {
        AppHost.useServer().setDataHostDown(true);
        // The API base URL points at port 1 of the local host, so calls to it fail to connect, as
        // these tests expect.
        System.setProperty("nendaiki.api_url", "http://127.0.0.1:1/");
    }

    @Test
    public void dataHostDownClosesDialogAndLeavesAnimeTabEmpty() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).create();
        AppHost.pass(WelcomeActivity.START_HOME_DELAY_MILLIS);
        Activity dashboard = AppHost.startNextActivity();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppHost.runStartedServices();
        // Even with the data host down, the ready flag must turn true within 20 s, and after that
        // the dialog must be gone.
        assertTrue(AppHost.waitFor(() -> RemoteDataService.mMainAnimePageDataReady, 20000));
        AppHost.pass(100);
        assertFalse(loading.isShowing());
        // Both grids must have zero children, so nothing was shown from the failed fetch.
        assertEquals(0, ((RecyclerView) dashboard.findViewById(R.id.top_layout_subject_re_view)).getChildCount());
        assertEquals(0, ((RecyclerView) dashboard.findViewById(R.id.seasons_re_view)).getChildCount());
    }

    @Test
    public void failedCalendarShowsFailureView() throws Exception {
        Activity week = Robolectric.buildActivity(WeekUpdateAct.class).setup().get();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(week).contains("网络连接失败"), 20000));
    }

    @Test
    public void failedSeasonListShowsLoadFail() throws Exception {
        // Opens the list for season 2018Q1 from a season activity that has been set up.
        AnimeListAct.goAnimeListAct(Robolectric.setupActivity(AnimeSeasonAct.class), "2_2018Q1");
        Activity list = AppHost.startNextActivity();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("加载失败"), 20000));
    }
}
