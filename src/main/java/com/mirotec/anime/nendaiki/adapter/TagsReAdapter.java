/*
 * Holds an editable list of tag strings and shows each with a delete icon. getDataList exposes the
 * live list, and the edit methods change it in place. delItemOnPos and replaceOrAddTag redraw, but
 * updateDataList does not. Taps report the tag and its position to OnItemClick.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;

import java.util.LinkedList;
import java.util.List;

public class TagsReAdapter extends RecyclerView.Adapter<TagsReAdapter.TVH> {

    private OnItemClick onItemClick;

    private List<String> dataList = new LinkedList<>();

    public void updateDataList(List<String> s) {
        // Copies s, so later edits here don't touch the caller's list.
        dataList = new LinkedList<>(s);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void delItemOnPos(int pos) {
        // Removes by index. The full redraw rebinds the remaining rows, so their captured
        // positions shift down by one.
        dataList.remove(pos);
        notifyDataSetChanged();
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void replaceOrAddTag(String orignal, String curTag) {
        // An empty original means adding. A curTag already present also goes to addNewTag, which
        // then ignores it. For example, starting from [a, b], replace("a", "c") gives [c, b],
        // replace("a", "b") leaves [a, b], and replace("x", "c") matches nothing and changes
        // nothing.
        if (TextUtils.isEmpty(orignal) || dataList.contains(curTag)) {
            addNewTag(curTag);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                if (orignal.equals(dataList.get(i))) {
                    dataList.set(i, curTag);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    private void addNewTag(String s) {
        // Keeps tags unique by dropping duplicates without notice.
        if (!dataList.contains(s)) {
            dataList.add(s);
        }
    }

    @NonNull
    @Override
    public TVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tag, viewGroup, false);
        return new TVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TVH tvh, final int position) {
        final String tag = dataList.get(position);
        tvh.tagTv.setText(tag);
        tvh.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    // position is captured at bind time and stays correct only because every edit
                    // here redraws all rows.
                    onItemClick.onDelClick(tag, position);
                }
            }
        });
        tvh.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onTagClick(tag, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClick {
        void onDelClick(String tag, int clickedPos);

        void onTagClick(String tag, int clickedPos);
    }

    static class TVH extends RecyclerView.ViewHolder {
        TextView tagTv;
        ImageView delIv;

        TVH(View v) {
            super(v);
            tagTv = v.findViewById(R.id.left_tv);
            delIv = v.findViewById(R.id.del_iv);
        }
    }

}
