/*
 * Shows only the load-failure layout, inflated without attaching it to the container; it keeps no
 * state and reads no arguments.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;

public class BangRequestFailFragment extends Fragment {

    /**
     * Public tag string that nothing in this class reads.
     */
    public static final String F_TAG = "f_tag_BangRequestFailFragment";

    public BangRequestFailFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_load_fail, container, false);
    }
}
