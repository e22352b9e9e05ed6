/*
 * Builds a two-tab pager that switches between the anime and book subject-type fragments.
 * onCreateView inflates the layout and hands it to initTabLayout. That method adds titled tabs,
 * builds a FragmentPagerAdapter on the child fragment manager, attaches it to the ViewPager and
 * links the tab strip to the pager. The page count comes from the title array, so the titles and
 * mBangSubjectTypesFrag must keep the same length and order.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.fragment.dash.BaseBangSubjectTypeFrag;
import com.mirotec.anime.nendaiki.fragment.dash.MainBangAnimeFragment;
import com.mirotec.anime.nendaiki.fragment.dash.MainBangBookFragment;

public class MainPageFragment extends Fragment {
    private static final String TAG = "rustAppMainPageFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_page, container, false);
        initTabLayout(view);
        return view;
    }

    ViewPager mTabContentVp;
    TabLayout mTabLayout;
    FragmentPagerAdapter mTypePagerAdapter;

    /**
     * Created once with this fragment, and indexed by pager position: index 0 is anime and index 1
     * is book, matching the title order.
     */
    private BaseBangSubjectTypeFrag[] mBangSubjectTypesFrag = {
            MainBangAnimeFragment.newInstance(), MainBangBookFragment.newInstance()
    };

    private void initTabLayout(View view) {
        mTabContentVp = view.findViewById(R.id.type_content_vp);
        mTabLayout = view.findViewById(R.id.type_tab_layout);

        final String tabTitlesText[] = {
                getString(R.string.type_anime),
                getString(R.string.type_book)
        };
        for (String title : tabTitlesText) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }

        mTypePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the held instance rather than a new one; FragmentPagerAdapter asks
                // for an item only when no fragment is attached under that position yet.
                return mBangSubjectTypesFrag[position];
            }

            @Override
            public int getCount() {
                return tabTitlesText.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitlesText[position];
            }
        };

        mTabContentVp.setAdapter(mTypePagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the shown tab
        // text comes from tabTitlesText through the adapter.
        mTabLayout.setupWithViewPager(mTabContentVp);
        mTypePagerAdapter.notifyDataSetChanged();
    }

}
