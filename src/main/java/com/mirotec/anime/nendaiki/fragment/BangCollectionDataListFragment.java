/*
 * Shows the subjects of one collection status as a three-column grid of square cards, and a tap
 * opens the subject's detail screen. The bean arrives through newOne, which sets it at once and
 * also stores it in the arguments. setCollectsBean builds a new adapter filled with the bean's
 * list, and onCreateView only attaches that adapter to a fresh grid.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.adapter.CardBangCollectionReAdapter;
import com.mirotec.anime.nendaiki.data.model.BangCollectionsOfType;
import com.mirotec.anime.nendaiki.detail.BangSubjectDetailAct;
import com.mirotec.anime.nendaiki.widget.ViewStore;

public class BangCollectionDataListFragment extends Fragment {


    /**
     * The same span count goes to the layout manager and to the item decoration, so the spacing
     * matches the columns.
     */
    private static final int LIST_SPAN_COUNT = 3;

    private static final String TAG = "rustAppBCData";
    private static final String K_COLLECTS_BEAN = "key_collects_bean";
    private BangCollectionsOfType.CollectsBean mCollectsBean;
    private CardBangCollectionReAdapter mAdapter;

    public BangCollectionDataListFragment() {
    }


    /**
     * The bean is set through a setter and kept in the arguments, so a fragment the system makes
     * again with the empty constructor takes it from there in onCreate.
     */
    public static BangCollectionDataListFragment newOne(BangCollectionsOfType.CollectsBean collectsBean) {
        BangCollectionDataListFragment dataListFragment = new BangCollectionDataListFragment();
        dataListFragment.setCollectsBean(collectsBean);
        Bundle args = new Bundle();
        args.putSerializable(K_COLLECTS_BEAN, collectsBean);
        dataListFragment.setArguments(args);
        return dataListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null adapter means setCollectsBean was never called on this instance, as with one made
        // through the empty constructor, so the bean is read from the arguments.
        if (mAdapter == null && getArguments() != null) {
            setCollectsBean((BangCollectionsOfType.CollectsBean) getArguments().getSerializable(K_COLLECTS_BEAN));
        }
    }


    /**
     * Each call replaces the adapter and its list; the bean must not be null, since getList is
     * called on it.
     */
    public void setCollectsBean(BangCollectionsOfType.CollectsBean collectsBean) {
        this.mCollectsBean = collectsBean;
        mAdapter = new CardBangCollectionReAdapter(CardBangCollectionReAdapter.CARD_TYPE.SQUARE, this, new CardBangCollectionReAdapter.OnItemClickListener() {
            @Override
            public void OnClick(BangCollectionsOfType.CollectsBean.SubjectListBean item) {
                BangSubjectDetailAct.goBangSubjectDetailAct(getContext(), item.getSubject_id());
            }
        });
        mAdapter.replaceList(mCollectsBean.getList());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the bean having been set, through newOne or the arguments, before the view is
        // created.
        Log.d(TAG, "收藏列表界面: " + mCollectsBean.getStatus().getName());
        View v = inflater.inflate(R.layout.frag_re_list, null, false);
        RecyclerView rv = v.findViewById(R.id.re_list_view);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), LIST_SPAN_COUNT));
        rv.addItemDecoration(ViewStore.INSTANCE.getReViewItemDecoration(LIST_SPAN_COUNT, 4));
        // The adapter may have been filled before this RecyclerView existed, so the list is
        // rebound here.
        mAdapter.notifyDataSetChanged();
        return v;
    }
}
