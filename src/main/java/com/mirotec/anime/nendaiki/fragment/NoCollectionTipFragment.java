/*
 * Shows a fixed no-collection tip layout, created through newOne.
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

public class NoCollectionTipFragment extends Fragment {

    public static NoCollectionTipFragment newOne() {
        return new NoCollectionTipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout parameters are not resolved against a container.
        return inflater.inflate(R.layout.frag_no_collection, null, false);
    }
}
