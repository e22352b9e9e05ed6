/*
 * Opens the weekly calendar from the dashboard, first through the time-table title and then
 * through the drawer's first row, against the server that AppHost.useServer sets up. It then
 * checks the seven weekday tabs and the subjects listed for the selected day. It also checks that
 * rebuilding the calendar fragment's view shows the same list, and that tapping a cover opens that
 * subject's detail page with its id.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.mirotec.anime.nendaiki.activity.WeekUpdateAct;
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.fragment.WeekCalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weekly calendar, from the anime tab's time-table link and the drawer row.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekCalendarTest {
    static {
        // Set once for the class, so the calendar request is answered by the host's server.
        AppHost.useServer();
    }

    @Test
    public void calendarShowsOneTabPerWeekdayAndOpensSubject() throws Exception {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // This click only records the start intent; the test checks where it points and then opens
        // the screen through the drawer instead.
        dashboard.findViewById(R.id.top_list_title).performClick();
        assertEquals(WeekUpdateAct.class.getName(),
                shadowOf(dashboard.getApplication()).getNextStartedActivity().getComponent().getClassName());
        RecyclerView drawer = dashboard.findViewById(R.id.drawerRv);
        assertEquals(List.of("动画日历"), AppHost.texts(drawer.getChildAt(0)));
        drawer.getChildAt(0).performClick();
        // Creates the activity from the latest started intent, the one the drawer row just sent.
        Activity week = AppHost.startNextActivity();
        assertTrue(week instanceof WeekUpdateAct);

        // Polls for up to ten seconds until the day list exists, then lets queued work run before
        // reading the tabs.
        assertTrue(AppHost.waitFor(() -> week.findViewById(R.id.data_re_view) != null, 10000));
        AppHost.pass(100);
        TabLayout tabs = week.findViewById(R.id.week_tab_layout);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            days.add(tabs.getTabAt(i).getText().toString());
        }
        // Seven tabs, starting with Monday.
        assertEquals(List.of("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"), days);
        // One subject, shown by its Chinese and original names.
        assertEquals(List.of("星空观测部", "ほしぞら観測部"), AppHost.texts(week.findViewById(R.id.data_re_view)));
        // the calendar's view made again shows the day again
        AppHost.remakeView(AppHost.fragment((FragmentActivity) week, WeekCalendarFragment.class));
        // The view was just destroyed and rebuilt, so this lookup must find the new list, filled
        // again with the same day's subjects.
        RecyclerView monday = week.findViewById(R.id.data_re_view);
        assertEquals(List.of("星空观测部", "ほしぞら観測部"), AppHost.texts(monday));

        // The click target is the cover image inside the row, not the row itself.
        monday.getChildAt(0).findViewById(R.id.cover_iv).performClick();
        Intent detail = shadowOf(week.getApplication()).getNextStartedActivity();
        assertEquals(BangSubjectDetailAct.class.getName(), detail.getComponent().getClassName());
        // The subject id travels as a string extra.
        assertEquals("101", detail.getStringExtra("key_anime_bang_id"));
    }
}
