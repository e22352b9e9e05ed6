/*
 * Page for the season list: sets up the toolbar with a fixed title and a back arrow that closes
 * the page, then places a new AnimeSeasonListFrag in the container; the activity loads no data
 * itself.
 */
package com.mirotec.anime.nendaiki.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.fragment.AnimeSeasonListFrag;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.widget.ViewStore;

/**
 * 季度动画列表
 */
public class AnimeSeasonAct extends BaseCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_anime_season);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewStore.INSTANCE.initToolbarCommonStyle(this, toolbar);
        toolbar.setTitle(R.string.anime_season);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ContextUtils.INSTANCE.addFragmentToActivity(getSupportFragmentManager(),
                AnimeSeasonListFrag.newInstance(), R.id.container);
    }
}
