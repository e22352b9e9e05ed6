/*
 * Opens the user page for user 1 from the drawer avatar and checks the listed collection types
 * with their per-status counts. It then opens the second type's subject list and checks that the
 * list survives a recreate. It also checks that user 2 with no collections sees the no-collection
 * text, that unknown user 9 sees only the network-failure text, and that a bare
 * CollectionStatusFragment shows an empty list before any data.
 */
package com.mirotec.anime.nendaiki.user;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.BangCollectionSubjectListActivity;
import com.mirotec.anime.nendaiki.activity.BangUserActivity;
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.fragment.CollectionStatusFragment;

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
 * The user page with its collection types, and one type's collection list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    static {
        // Sets the server URLs when the class loads, before any app screen is built.
        AppHost.useServer();
    }

    @Test
    public void userPageListsCollectionTypesAndOpensOne() throws Exception {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppHost.logIn("1");
        dashboard.findViewById(R.id.avatar_iv).performClick();
        Activity user = AppHost.startNextActivity();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(user).contains("动画"), 10000));
        // The order is nickname, sign, then for each type its label, key and counts; each count is
        // followed by a tab, e.g. "想读 1\t".
        assertEquals(List.of("星野", "每季都追新番", "书籍", "book", "想读 1\t", "动画", "anime", "想看 1\t看过 1\t在看 1\t"),
                AppHost.texts(user));

        ((RecyclerView) user.findViewById(R.id.re_view)).getChildAt(1).performClick();
        // The list screen is built by hand from the intent the row click recorded, so it gets the
        // same extras as a system launch.
        ActivityController<BangCollectionSubjectListActivity> page = Robolectric.buildActivity(BangCollectionSubjectListActivity.class,
                shadowOf(user.getApplication()).getNextStartedActivity()).setup();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page.get()).contains("想看 1"), 10000));
        // The type label comes first as the title, then the counts and the cover titles.
        assertEquals(List.of("动画", "想看 1", "看过 1", "在看 1", "白色灯塔", "小鸟的庭院"), AppHost.texts(page.get()));
        // made again by the system, as after a rotation
        page.recreate();
        // After recreate the data must come back within 100 ms on the looper clock; containsAll
        // allows the rest of the screen to differ.
        AppHost.pass(100);
        assertTrue(AppHost.texts(page.get()).containsAll(List.of("想看 1", "看过 1", "在看 1", "白色灯塔")));

        BangUserActivity.goBangUserAct(dashboard, "2");
        Activity noCollections = AppHost.startNextActivity();
        // User 2 has no collections, so only the nickname, the sign and the no-collection text are
        // shown.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(noCollections).equals(List.of("河野", "只看书", dashboard.getString(R.string.no_collection))), 10000));
        BangUserActivity.goBangUserAct(dashboard, "9");
        Activity unknown = AppHost.startNextActivity();
        // An unknown user leaves only the network-failure text on the screen.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(unknown).equals(List.of(dashboard.getString(R.string.network_fail))), 10000));

        // The status list shown before its data has come: an empty list.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollectionStatusFragment()).commitNow();
        AppHost.pass(100);
        // No rows are laid out without data.
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.re_view)).getChildCount());
    }
}
