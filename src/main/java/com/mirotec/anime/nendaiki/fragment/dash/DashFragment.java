/*
 * Hosts the two main pages behind a bottom TabLayout: a main page and the user's anime collection.
 * onCreateView only inflates the layout. onViewCreated then finds the pager and the tab bar and
 * adds one tab per title. It builds a FragmentPagerAdapter on the child fragment manager, with
 * page count and titles taken from the same title array, and finally links the tabs to the pager.
 */
package com.mirotec.anime.nendaiki.fragment.dash;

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
import com.mirotec.anime.nendaiki.fragment.MainPageFragment;
import com.mirotec.anime.nendaiki.fragment.UserAnimeCollectionFrag;

public class DashFragment extends Fragment {

    ViewPager mTabContentVp;

    MainPageFragment mMainPageFragment = new MainPageFragment();
    UserAnimeCollectionFrag mUserAnimeCollectionFrag = new UserAnimeCollectionFrag();
    /**
     * Positions here must match tabTitlesText: 0 is the main page and 1 is the collection. Both
     * pages are created with this fragment, so getItem hands the pager the same two instances
     * every time.
     */
    private Fragment[] mDashFrags = {mMainPageFragment, mUserAnimeCollectionFrag};
    FragmentPagerAdapter mTypePagerAdapter;
    TabLayout mTabLayout;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_dash_bottom_navigation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mTabContentVp = view.findViewById(R.id.dash_vp);
        mTabLayout = view.findViewById(R.id.bottom_tab_layout);
        super.onViewCreated(view, savedInstanceState);

        // This array sets the page count (2), and getItem indexes mDashFrags with the same
        // positions. Adding a title without a fragment would make getItem throw
        // ArrayIndexOutOfBoundsException.
        final String[] tabTitlesText = new String[]{getString(R.string.main_page), getString(R.string.my_page)};
        for (String i : tabTitlesText) {
            mTabLayout.addTab(mTabLayout.newTab().setText(i));
        }

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mTypePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return tabTitlesText.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mDashFrags[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitlesText[position];
            }

        };
        mTabContentVp.setAdapter(mTypePagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, keeping tab
        // selection and page selection in sync.
        mTabLayout.setupWithViewPager(mTabContentVp);
        mTypePagerAdapter.notifyDataSetChanged();
    }
}
