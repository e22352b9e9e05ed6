/*
 * Shows a page whose list holds a single row pairing the app name with the installed version name,
 * built through DetailContentAdapter; the toolbar's back arrow closes the page.
 */
package com.mirotec.anime.nendaiki.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.detail.DetailContentAdapter;
import com.mirotec.anime.nendaiki.widget.ViewStore;

/**
 * 关于本应用
 */
public class AboutAppActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewStore.INSTANCE.initToolbarCommonStyle(this, toolbar);
        toolbar.setTitle(R.string.about);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty so that, if the package lookup fails, the row still appears with a blank
        // version rather than a null one.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfo: ", e);
        }
        // Both click callbacks do nothing and the long press returns false, so the version row is
        // display only and a long press is never reported as handled.
        DetailContentAdapter adapter = new DetailContentAdapter(new DetailContentAdapter.ItemClickListener() {
            @Override
            public void onClick(DetailContentAdapter.Content content) {
            }

            @Override
            public boolean onLongPressed(DetailContentAdapter.Content c) {
                return false;
            }
        });
        adapter.addContent(getString(R.string.app_name), versionName);
        RecyclerView rv = findViewById(R.id.re_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}
