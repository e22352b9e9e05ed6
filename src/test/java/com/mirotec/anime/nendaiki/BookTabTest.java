package com.mirotec.anime.nendaiki;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.fragment.dash.MainBangBookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The book tab fetches the listed books and stores them, so the next start shows them from the DB.
 */
@RunWith(RobolectricTestRunner.class)
public class BookTabTest {
    static {
        AppHost.useServer();
    }

    @Test
    public void bookTabFetchesBooksThenShowsThemFromDb() throws Exception {
        RecyclerView books = bookGrid();
        assertTrue(AppHost.waitFor(() -> books.getAdapter().getItemCount() == 3, 10000));
        AppHost.pass(100);
        assertEquals(List.of("旧书店的午后", "北方星图", "雨天图书馆"), AppHost.texts(books));

        // the next start finds all three in the DB and shows them at once, with no 700 ms gaps
        RecyclerView again = bookGrid();
        assertTrue(AppHost.waitFor(() -> again.getAdapter().getItemCount() > 0, 10000));
        assertEquals(3, again.getAdapter().getItemCount());
    }

    private static RecyclerView bookGrid() {
        AppCompatActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.type_tab_layout)).getTabAt(1).select();
        return AppHost.fragment(dashboard, MainBangBookFragment.class).getView().findViewById(R.id.top_layout_subject_re_view);
    }
}
