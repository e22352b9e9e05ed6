/*
 * Tests two rules of the subject page fragments on their own: which score the rating tab reports
 * as most voted, and how the staff tab groups people by job. show gives a fragment a subject
 * parsed from JSON and attaches it to a bare activity, so no network and no detail screen are
 * needed.
 */
package com.mirotec.anime.nendaiki;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectRateFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectStaffCvFragment;
import com.mirotec.anime.nendaiki.fragment.subject.BaseSubjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/**
 * The subject page's own rules: the score tab's most-voted score and the staff grouped by job.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectRulesTest {

    private static View show(BaseSubjectFragment f, String subjectJson) {
        // The subject is set before the fragment is added, so it is already there when the view is
        // built.
        f.setBangSubject(new Gson().fromJson(subjectJson, BangSubject.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView below does not return null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void mostVotedScoreKeepsTheLowestOnATie() {
        // Scores 7 and 8 both have 12 votes, the highest count, and the lower score, 7, wins the
        // tie.
        View most = show(new BangSubjectRateFragment(), "{type:2,rank:0,rating:{total:40,score:7.6,"
                + "count:{'1':1,'5':4,'7':12,'8':12,'9':7,'10':4}}}").findViewById(R.id.score_most_field);
        assertEquals("7", text(most, R.id.top_tv));
        // 12 of the total 40 gives 30%.
        assertEquals("30%的人打了7分", text(most, R.id.down_tv));
    }

    @Test
    public void staffAreGroupedByJobAndEmptyJobsDropped() {
        // A person may list several jobs; an empty job string is skipped, and an empty or missing
        // Chinese name falls back to the original name.
        View v = show(new BangSubjectStaffCvFragment(), "{staff:["
                + "{name:'Aoki',name_cn:'青木',jobs:['导演','脚本']},"
                + "{name:'Mori',name_cn:'',jobs:['音乐','导演']},"
                + "{name:'Kei',jobs:['','音乐']}]}");
        RecyclerView.Adapter a = ((RecyclerView) v.findViewById(R.id.staff_re_view)).getAdapter();
        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A fresh holder is made and bound for each row, and rows are keyed by job in a sorted
            // map, so the adapter's row order does not matter.
            @SuppressWarnings("unchecked")
            RecyclerView.ViewHolder vh = a.createViewHolder(new FrameLayout(v.getContext()), 0);
            a.bindViewHolder(vh, i);
            rows.put(text(vh.itemView, R.id.tv1), text(vh.itemView, R.id.tv2));
        }
        // Names are joined with a comma and a space in the order the people appear, and the three
        // non-empty jobs give three rows.
        assertEquals(Map.of("导演", "青木, Mori", "脚本", "青木", "音乐", "Mori, Kei"), rows);
        // The subject has no characters, so the cast section is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.cv_layout).getVisibility());
    }
}
