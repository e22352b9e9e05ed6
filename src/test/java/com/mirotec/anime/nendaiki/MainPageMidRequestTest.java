/*
 * A Robolectric test that holds RemoteDataService on its first single-subject result, using an
 * EventBus subscriber. It opens a dashboard during the hold, then releases the service and checks
 * that the recent grid ends with all three subjects.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.msg.ReqMainPageAnime;
import com.mirotec.anime.nendaiki.service.RemoteDataService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A dashboard opened while the data service is still fetching shows the subjects it fetched
 * before.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageMidRequestTest {
    static {
        AppHost.useServer();
    }

    /** Holds the data service after its first subject until released. */
    public static class FirstResultGate {
        /**
         * The test counts this latch down once, letting the held posting thread go on.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * The field is volatile because the posting thread writes it while the test thread polls
         * it.
         */
        volatile boolean reached;

        @Subscribe
        public void onResult(ReqMainPageAnime msg) throws InterruptedException {
            // Only the first result with reqOneAnimeResult blocks, and reached keeps later results
            // from blocking. With EventBus's default thread mode the handler runs on the posting
            // thread, so await holds that thread.
            if (msg.reqOneAnimeResult && !reached) {
                reached = true;
                release.await();
            }
        }
    }

    @Test
    public void dashboardOpenedMidRequestShowsEarlierResults() throws Exception {
        FirstResultGate gate = new FirstResultGate();
        EventBus.getDefault().register(gate);
        Robolectric.buildService(RemoteDataService.class).create().startCommand(0, 1);
        assertTrue(AppHost.waitFor(() -> gate.reached, 10000));
        // The dashboard is built while the service is held, so it opens with only the first result
        // fetched.
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        gate.release.countDown();
        assertTrue(AppHost.waitFor(() -> RemoteDataService.mMainAnimePageDataReady, 20000));
        ShadowLooper.idleMainLooper();
        RecyclerView recent = dashboard.findViewById(R.id.top_layout_subject_re_view);
        assertEquals(3, recent.getAdapter().getItemCount());
    }
}
