/*
 * Robolectric tests for the episodes tab of subject 101. The first test covers marking single
 * episodes, removing a mark, marking watched-to, the delayed refetch and the quick-repeat refusal.
 * The second checks that a reply arriving after the page is destroyed causes no crash. marked
 * reads the status icons of the first four grid cells. held reads the user's episode statuses from
 * the server through the same data API the app uses. post drives the sequence of cell click,
 * option and submit.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirotec.anime.nendaiki.data.model.BgmEpsStatus;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.storage.BgmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Marking episodes on the episodes tab of a collected subject.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodeStatusTest {
    static {
        AppHost.useServer();
    }

    /** Which of episodes 1..4 show a status mark in the grid. */
    static List<Boolean> marked(RecyclerView grid) {
        List<Boolean> out = new ArrayList<>();
        // The grid must have at least four children laid out. Otherwise getChildAt returns null
        // and this line throws.
        for (int i = 0; i < 4; i++) {
            out.add(grid.getChildAt(i).findViewById(R.id.right_down_iv).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /** The server's "id:status" entries of subject 101 for the user. */
    static List<String> held() {
        List<String> out = new ArrayList<>();
        for (BgmEpsStatus.EpsBean e : AnimationRepo.getBangDataApi().getSubjectProcess(BgmManager.INSTANCE.getBangUserID(),
                BgmManager.INSTANCE.getBangUserToken(), "101").toBlocking().first().getEps()) {
            // For example, episode 1012 with status id 2 gives "1012:2".
            out.add(e.getId() + ":" + e.getStatus().getId());
        }
        return out;
    }

    /**
     * Clicking the cell opens the edit field, option is the view id of one choice such as
     * t_watched_tv, and the submit icon sends it.
     */
    static void post(Activity detail, RecyclerView grid, int cell, int option) {
        grid.getChildAt(cell).performClick();
        detail.findViewById(option).performClick();
        detail.findViewById(R.id.ep_edit_submit_iv).performClick();
    }

    @Test
    public void markEpisodesAndWatchedTo() throws Exception {
        AppHost.logIn("1");
        Activity detail = SubjectDetailTest.open(101);
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView grid = detail.findViewById(R.id.eps_re_view);
        // Before any edit, user 1 has the first two episodes marked.
        assertTrue(AppHost.waitFor(() -> marked(grid).equals(List.of(true, true, false, false)), 5000));

        grid.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_ep_status_field).getVisibility());
        assertTrue(AppHost.texts(detail).containsAll(List.of("云的那边", "阴天也要观测。", "看过", "想看", "抛弃", "撤销")));
        post(detail, grid, 2, R.id.t_watched_tv);
        assertTrue(AppHost.waitFor(() -> marked(grid).equals(List.of(true, true, true, false)), 5000));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        post(detail, grid, 0, R.id.t_remove_tv);
        assertTrue(AppHost.waitFor(() -> marked(grid).equals(List.of(false, true, true, false)), 5000));
        // Cells 0 to 2 map to ids 1011 to 1013, so removing the mark on cell 0 leaves 1012 and
        // 1013.
        assertEquals(List.of("1012:2", "1013:2"), held());

        // The toast count is used because the text 更新成功 repeats and can't tell the new toast from
        // the last one.
        int toasts = ShadowToast.shownToastCount();
        // Watched-to on cell 1 adds 1011 on the server, as the next check shows.
        post(detail, grid, 1, R.id.t_eps_action_watched_to_iv);
        assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1011:2", "1012:2", "1013:2"), held());
        // the refetch is queued 1.7 s ahead once the event reaches the page
        assertTrue(AppHost.waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                >= SystemClock.uptimeMillis() + 1700, 5000));
        // The grid must still show the old marks at 1690 ms and change only after the 10 more ms.
        // This pins the refetch to the 1.7 s delay.
        AppHost.pass(1690);
        assertEquals(List.of(false, true, true, false), marked(grid));
        AppHost.pass(10);
        assertTrue(AppHost.waitFor(() -> marked(grid).equals(List.of(true, true, true, false)), 5000));

        detail.findViewById(R.id.ep_edit_submit_iv).performClick();
        // A second submit this soon after the last one is turned away with this toast.
        assertEquals("操作太快了，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheReplyDropsIt() throws Exception {
        AppHost.logIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BangSubjectDetailAct.class)
                .putExtra("key_anime_bang_id", "101");
        ActivityController<BangSubjectDetailAct> page = Robolectric.buildActivity(BangSubjectDetailAct.class, intent).setup();
        Activity detail = page.get();
        // The view pager exists only once the page has loaded, so the test waits up to 10 s for
        // it.
        assertTrue(AppHost.waitFor(() -> detail.findViewById(R.id.view_pager) != null, 10000));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppHost.pass(100);
        // a reply reaching the closed page would crash the app, as Rx hands it to this handler
        List<Throwable> crashes = new ArrayList<>();
        // Replacing the handler on the test thread collects any crash in the list. The empty list
        // at the end shows that none came.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        post(detail, detail.findViewById(R.id.eps_re_view), 2, R.id.t_watched_tv);
        // The page is destroyed right after posting. The sleep gives the server time to answer,
        // and idling the main looper runs any callbacks queued for it.
        page.pause().stop().destroy();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), crashes);
    }
}
