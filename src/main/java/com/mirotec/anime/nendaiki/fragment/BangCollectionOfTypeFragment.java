/*
 * Shows a user's collections as tabs, one per collection status, each paging to a grid of that
 * status's subjects. setCollectionsOfType stores the data, stores it again in the arguments, and
 * prebuilds one list fragment per collect, and onCreate restores it from the arguments when the
 * field is still null. onCreateView then builds the tab titles and a pager adapter over those
 * prebuilt pages from the same collects list.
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
import com.mirotec.anime.nendaiki.data.model.BangCollectionsOfType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bangumi收藏信息，类型表(已细分在看，已想看，已搁置等)。
 * 上边TabLayout，下边显示收藏的Subject，图片卡片
 */
public class BangCollectionOfTypeFragment extends Fragment {

    private static final String K_COLLECTIONS_OF_TYPE = "key_collections_of_type";
    private BangCollectionsOfType mCollectionsOfType;
    /**
     * Its indexes follow getCollects, the same order the tab titles are built in.
     */
    private List<BangCollectionDataListFragment> mFragmentList;

    TabLayout mTabLayout;
    ViewPager mViewPager;
    FragmentPagerAdapter mPagerAdapter;

    /**
     * Must be called before onCreateView. It builds one page per collect in getCollects order, so
     * the page at index i matches tab i. The data is kept in the arguments, so a fragment the
     * system makes again with the empty constructor takes it from there in onCreate.
     */
    public void setCollectionsOfType(BangCollectionsOfType collectionsOfType) {
        this.mCollectionsOfType = collectionsOfType;
        Bundle args = new Bundle();
        args.putSerializable(K_COLLECTIONS_OF_TYPE, collectionsOfType);
        setArguments(args);
        mFragmentList = new ArrayList<>();
        for (BangCollectionsOfType.CollectsBean bean : mCollectionsOfType.getCollects()) {
            mFragmentList.add(BangCollectionDataListFragment.newOne(bean));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null field means the setter was not called on this instance, so the data is read from
        // the arguments, which also rebuilds the page list.
        if (mCollectionsOfType == null && getArguments() != null) {
            setCollectionsOfType((BangCollectionsOfType) getArguments().getSerializable(K_COLLECTIONS_OF_TYPE));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_tab_view_pager, null, false);
        mTabLayout = v.findViewById(R.id.tab_layout);
        mViewPager = v.findViewById(R.id.view_pager);
        initTabLayout();
        return v;
    }

    private void initTabLayout() {
        final List<BangCollectionsOfType.CollectsBean> collects = mCollectionsOfType.getCollects();
        final List<String> tabTitleList = new ArrayList<>();
        for (BangCollectionsOfType.CollectsBean bean : collects) {
            String title = bean.getStatus().getName();
            // These tabs get only the bare status name; setupWithViewPager later fills the tabs
            // again from the adapter's page titles.
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
            // A status named Done with 12 subjects yields the page title "Done 12".
            tabTitleList.add(title + " " + bean.getList().size());
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        // getItem hands out the prebuilt instances, and FragmentPagerAdapter calls it only for a
        // page it has not added yet.
        mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // Both this list and mFragmentList come from the same collects list, so their
                // sizes match.
                return tabTitleList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitleList.get(position);
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Repopulates the tabs from getPageTitle, so the shown titles carry the subject counts.
        mTabLayout.setupWithViewPager(mViewPager);
        mPagerAdapter.notifyDataSetChanged();
    }
}
