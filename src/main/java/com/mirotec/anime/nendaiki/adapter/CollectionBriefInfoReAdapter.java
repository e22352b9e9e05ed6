/*
 * Shows one row per BangCollectionStatus, with its two names on the left and a detail line listing
 * each collect's status name and count. updateList copies the given list and redraws all rows.
 * Before the first updateList call the list is null, and getItemCount then reports zero. The click
 * listener is optional and is read at tap time, so it can be set or changed after binding.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangCollectionStatus;
import com.mirotec.anime.nendaiki.util.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionBriefInfoReAdapter extends RecyclerView.Adapter<CollectionBriefInfoReAdapter.CHolder> {

    private List<BangCollectionStatus> collectionStatusList;

    /**
     * Sorts collects by ascending status id by subtracting the two ids. For example, ids 3 and 1
     * give 2, so 3 sorts after 1.
     */
    private Comparator<BangCollectionStatus.CollectsBean> mComparator = new Comparator<BangCollectionStatus.CollectsBean>() {
        @Override
        public int compare(BangCollectionStatus.CollectsBean o1, BangCollectionStatus.CollectsBean o2) {
            int id1 = o1.getStatus().getId();
            int id2 = o2.getStatus().getId();
            return id1 - id2;
        }
    };

    private OnItemClickListener onItemClickListener;

    public void updateList(List<BangCollectionStatus> statusList) {
        // Copies the list, so later changes to the caller's list do not change the rows behind the
        // RecyclerView.
        collectionStatusList = new ArrayList<>(statusList);
        notifyDataSetChanged();
    }

    // 可空
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BangCollectionStatus status);
    }

    @NonNull
    @Override
    public CHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View root = inflater.inflate(R.layout.item_collection_status, viewGroup, false);
        return new CHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CHolder cHolder, int pos) {
        final BangCollectionStatus status = collectionStatusList.get(pos);
        cHolder.leftTv1.setText(status.getName_cn());
        cHolder.leftTv2.setText(status.getName());

        // 排序
        List<BangCollectionStatus.CollectsBean> collectsList = status.getCollects();
        // Sorts the list returned by getCollects in place on every bind, so the displayed order
        // always follows status id.
        Collections.sort(collectsList, mComparator);

        // Each collect adds its status name, a space, its count and a tab. For example, two
        // collects give "A 3\tB 5\t", with a trailing tab.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < collectsList.size(); i++) {
            sb.append(collectsList.get(i).getStatus().getName());
            sb.append(" ");
            sb.append(collectsList.get(i).getCount());
            sb.append("\t");
        }
        cHolder.detailTv.setText(sb.toString());

        cHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens and may be null, so the check is
                // needed to skip the call.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(status);
                }
            }
        });
        // setElevation exists only from API 21 (Lollipop). Older devices skip it and show the row
        // without the 2 dp shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cHolder.root.setElevation(ContextUtils.INSTANCE.dpToPx(2));
        }
    }

    @Override
    public int getItemCount() {
        return collectionStatusList == null ? 0 : collectionStatusList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class CHolder extends RecyclerView.ViewHolder {

        View root;
        TextView leftTv1;
        TextView leftTv2;
        TextView detailTv;

        /**
         * Looks up the child views once per holder, so each bind reuses them instead of searching
         * the layout again.
         */
        CHolder(View root) {
            super(root);
            this.root = root;
            this.leftTv1 = root.findViewById(R.id.left_tv_1);
            this.leftTv2 = root.findViewById(R.id.left_tv_2);
            this.detailTv = root.findViewById(R.id.detail_tv);
        }
    }
}
