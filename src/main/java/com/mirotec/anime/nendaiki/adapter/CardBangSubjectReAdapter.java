/*
 * Shows BangSubject entries as cover cards. Entries arrive one at a time through
 * replaceOrAddEntityAndNotify, which keeps at most one entry per id by replacing a match or
 * appending otherwise. onBindViewHolder sets the title, preferring the Chinese name. It loads the
 * cover from the network with disk caching, or only from cache when
 * ContextUtils.INSTANCE.canLoadPic() returns false. A tap on the cover passes the bound subject to
 * the listener.
 */
package com.mirotec.anime.nendaiki.adapter;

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
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.util.GlideApp;

import java.util.ArrayList;

public class CardBangSubjectReAdapter extends RecyclerView.Adapter<CardBangSubjectReAdapter.VH> {

    private static final String TAG = "rustAppCardBang";
    private ArrayList<BangSubject> subjectList;
    private Fragment fragment;
    private OnItemClickListener itemClickListener;

    public CardBangSubjectReAdapter(Fragment fragment, OnItemClickListener itemClickListener) {
        subjectList = new ArrayList<>();
        this.fragment = fragment;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Searches the list linearly for the first entry whose id matches. A new id is appended and
     * the whole list is refreshed; a known id replaces its entry in place and only that row is
     * redrawn. For example, with ids [5, 9], entity 9 replaces index 1, and entity 7 is appended
     * at index 2.
     */
    public void replaceOrAddEntityAndNotify(final BangSubject entity) {
        boolean isNew = true;
        int idx = -1;
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getId() == entity.getId()) {
                isNew = false;
                idx = i;
                break;
            }
        }
        if (isNew) {
            subjectList.add(entity);
            notifyDataSetChanged();
        } else {
            subjectList.set(idx, entity);
            notifyItemChanged(idx);
        }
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
        final BangSubject entity = subjectList.get(position);
        // A null or empty Chinese name falls back to the plain name.
        if (TextUtils.isEmpty(entity.getName_cn())) {
            holder.tv1.setText(entity.getName());
        } else {
            holder.tv1.setText(entity.getName_cn());
        }
        final BangSubject.ImagesBean imgBean = entity.getImages();
        if (null != imgBean) {
            // The network load caches both the source and the resized image on disk, so a later
            // cache-only load can find the image.
            if (ContextUtils.INSTANCE.canLoadPic()) {
                GlideApp.with(fragment).load(imgBean.getLarge()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading_dots).into(holder.aIv);
            } else {
                // The cover comes only from Glide's cache; an image that was never cached stays at
                // the placeholder.
                GlideApp.with(fragment).load(imgBean.getLarge()).onlyRetrieveFromCache(true)
                        .placeholder(R.drawable.ic_loading_dots).into(holder.aIv);
            }
        } else {
            Log.e(TAG, "images is NULL");
            // Clearing cancels a pending load from this recycled view's previous row before the
            // image is emptied.
            GlideApp.with(fragment).clear(holder.aIv);
            holder.aIv.setImageDrawable(null);
        }

        // Only the cover image is clickable. The listener receives the entity captured for this
        // binding.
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
        void OnClick(BangSubject entity);
    }
}
