/*
 * Shows one day's anime as a three-column grid; tapping an item opens the subject detail screen
 * for that item's id. The adapter is built in the constructor, so WeekCalendarFragment can call
 * loadData before any view exists, and onCreateView then attaches it to the RecyclerView.
 * refreshData only tells the adapter its data changed.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.adapter.CalendarDataListReAdapter;
import com.mirotec.anime.nendaiki.data.model.BangCalendarDay;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;

import java.util.List;

/**
 * Fragment of day
 */
public class WeekCalendarAnimeListFragment extends Fragment {
    private static final String TAG = "rustAppWeekCalendarF";
    CalendarDataListReAdapter mListReAdapter;
    private String mTabTitle = "";
    /**
     * Used as a pixel offset by the item decoration.
     */
    private static final int ITEM_SPACE = 4;
    private static final int SPAN_COUNT = 3;

    CalendarDataListReAdapter.OnItemClickListener mOnItemClickListener
            = new CalendarDataListReAdapter.OnItemClickListener() {
        @Override
        public void OnClick(BangCalendarDay.AnimeItem item) {
            BangSubjectDetailAct.goBangSubjectDetailAct(getActivity(), item.getId());
        }
    };

    public WeekCalendarAnimeListFragment() {
        // Built here rather than in onCreateView, so loadData can fill the adapter before the view
        // is created.
        mListReAdapter = new CalendarDataListReAdapter(this, mOnItemClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View thisView = inflater.inflate(R.layout.frag_calendar_data_list, container, false);
        RecyclerView dataReView = thisView.findViewById(R.id.data_re_view);
        dataReView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        dataReView.setAdapter(mListReAdapter);
        dataReView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With 3 columns, positions 0 to 2 form the first row and get no top gap; position
                // 4, in the second row, gets top = 4.
                if (parent.getChildLayoutPosition(view) >= SPAN_COUNT) {
                    outRect.top = ITEM_SPACE;
                }
                // Each item gets 4 on both sides, so neighbours sit 8 apart while the outer edges
                // get 4.
                outRect.left = ITEM_SPACE;
                outRect.right = ITEM_SPACE;
            }
        });
        Log.d(TAG, "onCreateView: " + mTabTitle);
        return thisView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: " + mTabTitle);
    }

    public void setTabTitle(String tabTitle) {
        mTabTitle = tabTitle;
    }

    public void refreshData() {
        mListReAdapter.notifyDataSetChanged();
    }

    public void loadData(List<BangCalendarDay.AnimeItem> data) {
        // Swaps the adapter's list; refreshData separately asks the grid to redraw.
        mListReAdapter.replaceList(data);
    }
}
