/*
 * Tests list adapters directly, without a RecyclerView on screen: each test fills an adapter,
 * creates and binds holders by hand, and reads the bound views' texts, visibility and drawable
 * resource ids. Covered are the episode grid's order and status icons, subject cards replaced by
 * id, tag edits, score stars, the collection summary and the drawer rows.
 */
package com.mirotec.anime.nendaiki.dashboard;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.adapter.CardBangSubjectReAdapter;
import com.mirotec.anime.nendaiki.adapter.CollectionBriefInfoReAdapter;
import com.mirotec.anime.nendaiki.adapter.EpsGridReAdapter;
import com.mirotec.anime.nendaiki.adapter.ScoreItemReAdapter;
import com.mirotec.anime.nendaiki.adapter.TagsReAdapter;
import com.mirotec.anime.nendaiki.data.model.BangCollectionStatus;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BgmEpsStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The adapters' own rules, read from the rows they bind.
 * (In this package because the drawer adapter is package-private.)
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * Lenient Gson parsing lets the test JSON use unquoted keys and single quotes.
     */
    private static <T> T json(String s, Class<T> c) {
        return new Gson().fromJson(s, c);
    }

    /**
     * Creates a holder of the view type that the adapter reports for this position, so adapters
     * with several types get the right layout, then binds it.
     */
    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView.Adapter a, int pos) {
        RecyclerView.ViewHolder vh = a.createViewHolder(parent(), a.getItemViewType(pos));
        a.bindViewHolder(vh, pos);
        return vh.itemView;
    }

    private static ViewGroup parent() {
        // Wraps the context in the app theme so that theme attributes in the row layouts resolve
        // during inflation.
        return new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    private static String text(RecyclerView.Adapter a, int pos, int id) {
        // Binds a fresh row on each call, so two reads of one position inflate two views.
        return ((TextView) bind(a, pos).findViewById(id)).getText().toString();
    }

    private static int res(Drawable d) {
        // Robolectric records which resource a drawable was created from, so icons are compared by
        // resource id and not by pixels.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void epsGridPutsSpAfterOneDividerAndMergesStatusById() {
        // Three main episodes of type 0, one of type 1 and one of type 2, with the non-main ones
        // mixed in between.
        List<BangSubject.EpsBean> eps = new Gson().fromJson("[{id:1,type:0,sort:1,status:'Air'},"
                + "{id:5,type:1,sort:1,status:'Air'},{id:2,type:0,sort:2,status:'NA'},{id:9,type:2,sort:1,status:'Air'},"
                + "{id:3,type:0,sort:3,status:'Air'}]", new TypeToken<List<BangSubject.EpsBean>>() {}.getType());
        EpsGridReAdapter a = new EpsGridReAdapter(RuntimeEnvironment.getApplication());
        // The next call replaces this shorter list rather than adding to it; the five cells below
        // show nothing left over from it.
        a.replaceList(eps.subList(0, 3));
        a.replaceList(eps);
        // Statuses are matched to episodes by id: 1 watched, 2 watched, 3 dropped, 5 queued; id 8
        // has no episode and is ignored.
        a.setEpsStatus(json("{eps:[{id:1,status:{id:2}},{id:2,status:{id:2}},{id:3,status:{id:3}},"
                + "{id:5,status:{id:1}},{id:8,status:{id:3}}]}", BgmEpsStatus.class));
        // An empty list and then null leave the statuses already set, as the icons below still
        // show.
        a.setEpsStatus(json("{eps:[]}", BgmEpsStatus.class));
        a.setEpsStatus(null);

        Map<Integer, String> names = Map.of(R.drawable.ic_tick_white_small, " watched",
                R.drawable.ic_queue_white_small, " queue", R.drawable.ic_cross_white_small, " drop");
        List<String> cells = new ArrayList<>();
        // one holder for every cell, as a scrolled grid recycles them
        RecyclerView.ViewHolder vh = ((RecyclerView.Adapter) a).createViewHolder(parent(), 0);
        for (int i = 0; i < a.getItemCount(); i++) {
            ((RecyclerView.Adapter) a).bindViewHolder(vh, i);
            ImageView icon = vh.itemView.findViewById(R.id.right_down_iv);
            cells.add(((TextView) vh.itemView.findViewById(R.id.eps_tv)).getText()
                    + (vh.itemView.isEnabled() ? "" : " off")
                    + (icon.getVisibility() == View.VISIBLE ? names.get(res(icon.getDrawable())) : ""));
        }
        // Main episodes 1 to 3 in sort order, then one disabled SP divider, then the type-1
        // episode numbered 1; the type-2 episode gets no cell. Episode 2 is not aired, so it is
        // disabled and shows no icon even though it has a watched status.
        assertEquals(List.of("1 watched", "2 off", "3 drop", "SP off", "1 queue"), cells);

        // Replacing the list with one main episode gives one cell and no SP divider.
        a.replaceList(eps.subList(2, 3));
        assertEquals(1, a.getItemCount());
    }

    @Test
    public void subjectCardsReplaceSameIdAndAddNewOnes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // The adapter takes a fragment attached to an activity; here it is added without a
        // container.
        CardBangSubjectReAdapter a = new CardBangSubjectReAdapter(fragment, null);
        a.replaceOrAddEntityAndNotify(json("{id:1,name_cn:'甲'}", BangSubject.class));
        a.replaceOrAddEntityAndNotify(json("{id:2,name:'乙'}", BangSubject.class));
        // Id 1 again replaces the first card in place, which keeps it ahead of id 2.
        a.replaceOrAddEntityAndNotify(json("{id:1,name_cn:'丙'}", BangSubject.class));
        assertEquals(2, a.getItemCount());
        assertEquals("丙", text(a, 0, R.id.name_tv1));
        // With no Chinese name, the card shows the original name.
        assertEquals("乙", text(a, 1, R.id.name_tv1));
    }

    @Test
    public void tagEditReplacesInPlaceAndNeverDuplicates() {
        TagsReAdapter a = new TagsReAdapter();
        a.updateDataList(List.of("原创", "治愈"));
        // An empty old tag appends the new one, giving 原创, 治愈, 新.
        a.replaceOrAddTag("", "新");
        // A null old tag with a tag already present adds nothing.
        a.replaceOrAddTag(null, "原创");
        // Renames in place: the new tag takes the old tag's index.
        a.replaceOrAddTag("治愈", "温馨");
        // Renaming to a tag already in the list is refused, so the old tag stays and no duplicate
        // is made.
        a.replaceOrAddTag("温馨", "原创");
        assertEquals(List.of("原创", "温馨", "新"), a.getDataList());
        assertEquals("温馨", text(a, 1, R.id.left_tv));
    }

    @Test
    public void scoreRowStarsUpToTheSelectedScore() {
        ScoreItemReAdapter a = new ScoreItemReAdapter();
        // A later selection replaces the earlier one; with 2 selected, stars 1 and 2 are lit and
        // stars 3 to 10 are gray.
        a.setSelectedScore(4);
        a.setSelectedScore(2);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            icons.add(res(((ImageView) bind(a, i)).getDrawable()));
        }
        int on = R.drawable.ic_star_chosen, off = R.drawable.ic_star_full_gray;
        // Eleven items: a cancel icon at position 0, then ten stars for scores 1 to 10.
        assertEquals(List.of(R.drawable.ic_cancel_gray, on, on, off, off, off, off, off, off, off, off), icons);
    }

    @Test
    public void collectionCountsAreListedByStatusId() {
        CollectionBriefInfoReAdapter a = new CollectionBriefInfoReAdapter();
        // Statuses arrive as 3, 1, 2 and are listed sorted by status id, each written as name,
        // space, count and a tab, with a tab after the last one too.
        a.updateList(List.of(json("{name:'anime',name_cn:'动画',collects:[{status:{id:3,name:'在看'},count:1},"
                + "{status:{id:1,name:'想看'},count:2},{status:{id:2,name:'看过'},count:5}]}", BangCollectionStatus.class)));
        assertEquals("想看 2\t看过 5\t在看 1\t", text(a, 0, R.id.detail_tv));
        // The row title is the category's Chinese name.
        assertEquals("动画", text(a, 0, R.id.left_tv_1));
    }

    @Test
    public void drawerRowsAndUpdateDotOnlyOnUpdateRow() {
        DashboardDrawerAdapter a = new DashboardDrawerAdapter();
        a.showAppUpdateDot(true);
        // Both flags are set before binding, and the rows show them when bound.
        a.setWifiPic(true);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            View v = bind(a, i);
            rows.add(((TextView) v.findViewById(R.id.drawerItemTv)).getText()
                    + (v.findViewById(R.id.drawerItemDotIv).getVisibility() == View.VISIBLE ? " dot" : ""));
        }
        // Five rows in a fixed order; the update dot shows only on the update row.
        assertEquals(List.of("动画日历", "仅Wi-Fi加载图片", "分享应用链接", "检查更新 dot", "关于"), rows);
        assertEquals(R.drawable.ic_switch_on, res(bind(a, 1).findViewById(R.id.drawerItemIv).getBackground()));
        // Turning both flags off and binding again makes the dot INVISIBLE rather than GONE and
        // shows the off switch.
        a.showAppUpdateDot(false);
        a.setWifiPic(false);
        assertEquals(View.INVISIBLE, bind(a, 3).findViewById(R.id.drawerItemDotIv).getVisibility());
        assertEquals(R.drawable.ic_switch_off, res(bind(a, 1).findViewById(R.id.drawerItemIv).getBackground()));
    }
}
