/*
 * A Robolectric test of the launch. The welcome screen shows only the app name and starts
 * RemoteDataService. It opens DashboardActivity after START_HOME_DELAY_MILLIS and finishes, and
 * the service then fills the recent and last-season grids. The test also checks that remade views
 * and a later dashboard show the same names. Last, it checks that a cover opens the subject detail
 * with its id.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.mirotec.anime.nendaiki.activity.WelcomeActivity;
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.fragment.MainPageFragment;
import com.mirotec.anime.nendaiki.fragment.dash.DashFragment;
import com.mirotec.anime.nendaiki.service.RemoteDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch, and the anime tab of the main page filled by the data service.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static {
        AppHost.useServer();
    }

    @Test
    public void launchOpensDashboardAfterDelayAndFillsAnimeTab() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        assertEquals(List.of(welcome.getString(R.string.app_name)), AppHost.texts(welcome));
        // peekNextStartedService reads the next started service without taking it off the queue.
        assertEquals(RemoteDataService.class.getName(),
                shadowOf(welcome.getApplication()).peekNextStartedService().getComponent().getClassName());

        // Nothing may start 10 ms before the delay, and the dashboard must start once the last 10
        // ms pass. This pins the delay exactly.
        AppHost.pass(WelcomeActivity.START_HOME_DELAY_MILLIS - 10);
        assertNull(shadowOf(welcome.getApplication()).peekNextStartedActivity());
        AppHost.pass(10);
        Activity dashboard = AppHost.startNextActivity();
        assertTrue(dashboard instanceof DashboardActivity);
        assertTrue(welcome.isFinishing());
        // the data is still on its way: the loading dialog shows until the service's finish event
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppHost.runStartedServices();

        assertTrue(AppHost.waitFor(() -> RemoteDataService.mMainAnimePageDataReady, 20000));
        // The repository's requesting flag must be cleared once the ready flag is set.
        assertFalse(AnimationRepo.requestingMainPageAnime());
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        List<String> texts = AppHost.texts(dashboard);
        // recent grid 101..103, last season grid 104, 105 (105 has no Chinese name)
        List<String> names = List.of("星空观测部", "小鸟的庭院", "铁路之歌", "白色灯塔", "まちかど食堂");
        assertTrue(texts.toString(), texts.containsAll(names));
        RecyclerView recent = dashboard.findViewById(R.id.top_layout_subject_re_view);
        assertEquals(3, recent.getAdapter().getItemCount());
        RecyclerView lastSeason = dashboard.findViewById(R.id.seasons_re_view);
        assertEquals(2, lastSeason.getAdapter().getItemCount());

        // the main page's and the dashboard's views made again show the grids again
        AppHost.remakeView(AppHost.fragment((FragmentActivity) dashboard, MainPageFragment.class));
        assertTrue(AppHost.texts(dashboard).containsAll(names));
        AppHost.remakeView(AppHost.fragment((FragmentActivity) dashboard, DashFragment.class));
        assertTrue(AppHost.texts(dashboard).containsAll(names));
        // The grid is looked up again because remaking DashFragment's view may replace the earlier
        // RecyclerView.
        lastSeason = dashboard.findViewById(R.id.seasons_re_view);

        lastSeason.getChildAt(0).findViewById(R.id.cover_iv).performClick();
        Intent detail = shadowOf(dashboard.getApplication()).getNextStartedActivity();
        assertEquals(BangSubjectDetailAct.class.getName(), detail.getComponent().getClassName());
        // The first last-season cell is subject 104, and it is passed as the key_anime_bang_id
        // string extra.
        assertEquals("104", detail.getStringExtra("key_anime_bang_id"));

        // a dashboard made once the data is ready fills both grids from the DB
        Activity later = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(AppHost.texts(later).containsAll(names));
    }
}
