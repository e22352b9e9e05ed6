/*
 * Shows a vertical list of BangSubject rows, each with two names, up to two staff lines and a
 * cover image. Callers fill the list through addAnime. onCreateViewHolder looks up each row's
 * views once, and onBindViewHolder fills them from anList by position. How the cover loads depends
 * on ContextUtils.INSTANCE.canLoadPic(): when it returns true the image may be fetched and is
 * cached on disk, and when it returns false only Glide's cache is read. A tap anywhere on the row
 * root hands the bound entity to the listener given at construction.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.RL;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.util.GlideApp;
import com.mirotec.anime.nendaiki.util.InfoUtils;

import java.util.ArrayList;
import java.util.List;

public class AnimeVerticalListReAdapter extends RecyclerView.Adapter<AnimeVerticalListReAdapter.VH> {

    /**
     * Backing list whose order is the display order; getItemCount reports its size.
     */
    private ArrayList<BangSubject> anList;
    private Fragment fragment;
    private OnItemClickListener itemClickListener;

    public AnimeVerticalListReAdapter(Fragment fragment, OnItemClickListener itemClickListener) {
        anList = new ArrayList<>();
        this.fragment = fragment;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends without calling any notify method, so the RecyclerView shows new entries only after
     * the caller triggers a refresh.
     */
    public void addAnime(BangSubject subject) {
        anList.add(subject);
    }

    public interface OnItemClickListener {
        void OnClick(BangSubject entity);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_an, parent, false);
        VH vh = new VH(view);
        vh.root = view.findViewById(R.id.itemRoot);
        vh.aIv = view.findViewById(R.id.itemIv);
        vh.tv1 = view.findViewById(R.id.titleTv1);
        vh.tv2 = view.findViewById(R.id.titleTv2);
        vh.lbTv = view.findViewById(R.id.l_b_tv);
        vh.myFaIv = view.findViewById(R.id.myFaIv);
        // The favourite icon is hidden on every row this adapter creates, and no bind step makes
        // it visible again.
        vh.myFaIv.setVisibility(View.GONE);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BangSubject entity = anList.get(position);
        holder.tv1.setText(entity.getName_cn());
        holder.tv2.setText(entity.getName());
        loadShortInfo(holder.lbTv, entity);

        final BangSubject.ImagesBean imagesBean = entity.getImages();
        if (null != imagesBean) {
            if (ContextUtils.INSTANCE.canLoadPic()) {
                // With DiskCacheStrategy.ALL, Glide keeps both the source and the resized image on
                // disk, which later cache-only loads can reuse.
                GlideApp.with(fragment).load(imagesBean.getLarge()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading_dots).into(holder.aIv);
            } else {
                // This is a cache-only load. If this URL was never cached, Glide does not go to
                // the network, so the cover stays at the placeholder or blank.
                GlideApp.with(fragment).load(imagesBean.getLarge()).onlyRetrieveFromCache(true)
                        .placeholder(R.drawable.ic_loading_dots).into(holder.aIv);
            }
        } else {
            Log.e(RL.TAG, "没有图片");
            // Clearing the ImageView cancels any request still tied to this recycled view, so an
            // earlier row's cover cannot arrive after the rebind.
            GlideApp.with(fragment).clear(holder.aIv);
            holder.aIv.setImageDrawable(null);
        }

        // The listener captures this binding's final entity, and each rebind replaces it, so a tap
        // reports the item now shown in the row.
        holder.root.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Empties the label first, because a recycled holder may still show the previous row's staff.
     * Each staff entry is written as its jobs joined by InfoUtils.strListToStr, followed directly
     * by the name, with a newline only between entries. For example, three staff give two lines,
     * and one staff gives a single line with no trailing newline.
     */
    private void loadShortInfo(TextView lbTv, BangSubject entity) {
        lbTv.setText("");
        final List<BangSubject.StaffBean> staffBeanList = entity.getStaff();
        if (null == staffBeanList || staffBeanList.isEmpty()) return;

        int minLen = Math.min(2, staffBeanList.size());
        for (int i = 0; i < minLen; i++) {
            lbTv.append(InfoUtils.strListToStr(staffBeanList.get(i).getJobs()));
            lbTv.append(staffBeanList.get(i).getName());
            if (i < minLen - 1) {
                lbTv.append("\n");
            }
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        public View root;
        public TextView tv1;
        public TextView tv2;
        TextView lbTv;
        ImageView myFaIv;
        public ImageView aIv;

        public VH(View itemView) {
            super(itemView);
        }
    }

}
