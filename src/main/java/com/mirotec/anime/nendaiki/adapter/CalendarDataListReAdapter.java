/*
 * Lists a calendar day's anime items as cover cards showing two names each. replaceList swaps in a
 * copy of the given items and redraws every row. onBindViewHolder fills each card and passes cover
 * loading to GlideStore.glideLoadPic. Only a tap on the cover image reaches the listener, which
 * receives the bound item.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangCalendarDay;
import com.mirotec.anime.nendaiki.util.GlideApp;
import com.mirotec.anime.nendaiki.widget.GlideStore;

import java.util.ArrayList;
import java.util.List;

public class CalendarDataListReAdapter extends RecyclerView.Adapter<CalendarDataListReAdapter.VH> {

    private ArrayList<BangCalendarDay.AnimeItem> anList;
    private Fragment fragment;
    private OnItemClickListener itemClickListener;

    public CalendarDataListReAdapter(Fragment fragment, OnItemClickListener itemClickListener) {
        anList = new ArrayList<>();
        this.fragment = fragment;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the items, so later changes to the caller's list do not alter the data behind the
     * RecyclerView. A null argument throws in the ArrayList copy constructor.
     */
    public void replaceList(List<BangCalendarDay.AnimeItem> items) {
        anList = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_data, parent, false);
        VH vh = new VH(view);
        vh.aIv = view.findViewById(R.id.cover_iv);
        vh.tv1 = view.findViewById(R.id.name_tv1);
        vh.tv2 = view.findViewById(R.id.name_tv2);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BangCalendarDay.AnimeItem entity = anList.get(position);
        holder.tv1.setText(entity.getName_cn());
        holder.tv2.setText(entity.getName());
        final BangCalendarDay.AnimeItem.ImagesBean imgBean = entity.getImages();
        // Items without images get no load call and show no cover.
        if (null != imgBean){
            GlideStore.glideLoadPic(fragment,imgBean.getLarge(),R.drawable.ic_loading_dots_24,holder.aIv);
        } else {
            // Cancels any pending load left from this recycled view's earlier binding, then
            // empties it, so the previous item's cover is not shown.
            GlideApp.with(fragment).clear(holder.aIv);
            holder.aIv.setImageDrawable(null);
        }

        // Only the cover image is clickable; taps on the name texts do nothing.
        holder.aIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnClick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return anList.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView aIv;
        TextView tv1;
        TextView tv2;

        VH(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void OnClick(BangCalendarDay.AnimeItem item);
    }
}
