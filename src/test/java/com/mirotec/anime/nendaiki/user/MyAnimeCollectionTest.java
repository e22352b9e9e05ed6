/*
 * Follows my page through a whole session. After login as user 1 it lists a count per status and
 * the cover titles, and a cover opens the detail screen with that subject's id. A collection
 * change posted through the data API shows a notice on resume, but the page refetches only after
 * five minutes on the main-looper clock. The test then checks that user 2 sees the no-collection
 * text, that a page removed before its fetch returns takes no reply, and that logging out while
 * the dashboard is stopped still empties my page. AppHost.pass advances the looper clock, not real
 * time.
 */
package com.mirotec.anime.nendaiki.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.fragment.UserAnimeCollectionFrag;
import com.mirotec.anime.nendaiki.msg.BgmUserMsg;
import com.mirotec.anime.nendaiki.msg.SubjectMsg;
import com.mirotec.anime.nendaiki.storage.BgmManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my page" tab shows the logged-in user's anime collections by status.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAnimeCollectionTest {
    static {
        // Sets the server URLs when the class loads, before any app screen is built.
        AppHost.useServer();
    }

    @Test
    public void myPageShowsAnimeCollectionsAndRefetchesAfterChange() throws Exception {
        // The controller is kept so the test can pause, resume and stop the dashboard later.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        FragmentActivity dashboard = controller.get();
        Fragment myPage = AppHost.fragment(dashboard, UserAnimeCollectionFrag.class);
        // Destroys and remakes my page's view before login, so the login is handled by a page
        // whose view was made a second time while the fragment stayed.
        AppHost.remakeView(myPage);
        AppHost.logIn("1");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(myPage.getView()).contains("想看 1"), 10000));
        // The three status counts come first, then the visible cover titles, in view order.
        assertEquals(List.of("想看 1", "看过 1", "在看 1", "白色灯塔", "小鸟的庭院"), AppHost.texts(myPage.getView()));

        RecyclerView wishGrid = myPage.getView().findViewById(R.id.re_list_view);
        // The first card in the wish grid must open the detail screen for subject "104".
        wishGrid.getChildAt(0).findViewById(R.id.cover_iv).performClick();
        Intent detail = shadowOf(dashboard.getApplication()).getNextStartedActivity();
        assertEquals(BangSubjectDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("key_anime_bang_id"));

        // Adds subject 103 to the user's wish list directly through the API, blocking until the
        // server answers.
        AnimationRepo.getBangDataApi().postBangCollectionStatus("103", BgmManager.INSTANCE.getBangUserToken(),
                "wish", "", "", 0, 0).toBlocking().first();
        EventBus.getDefault().post(SubjectMsg.getChangedCollectionMsg());
        // The change message is posted first, so the resume after pause finds a pending change to
        // react to.
        controller.pause().resume();
        AppHost.pass(100);
        assertTrue(AppHost.texts(dashboard).contains(dashboard.getString(R.string.collection_change_would_take_some_time_to_show_on_this_page)));
        // 100 ms plus 299,000 ms puts the clock at 299,100 ms after resume, still short of five
        // minutes, so the old count must remain.
        AppHost.pass(5 * 60 * 1000 - 1000);
        assertTrue(AppHost.texts(myPage.getView()).contains("想看 1"));
        // One more second gives 300,100 ms, past five minutes, so the refetch must now bring the
        // wish count to 2.
        AppHost.pass(1000);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(myPage.getView()).contains("想看 2"), 10000));
        // The newly wished subject adds a third title to the list.
        assertEquals(List.of("想看 2", "看过 1", "在看 1", "白色灯塔", "铁路之歌", "小鸟的庭院"), AppHost.texts(myPage.getView()));

        BgmManager.INSTANCE.logout();
        // Logging out first clears user 1, so the page refills for user 2, whose only text is the
        // no-collection message.
        AppHost.logIn("2");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(myPage.getView()).equals(List.of(dashboard.getString(R.string.no_collection))), 10000));

        // a page removed before its fetch returns takes no reply
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare host holds a fresh page. The login message starts its fetch, and the page is
        // removed at once.
        UserAnimeCollectionFrag removed = new UserAnimeCollectionFrag();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, removed).commitNow();
        EventBus.getDefault().post(BgmUserMsg.getUserLoginMsg());
        host.getSupportFragmentManager().beginTransaction().remove(removed).commitNow();
        // Real sleep lets the background fetch return; the looper pass then delivers any reply,
        // and the test passes if nothing throws.
        Thread.sleep(1000);
        AppHost.pass(100);

        // logging out while the dashboard is stopped still clears its page
        controller.pause().stop();
        // Logout happens with the dashboard stopped; the pass lets the queued updates run without
        // a resume.
        BgmManager.INSTANCE.logout();
        AppHost.pass(100);
        assertTrue(myPage.getChildFragmentManager().getFragments().isEmpty());
    }
}
