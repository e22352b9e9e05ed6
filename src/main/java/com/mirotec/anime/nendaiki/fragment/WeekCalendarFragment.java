/*
 * Turns a list of calendar days into a tabbed pager with one WeekCalendarAnimeListFragment per
 * day. initCalendarData must run before the view is created, since initTabLayout iterates
 * mBangCalendarDayList and a null list throws there. Each day's weekday text from getCn becomes
 * both its tab title and its list fragment's title. The day's items are loaded into that fragment
 * before the adapter ever hands it out.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangCalendarDay;

import java.util.ArrayList;
import java.util.List;

/**
 * 这条动画排期的fragment
 */
public class WeekCalendarFragment extends Fragment {

    /**
     * A copy taken in initCalendarData, so later changes to the caller's list do not reach it.
     */
    private List<BangCalendarDay> mBangCalendarDayList;
    private static final String TAG = "rustAppWeekCalendar";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_week_calendar, container, false);
        initTabLayout(view);
        return view;
    }

    ViewPager mTabContentVp;
    TabLayout mTabLayout;
    FragmentPagerAdapter mContentPagerAdapter;
    /**
     * Rebuilt on each onCreateView, so a recreated view gets fresh day fragments.
     */
    private List<WeekCalendarAnimeListFragment> mDayFragList;

    private void initTabLayout(View view) {
        mTabContentVp = view.findViewById(R.id.tab_content_vp);
        mTabLayout = view.findViewById(R.id.week_tab_layout);

        // 初始化tab content frags
        mDayFragList = new ArrayList<>();
        // 初始化tab text
        List<String> tabTitleTextList = new ArrayList<>();
        // The list order sets the tab and page order: the first day is tab 0 and page 0.
        for (BangCalendarDay d : mBangCalendarDayList) {
            String cnWeek = d.getWeekday().getCn();
            tabTitleTextList.add(cnWeek);

            WeekCalendarAnimeListFragment animeListFrag = new WeekCalendarAnimeListFragment();
            animeListFrag.setTabTitle(cnWeek);
            animeListFrag.loadData(d.getItems());
            mDayFragList.add(animeListFrag);
        }
        for (String s : tabTitleTextList) {
            mTabLayout.addTab(mTabLayout.newTab().setText(s));
        }

        mContentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mDayFragList.get(position);
            }

            @Override
            public int getCount() {
                // Titles and day fragments are filled in the same loop, so their sizes match and
                // getItem stays in range.
                return tabTitleTextList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitleTextList.get(position);
            }
        };

        mTabContentVp.setAdapter(mContentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from getPageTitle, so the tab text shown comes from
        // tabTitleTextList through the adapter.
        mTabLayout.setupWithViewPager(mTabContentVp);
        mContentPagerAdapter.notifyDataSetChanged();
    }

    public void initCalendarData(List<BangCalendarDay> bangCalendarDayList) {
        // Copying a null list throws here, before any view is built.
        mBangCalendarDayList = new ArrayList<>(bangCalendarDayList);
    }
}
