/*
 * Lists blog entries of a BangSubject, each with the author's avatar and nickname, a dateline, a
 * title and a summary. updateTopicList copies the caller's list in and must run before the
 * RecyclerView asks for items, because blogList starts null. It does not notify, so the caller
 * triggers the redraw. A tap on a row reports its position, which getBlog turns back into the
 * entry, and a tap on the avatar or nickname reports the author's id.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.widget.GlideStore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SubjectBlogReAdapter extends RecyclerView.Adapter<SubjectBlogReAdapter.CVH> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<BangSubject.BlogBean> blogList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SubjectBlogReAdapter(Context context) {
        this.context = context;
    }

    public void updateTopicList(List<BangSubject.BlogBean> s) {
        if (s != null) {
            // Because of the copy, later changes to the caller's list don't reach the adapter
            // until updateTopicList runs again. A null argument becomes an empty list.
            blogList = new ArrayList<>(s);
        } else {
            blogList = new ArrayList<>();
        }
    }

    public BangSubject.BlogBean getBlog(int pos) {
        return blogList.get(pos);
    }

    @NonNull
    @Override
    public CVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blog_of_bang_subject,
                viewGroup, false);
        return new CVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CVH cvh, final int pos) {
        BangSubject.BlogBean dataItem = blogList.get(pos);
        final BangSubject.BlogBean.BlogUserBean user = dataItem.getUser();
        cvh.timestampTv.setText(dataItem.getDateline());
        cvh.bot1Tv.setText(dataItem.getTitle());
        cvh.bot2Tv.setText(dataItem.getSummary());
        // When there is no user, the nickname text, the avatar image and their click listeners
        // keep whatever a recycled holder last bound.
        if (user != null) {
            cvh.nicknameTv.setText(user.getNickname());
            GlideStore.glideLoadPic(context, user.getAvatar().getLarge(), R.drawable.ic_loading_dots_24, cvh.avatarIv);

            cvh.avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The avatar and the nickname report the same user id.
                        onItemClickListener.onUserFiledClick(user.getId());
                    }
                }
            });
            cvh.nicknameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onUserFiledClick(user.getId());
                    }
                }
            });
        }

        cvh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // pos is the position at bind time, and the caller can map it back to the
                    // entry with getBlog(pos).
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    static class CVH extends RecyclerView.ViewHolder {
        View root;
        CircleImageView avatarIv;
        TextView nicknameTv;
        TextView timestampTv;
        TextView bot1Tv;
        TextView bot2Tv;

        CVH(View root) {
            super(root);
            this.root = root;
            avatarIv = root.findViewById(R.id.left_iv);
            nicknameTv = root.findViewById(R.id.name_tv);
            timestampTv = root.findViewById(R.id.time_tv);
            bot1Tv = root.findViewById(R.id.bot_1_tv);
            bot2Tv = root.findViewById(R.id.bot_2_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int clickedPos);

        void onUserFiledClick(int uid);
    }
}
