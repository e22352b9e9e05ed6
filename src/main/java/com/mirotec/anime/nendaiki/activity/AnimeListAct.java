/*
 * Opens the anime list for one season. goAnimeListAct puts the season ID in the Intent, and
 * onCreate reads it back. The ID becomes the toolbar title and is passed on in the arguments of an
 * AnimeListFragment placed in the container.
 */
package com.mirotec.anime.nendaiki.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.fragment.AnimeListFragment;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.widget.ViewStore;

/**
 * 一个季度的动画列表
 */
public class AnimeListAct extends BaseCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_anime_list);
        // Null when the activity is started without the extra; the null then reaches both the
        // title and the fragment arguments.
        String seasonID = getIntent().getStringExtra(AppProtocolKt.K_SEASON_ID);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewStore.INSTANCE.initToolbarCommonStyle(this, toolbar);
        toolbar.setTitle(seasonID);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AnimeListFragment f = new AnimeListFragment();
        // The ID travels in the fragment's arguments Bundle under the same key as the Intent
        // extra, so it is restored with the fragment when the system recreates it.
        Bundle args = new Bundle();
        args.putString(AppProtocolKt.K_SEASON_ID, seasonID);
        f.setArguments(args);
        ContextUtils.INSTANCE.addFragmentToActivity(getSupportFragmentManager(), f, R.id.container);
    }

    public static void goAnimeListAct(Context ctx, String seasonID) {
        Intent i = new Intent(ctx, AnimeListAct.class);
        i.putExtra(AppProtocolKt.K_SEASON_ID, seasonID);
        ctx.startActivity(i);
    }
}
