/*
 * Checks that the search screen, started from the application context with a text extra, shows
 * that text in its input field and builds its search button and result list.
 */
package com.mirotec.anime.nendaiki.search;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.mirotec.anime.nendaiki.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The search screen opens with the text it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void opensWithPassedText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the activity is not declared in the
        // manifest, so the test stops here before any launch.
        assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, SearchActivity.class), 0));
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        app.startActivity(new Intent(app, SearchActivity.class)
                .putExtra(SearchActivity.KEY_SEARCH_TEXT, "星空").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Robolectric only records the start; AppHost builds the activity from that recorded
        // intent, so the extra arrives as it would in a real launch.
        Activity search = AppHost.startNextActivity();
        assertEquals("星空", ((EditText) search.findViewById(R.id.searchEt)).getText().toString());
        assertNotNull(search.findViewById(R.id.searchIv));
        assertNotNull(search.findViewById(R.id.searchResRv));
    }
}
