/*
 * Lists a user's collection statuses as brief cards, and a tap opens the subject list of that
 * status for the user. The adapter is built in the constructor, so setCollectionStatusList can
 * fill it before or after the view exists. setBangUserID should be called before any tap, since
 * the click sends that id along with the item's two names.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.RFApp;
import com.mirotec.anime.nendaiki.activity.BangCollectionSubjectListActivity;
import com.mirotec.anime.nendaiki.adapter.CollectionBriefInfoReAdapter;
import com.mirotec.anime.nendaiki.data.model.BangCollectionStatus;
import com.mirotec.anime.nendaiki.util.ContextUtils;

import java.util.List;

/**
 * 收藏状态列表
 */
public class CollectionStatusFragment extends Fragment {

    private CollectionBriefInfoReAdapter mCollectionListAdapter;
    /**
     * Stays null until setBangUserID is called and is passed on as it is.
     */
    private String mBangUserID;

    public CollectionStatusFragment() {
        mCollectionListAdapter = new CollectionBriefInfoReAdapter();
    }

    /**
     * 设置用户名
     *
     * @param bangUserID Bangumi用户名
     */
    public void setBangUserID(String bangUserID) {
        this.mBangUserID = bangUserID;
    }

    /***
     * 更新数据
     * @param bcsList BangCollectionStatus
     */
    public void setCollectionStatusList(List<BangCollectionStatus> bcsList) {
        // Goes straight to the long-lived adapter, so calling it before onCreateView is fine.
        mCollectionListAdapter.updateList(bcsList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_collection_status, container, false);
        RecyclerView rv = v.findViewById(R.id.re_view);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets 25dp of top space and the others none; with 25dp at every
                // bottom, the gap between two cards is 25dp, plus 20dp on each side.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (int) ContextUtils.INSTANCE.dpToPx(RFApp.getInstance(), 25);
                } else {
                    outRect.top = 0;
                }
                outRect.left = (int) ContextUtils.INSTANCE.dpToPx(RFApp.getInstance(), 20);
                outRect.right = (int) ContextUtils.INSTANCE.dpToPx(RFApp.getInstance(), 20);
                outRect.bottom = (int) ContextUtils.INSTANCE.dpToPx(RFApp.getInstance(), 25);
            }
        });
        rv.setAdapter(mCollectionListAdapter);
        // Rebinds the list in case the adapter was filled before this RecyclerView existed.
        mCollectionListAdapter.notifyDataSetChanged();
        mCollectionListAdapter.setOnItemClickListener(new CollectionBriefInfoReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BangCollectionStatus item) {
                // The current mBangUserID is read at click time, so a later setBangUserID affects
                // the next tap.
                BangCollectionSubjectListActivity.go(getContext(), mBangUserID, item.getName_cn(), item.getName());
            }
        });
        return v;
    }


}
