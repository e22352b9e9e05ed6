/*
 * Feeds a RecyclerView with character rows: an image, the original name, a role line, and a line
 * listing the voice actors. Callers append items with addData, which notifies nothing, so the
 * RecyclerView shows them only after the caller notifies the adapter or sets it after filling.
 * onBindViewHolder fills every view on each bind, even when a value is missing, so recycled rows
 * never keep old content. Clicks go to an optional listener with the row's CrtBean.
 */
package com.mirotec.anime.nendaiki.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import java.util.List;
import java.util.Locale;

/**
 * 角色列表
 */
public class DetailCharacterAdapter extends RecyclerView.Adapter<DetailCharacterAdapter.VH> {
    private static final String TAG = "rustAppDetailChar";
    private List<BangSubject.CrtBean> crtList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public DetailCharacterAdapter(Context context) {
        this.crtList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends without any notify call; positions follow the order of insertion.
     */
    public void addData(BangSubject.CrtBean crtBean) {
        crtList.add(crtBean);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_character_content, parent, false);
        VH vh = new VH(itemView);
        vh.cIv = itemView.findViewById(R.id.left_iv);
        vh.root = itemView.findViewById(R.id.root);
        vh.tv1 = itemView.findViewById(R.id.tv1);
        vh.tv2 = itemView.findViewById(R.id.tv2);
        vh.tv3 = itemView.findViewById(R.id.tv3);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BangSubject.CrtBean crt = crtList.get(position);
        holder.tv1.setText(crt.getName());
        // Shows the role name, then the Chinese name, with a fixed CHINA locale. For example, role
        // "主角" and name_cn "Foo" give "主角 Foo". A null value prints as "null".
        holder.tv2.setText(String.format(Locale.CHINA, "%s %s", crt.getRole_name(), crt.getName_cn()));
        if (crt.getImages() != null) {
            // When canLoadPic is true, the grid image is fetched and fully disk-cached. Otherwise
            // only an image already in cache can show, and no network request is made.
            if (ContextUtils.INSTANCE.canLoadPic()) {
                GlideApp.with(context)
                        .load(crt.getImages().getGrid())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading_dots)
                        .into(holder.cIv);
            } else {
                GlideApp.with(context)
                        .load(crt.getImages().getGrid())
                        .onlyRetrieveFromCache(true)
                        .placeholder(R.drawable.ic_loading_dots)
                        .into(holder.cIv);
            }

        } else {
            Log.e(TAG, "images is NULL");
            // Cancels any request still bound to this recycled ImageView, so an image for another
            // row cannot load into it later.
            GlideApp.with(context).clear(holder.cIv);
            holder.cIv.setImageDrawable(null);
        }
        // 显示CV信息
        List<BangSubject.CrtBean.ActorsBean> actorsBeanList = crt.getActors();
        // Builds "CV: " followed by the names, with ", " only between them. For example, actors A
        // and B give "CV: A, B". A null or empty list clears the text.
        if (actorsBeanList != null && !actorsBeanList.isEmpty()) {
            StringBuilder cvStrSb = new StringBuilder();
            cvStrSb.append("CV: ");
            int cvSize = actorsBeanList.size();
            for (int i = 0; i < cvSize; i++) {
                cvStrSb.append(actorsBeanList.get(i).getName());
                if (i < cvSize - 1) {
                    cvStrSb.append(", ");
                }
            }
            holder.tv3.setText(cvStrSb.toString());
        } else {
            holder.tv3.setText("");
        }
        // 点击查看某人信息
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(crt);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return crtList.size();
    }

    /**
     * The fields are assigned in onCreateViewHolder, not in this constructor.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView cIv;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        View root;

        VH(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BangSubject.CrtBean crt);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
