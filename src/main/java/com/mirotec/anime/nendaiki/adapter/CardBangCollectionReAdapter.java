/*
 * Shows collected subjects as cards, using the layout that matches the card type fixed at
 * construction. replaceList swaps in a copy of the given entries and redraws all rows. Each bind
 * reads the wrapper's inner subject for the title and the cover. The cover follows the same rule
 * as the other cards: it may fetch with disk caching when ContextUtils.INSTANCE.canLoadPic()
 * returns true, and reads only the cache otherwise. A tap on the cover passes the whole wrapper
 * entry, not the inner subject, to the listener.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangCollectionsOfType;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.util.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的追番
 */
public class CardBangCollectionReAdapter extends RecyclerView.Adapter<CardBangCollectionReAdapter.VH> {

    /**
     * Log tag; CardBangSubjectReAdapter uses the same string.
     */
    private static final String TAG = "rustAppCardBang";
    private ArrayList<BangCollectionsOfType.CollectsBean.SubjectListBean> subjectList;
    private CARD_TYPE mCardType;
    private Fragment fragment;
    private OnItemClickListener itemClickListener;

    /**
     * RECT selects the calendar card layout and SQUARE selects the square layout. Both layouts
     * must contain cover_iv, name_tv1 and name_tv2, because the holder looks them up by those ids.
     */
    public enum CARD_TYPE {
        RECT,
        SQUARE
    }

    public CardBangCollectionReAdapter(CARD_TYPE card_type, Fragment fragment, OnItemClickListener itemClickListener) {
        subjectList = new ArrayList<>();
        this.mCardType = card_type;
        this.fragment = fragment;
        this.itemClickListener = itemClickListener;
    }

    public void replaceList(List<BangCollectionsOfType.CollectsBean.SubjectListBean> items) {
        subjectList = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Default layout. If mCardType is null, neither equals check matches, so the calendar card
        // layout stays selected.
        int layoutID = R.layout.item_calendar_data;
        if (CARD_TYPE.RECT.equals(mCardType)) {
            layoutID = R.layout.item_calendar_data;
        } else if (CARD_TYPE.SQUARE.equals(mCardType)) {
            layoutID = R.layout.item_subject_square;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        VH vh = new VH(view);
        vh.aIv = view.findViewById(R.id.cover_iv);
        vh.tv1 = view.findViewById(R.id.name_tv1);
        vh.tv2 = view.findViewById(R.id.name_tv2);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BangCollectionsOfType.CollectsBean.SubjectListBean entity = subjectList.get(position);
        final BangCollectionsOfType.CollectsBean.SubjectListBean.SubjectBean subject = entity.getSubject();
        // TextUtils.isEmpty treats null as empty, so a subject with a missing or blank Chinese
        // name shows its plain name. For example, name_cn "" with name "X" displays "X".
        if (TextUtils.isEmpty(subject.getName_cn())) {
            holder.tv1.setText(subject.getName());
        } else {
            holder.tv1.setText(subject.getName_cn());
        }
        final BangCollectionsOfType.CollectsBean.SubjectListBean.SubjectBean.ImagesBean imgBean = subject.getImages();
        if (null != imgBean) {
            // When pictures may be loaded, Glide fetches the cover and caches both the source and
            // the resized image on disk.
            if (ContextUtils.INSTANCE.canLoadPic()) {
                GlideApp.with(fragment).load(imgBean.getLarge()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading_dots).into(holder.aIv);
            } else {
                // Cache-only load: a cover that was never cached stays at the placeholder instead
                // of being downloaded.
                GlideApp.with(fragment).load(imgBean.getLarge()).onlyRetrieveFromCache(true)
                        .placeholder(R.drawable.ic_loading_dots).into(holder.aIv);
            }
        } else {
            Log.e(TAG, "images is NULL");
            // Cancels any request still tied to the recycled view and empties it, so a stale cover
            // from another row cannot appear.
            GlideApp.with(fragment).clear(holder.aIv);
            holder.aIv.setImageDrawable(null);
        }

        // The click listener captures this binding's entry; a later rebind replaces it with the
        // new row's entry.
        holder.aIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnClick(entity);
            }
        });

    }

    @Override
    public int getItemCount() {
        return subjectList.size();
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
        void OnClick(BangCollectionsOfType.CollectsBean.SubjectListBean entity);
    }
}
