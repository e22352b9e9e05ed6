/*
 * Shows a fixed layout for a user with no anime collection; UserAnimeCollectionFrag places it in
 * its container when a fetch returns nothing.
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

/**
 * 没有动画收藏
 */
public class NoAnimeCollectionFragment extends Fragment {

    public static NoAnimeCollectionFragment newOne() {
        return new NoAnimeCollectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root keeps its layout
        // parameters and the fragment manager adds the view.
        return inflater.inflate(R.layout.frag_no_anime_collection, container, false);
    }
}
