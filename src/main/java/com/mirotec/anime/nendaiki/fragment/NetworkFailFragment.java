/*
 * Shows a fixed network-failure layout, created through newOne.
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

public class NetworkFailFragment extends Fragment {
    public static NetworkFailFragment newOne() {
        return new NetworkFailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against any container.
        return inflater.inflate(R.layout.frag_network_fail, null, false);
    }
}
