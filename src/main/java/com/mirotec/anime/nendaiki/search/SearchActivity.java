/*
 * Search screen with a text field, a search button and a result ListView. Every text change and
 * every button press passes the text to restartSearchThread. Empty text is ignored, and non-empty
 * text starts a fresh QueryThread. An optional intent extra pre-fills the field, and the watcher
 * treats that like typing. onDestroy interrupts a thread that reports it is searching.
 */
package com.mirotec.anime.nendaiki.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.AnimationEntity;

public class SearchActivity extends Activity {

    /**
     * Intent extra holding text that is put into the search field when the screen opens.
     */
    public static final String KEY_SEARCH_TEXT = "k_search_text";

    private EditText mEt;
    private ResListAdapter mResListAdapter;
    private ImageView mNoResIv;
    private ImageView mNoResTextIv;
    private ImageView mSearchIv;
    private ListView mResLv;
    /**
     * The first instance is never started. restartSearchThread replaces it before any search.
     */
    private QueryThread mQueryThread = new QueryThread();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        mEt = findViewById(R.id.searchEt);
        mSearchIv = findViewById(R.id.searchIv);
        mNoResIv = findViewById(R.id.emptyTipIv);
        mNoResTextIv = findViewById(R.id.emptyTextIv);
        mResLv = findViewById(R.id.searchResRv);

        initUI();
        // This must run after initUI. setText then fires the watcher that is already attached, so
        // pre-filled text is searched straight away.
        judgeIntent(getIntent());
    }

    private void judgeIntent(Intent intent) {
        if (intent == null) return;
        String s = intent.getStringExtra(KEY_SEARCH_TEXT);
        if (!TextUtils.isEmpty(s)) {
            mEt.setText(s);
        }
    }

    @Override
    protected void onDestroy() {
        if (mQueryThread != null && mQueryThread.isSearching()) {
            mQueryThread.interrupt();
        }
        super.onDestroy();
    }

    private void initUI() {
        // The adapter inflates rows with the application context rather than this Activity.
        mResListAdapter = new ResListAdapter(getApplicationContext());
        mResLv.setAdapter(mResListAdapter);

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                restartSearchThread(s.toString());
            }
        });

        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartSearchThread(mEt.getText().toString());
            }
        });

        mResLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's own list, so it matches whatever replaceData
                // last stored.
                AnimationEntity e = mResListAdapter.getItem(position);
                if (null != e) {
                    if (!TextUtils.isEmpty(e.getAnime_bang_id())) {
                    }

                }
            }
        });
    }

    private void restartSearchThread(String input) {
        // Empty input keeps the current thread and results unchanged.
        if (!TextUtils.isEmpty(input)) {
            if (mQueryThread.isSearching()) {
                mQueryThread.interrupt();
                mQueryThread = null;
            }
            // A Java Thread can be started only once, so every search needs a new instance.
            mQueryThread = new QueryThread();
            mQueryThread.search(input);
        }
    }

    /**
     * Each instance runs at most one search. search stores the input and then starts the thread.
     */
    private class QueryThread extends Thread {

        private String input;
        private boolean searching;

        QueryThread() {
            searching = false;
        }

        void search(String sInput) {
            this.input = sInput;
            start();
        }

        boolean isSearching() {
            return searching;
        }

        @Override
        public void run() {
            super.run();
        }
    }
}
