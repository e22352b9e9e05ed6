/*
 * Drives the subject detail screen against the server that AppHost.useServer sets up: opening a
 * subject, reading each tab's texts, switching tabs, opening a character dialog and a user page,
 * and showing the failure page when a fetch errors. open launches the screen the way the app does
 * and waits for the loading dialog to close; tab and page then find a fragment and its view, so
 * each assertion reads what the user would see. Further tests check that a screen destroyed before
 * its reply arrives stores nothing, and that a subject fetch accepts a response-group argument.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.mirotec.anime.nendaiki.activity.BangUserActivity;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.fragment.BangRequestFailFragment;
import com.mirotec.anime.nendaiki.fragment.CharacterDialogFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectBlogFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectEpsFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectInfoFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectMainFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectRateFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectStaffCvFragment;
import com.mirotec.anime.nendaiki.storage.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The subject detail page and its tabs; a failed fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectDetailTest {
    static {
        // Runs once per class, before any test, so every request in these tests goes to the host's
        // server.
        AppHost.useServer();
    }

    /**
     * Starts the detail screen from a plain host activity, as the app does, then waits up to ten
     * seconds for the loading dialog to close; the dialog's text is checked to be sure the dialog
     * found is the loading one.
     */
    static Activity open(int id) throws Exception {
        BangSubjectDetailAct.goBangSubjectDetailAct(Robolectric.buildActivity(Activity.class).setup().get(), id);
        // The launch only records an intent; this call creates and shows the activity that the
        // intent names.
        Activity detail = AppHost.startNextActivity();
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(List.of("加载中"), AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        return detail;
    }

    static Fragment tab(Activity detail, Class<? extends Fragment> type) {
        return AppHost.fragment((FragmentActivity) detail, type);
    }

    static View page(Activity detail, Class<? extends Fragment> type) {
        return tab(detail, type).getView();
    }

    @Test
    public void detailShowsTabsWithTheirTexts() throws Exception {
        // Subject 101 has both a Chinese and an original name, so the title and the subtitle can
        // be told apart.
        Activity detail = open(101);
        Toolbar toolbar = detail.findViewById(R.id.bang_anime_detail_tb);
        assertEquals("星空观测部", toolbar.getTitle());
        assertEquals("ほしぞら観測部", toolbar.getSubtitle());
        // Opening the page also stores the subject brief locally, and it is read back here by id.
        assertEquals("星空观测部", DBManager.getManager().getBgmSubject(101).getName_cn());
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("评分", "简介", "章节", "制作与角色", "日志"), titles);
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // The pager opens on the second tab, index 1, and not on the first.
        assertEquals(1, pager.getCurrentItem());
        // Uses containsAll rather than equality because the info page has other texts too; note
        // that the air-date text ends with a space.
        assertTrue(AppHost.texts(page(detail, BangSubjectInfoFragment.class)).containsAll(List.of("星空观测部", "ほしぞら観測部",
                "更新日: 星期一", "话数: 4", "放送日期: 2018-01-08 ", "高中观测部的四个人在冬夜里寻找星星。")));
        // The score page's full list of texts: rank, mean score, number of voters, and the
        // most-voted score with its share, here 8 chosen by 33% of voters.
        assertEquals(List.of("320", "动画排名", "7.6", "平均分", "120", "评分人数", "8", "33%的人打了8分"),
                AppHost.texts(page(detail, BangSubjectRateFragment.class)));

        // Switching pages builds the episode tab; the short pass lets its layout and binding run
        // before the grid is read.
        pager.setCurrentItem(2);
        AppHost.pass(100);
        RecyclerView grid = detail.findViewById(R.id.eps_re_view);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(AppHost.texts(grid.getChildAt(i)).get(0));
        }
        // Main episodes 1 to 4, then an SP divider, then a special numbered from 1 again.
        assertEquals(List.of("1", "2", "3", "4", "SP", "1"), cells);
        // Enabled state differs by cell: index 3 is disabled while index 2 is enabled.
        assertFalse(grid.getChildAt(3).isEnabled());
        assertTrue(grid.getChildAt(2).isEnabled());

        pager.setCurrentItem(3);
        AppHost.pass(100);
        View staff = page(detail, BangSubjectStaffCvFragment.class);
        List<String> staffTexts = AppHost.texts(staff);
        // Staff appear under their job titles, and each character appears with a role line and a
        // CV line; the assertion message prints the whole list if any text is missing.
        assertTrue(staffTexts.toString(), staffTexts.containsAll(List.of("导演", "青木晴", "脚本", "音乐", "森 光",
                "星野 ひかり", "主角 星野光", "CV: 小川 みく", "月島 蒼", "CV: 石田 悠")));
        RecyclerView crt = staff.findViewById(R.id.crt_re_view);
        // Clicking the first cast row opens a dialog fragment, found in the staff tab's child
        // fragment manager under its tag.
        crt.getChildAt(0).performClick();
        AppHost.pass(100);
        Fragment dialog = tab(detail, BangSubjectStaffCvFragment.class).getChildFragmentManager()
                .findFragmentByTag(CharacterDialogFragment.F_TAG);
        assertEquals(List.of("星野 ひかり", "星野光", "主角", "小川 みく"), AppHost.texts(dialog.getView()));
        // A row that showed a character with picture and CV, reused for one with neither.
        RecyclerView.ViewHolder row = crt.findViewHolderForAdapterPosition(0);
        // Binds position 2 into the holder built for position 0, as scrolling would, so the row
        // must drop the earlier character's picture and CV line.
        crt.getAdapter().bindViewHolder(row, 2);
        assertEquals(List.of("森 ゆき", "配角 森雪"), AppHost.texts(row.itemView));
        // The image is cleared when the character has none, so a reused row shows no earlier
        // picture.
        assertNull(((ImageView) row.itemView.findViewById(R.id.left_iv)).getDrawable());

        pager.setCurrentItem(4);
        AppHost.pass(100);
        View blogs = page(detail, BangSubjectBlogFragment.class);
        assertEquals(List.of("星野", "2018-1-8 22:00", "第一话感想", "星空画得很用心。",
                "河野", "2018-1-15 20:40", "原作读后再看", "节奏比想象中慢。"), AppHost.texts(blogs));
        // Tapping the first blog's author opens that user's page, with the user id passed as an
        // extra.
        blogs.findViewById(R.id.name_tv).performClick();
        Intent user = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals(BangUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1", user.getStringExtra("key_bang_user_id"));

        // a second subject page in the same activity shows its own tabs
        BangSubjectMainFragment second = new BangSubjectMainFragment();
        // Fetches subject 102 synchronously through the API, hands it to a new main fragment, and
        // commits it with commitNow so that its views exist before the wait and the lookup below.
        second.setBangSubject(detail, AnimationRepo.getBangDataApi().getSubjectLarge("102").toBlocking().first());
        ((FragmentActivity) detail).getSupportFragmentManager().beginTransaction().replace(R.id.container, second).commitNow();
        AppHost.pass(100);
        // The info tab now shows 102's name, so its texts come from the second subject.
        assertTrue(AppHost.texts(page(detail, BangSubjectInfoFragment.class)).contains("小鸟的庭院"));

        // Opening a detail page from a detail page finishes the current one.
        BangSubjectDetailAct.goBangSubjectDetailAct(detail, 102);
        AppHost.pass(10);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void closedPageTakesNoReply() throws Exception {
        // Builds the launch intent directly, passing the subject id as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BangSubjectDetailAct.class)
                .putExtra("key_anime_bang_id", "103");
        // The screen is created and at once destroyed, so the fetch it starts can only reply after
        // the page is gone.
        Robolectric.buildActivity(BangSubjectDetailAct.class, intent).create().destroy();
        // The wait is expected to time out: the subject is never stored when no page remains to
        // take the reply.
        assertFalse(AppHost.waitFor(() -> DBManager.getManager().getBgmSubject(103) != null, 2000));
    }

    @Test
    public void subjectFetchTakesResponseGroup() {
        // Passing the response group "small" still returns the subject with its Chinese name.
        assertEquals("铁路之歌", AnimationRepo.getBangDataApi().getSubject("103", "small").toBlocking().first().getName_cn());
    }

    @Test
    public void failedFetchShowsFailPage() throws Exception {
        // Id 999 makes the fetch fail, yet open still sees the loading dialog close.
        Activity detail = open(999);
        assertNotNull(tab(detail, BangRequestFailFragment.class));
        // The container shows the fail fragment's single text in place of the tabs.
        assertEquals(List.of("加载失败"), AppHost.texts(detail.findViewById(R.id.container)));
    }
}
