/*
 * ListView adapter over a private list of AnimationEntity. It shows one text row per entity, using
 * the Chinese name and falling back to the Japanese one.
 */
package com.mirotec.anime.nendaiki.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.AnimationEntity;

import java.util.ArrayList;
import java.util.List;

class ResListAdapter extends BaseAdapter {

    ResListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    private List<AnimationEntity> aList = new ArrayList<>(40);

    /**
     * Copies the given elements into the adapter's own list, replacing what was there. It does not
     * notify the ListView, so the caller must call notifyDataSetChanged for the change to show.
     */
    void replaceData(List<AnimationEntity> list) {
        aList.clear();
        aList.addAll(list);
    }

    @Override
    public int getCount() {
        return aList.size();
    }

    @Override
    public AnimationEntity getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // A recycled row is reused as is, and its text is overwritten below, so no stale name
        // stays.
        if (null == convertView) {
            v = inflater.inflate(R.layout.list_item_s_res, parent, false);
        } else {
            v = convertView;
        }
        TextView tv = v.findViewById(R.id.r_item_tv1);
        AnimationEntity e = aList.get(position);  // 给数据
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the Japanese name.
        if (TextUtils.isEmpty(e.getName_zh())) {
            tv.setText(e.getName_jp());
        } else {
            tv.setText(e.getName_zh());
        }
        return v;
    }
}
