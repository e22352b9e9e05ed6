/*
 * A Robolectric test that goes from the welcome screen to the dashboard, then opens the season
 * cards through the anime tab's second list title. It checks the text on each card and the folding
 * and unfolding of a card. It then opens a season's anime list, remakes that list's view, and
 * opens a subject detail from it. Finally it rebinds a card to a smaller season. Each step goes
 * through the AppHost helpers, and the server is chosen once in the static block.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mirotec.anime.nendaiki.activity.AnimeListAct;
import com.mirotec.anime.nendaiki.activity.AnimeSeasonAct;
import com.mirotec.anime.nendaiki.activity.WelcomeActivity;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.fragment.AnimeListFragment;
import com.mirotec.anime.nendaiki.service.RemoteDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The season cards from the anime tab's "more" link, and a season's anime list.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimeSeasonTest {
    static {
        // Runs once when the class loads, so the setting is in place before any test method runs.
        AppHost.useServer();
    }

    @Test
    public void seasonCardsFoldAndOpenSeasonList() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).create();
        AppHost.runStartedServices();
        AppHost.pass(WelcomeActivity.START_HOME_DELAY_MILLIS);
        Activity dashboard = AppHost.startNextActivity();
        // The season link is clicked only after the data service's ready flag turns true, within
        // 20 s.
        assertTrue(AppHost.waitFor(() -> RemoteDataService.mMainAnimePageDataReady, 20000));

        dashboard.findViewById(R.id.second_list_title).performClick();
        Activity seasons = AppHost.startNextActivity();
        assertTrue(seasons instanceof AnimeSeasonAct);
        AppHost.pass(100);
        RecyclerView cards = seasons.findViewById(R.id.re_view);
        // Each card lists its season key and then its anime names: 2018Q1 has three names and
        // 2017Q4 has two.
        assertEquals(List.of("2_2018Q1", "星空观测部", "小鸟的庭院", "铁路之歌"), AppHost.texts(cards.getChildAt(0)));
        assertEquals(List.of("2_2017Q4", "白色灯塔", "まちかど食堂"), AppHost.texts(cards.getChildAt(1)));
        ImageView word = cards.getChildAt(1).findViewById(R.id.subtitleIv);
        // Checks the resource the drawable was created from, through the Robolectric shadow,
        // rather than its pixels.
        assertEquals(R.drawable.ic_word_qiu, shadowOf(word.getDrawable()).getCreatedFromResId());

        // The first card's fold icon is clicked here. After that, the card is read back through
        // the view holder at adapter position 0, because the child views may be rebound during the
        // 1 s pass.
        cards.getChildAt(0).findViewById(R.id.subtitleFoldIv).performClick();
        AppHost.pass(1000);
        assertEquals(List.of("2_2018Q1"), AppHost.texts(cards.findViewHolderForAdapterPosition(0).itemView));
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subtitleFoldIv).performClick();
        AppHost.pass(1000);
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        // Unfolded again, the card shows the key plus three names, which makes 4 texts.
        assertEquals(4, AppHost.texts(first).size());

        first.findViewById(R.id.itemSubtitle).performClick();
        Activity list = AppHost.startNextActivity();
        assertTrue(list instanceof AnimeListAct);
        RecyclerView anime = list.findViewById(R.id.re_view);
        assertTrue(AppHost.waitFor(() -> anime.getAdapter().getItemCount() == 3, 10000));
        // Remaking the list fragment's view must refill it with exactly three items. No more items
        // may appear in the next 2 s, so the reload adds no second copy.
        AppHost.remakeView(AppHost.fragment((FragmentActivity) list, AnimeListFragment.class));
        RecyclerView remade = list.findViewById(R.id.re_view);
        assertTrue(AppHost.waitFor(() -> remade.getAdapter().getItemCount() == 3, 10000));
        assertFalse(AppHost.waitFor(() -> remade.getAdapter().getItemCount() > 3, 2000));
        AppHost.pass(100);
        List<String> texts = AppHost.texts(list);
        // texts.toString() is the failure message, so a failure shows every text that was found.
        assertTrue(texts.toString(), texts.containsAll(List.of("2_2018Q1", "星空观测部", "ほしぞら観測部",
                "导演 脚本 青木 晴\n音乐 森 光", "小鸟的庭院", "铁路之歌", "导演 分镜 高橋 陸")));

        remade.getChildAt(0).performClick();
        Intent detail = shadowOf(list.getApplication()).getNextStartedActivity();
        assertEquals(BangSubjectDetailAct.class.getName(), detail.getComponent().getClassName());

        // The three-anime card reused for the two-anime season: the third slot shows and opens nothing.
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
        // The holder that showed 2018Q1, with three anime, is rebound to position 1 (2017Q4, with
        // two anime).
        cards.getAdapter().bindViewHolder(card, 1);
        assertEquals(List.of("2_2017Q4", "白色灯塔", "まちかど食堂"), AppHost.texts(card.itemView));
        card.itemView.findViewById(R.id.anEnd).performClick();
        // getNextStartedActivity takes the intent off the queue, and the detail intent was already
        // taken above, so null here means this click started nothing.
        assertNull(shadowOf(seasons.getApplication()).getNextStartedActivity());
    }
}
