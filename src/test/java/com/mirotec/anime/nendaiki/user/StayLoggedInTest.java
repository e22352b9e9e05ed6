/*
 * Simulates a cold start with a stored login. After a real login as user 1, the online flag is
 * cleared. The welcome screen, the services it starts and its delay then lead to the dashboard,
 * which must refresh the token and show the user. A second dashboard, built after the stored user
 * id is changed to 9, must show the auto-login failure toast.
 */
package com.mirotec.anime.nendaiki.user;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.WelcomeActivity;
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.storage.BgmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.host.AppHost;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A new start with stored tokens refreshes them and fills the drawer header.
 */
@RunWith(RobolectricTestRunner.class)
public class StayLoggedInTest {
    static {
        // Sets the server URLs when the class loads, before any app screen is built.
        AppHost.useServer();
    }

    @Test
    public void newStartRefreshesTokensAndShowsUser() throws Exception {
        AppHost.logIn("1");
        // Kept to prove later that the start replaced the token rather than reusing it.
        String oldToken = BgmManager.INSTANCE.getBangUserToken();
        BgmManager.INSTANCE.setUserOnline(false); // as a new process starts

        // Only create() is run; that is enough here for the welcome screen to start its services
        // and queue the dashboard start.
        Robolectric.buildActivity(WelcomeActivity.class).create();
        // Robolectric only records service starts; this creates and starts each recorded service.
        AppHost.runStartedServices();
        // Advancing exactly the welcome delay makes the dashboard start appear.
        AppHost.pass(WelcomeActivity.START_HOME_DELAY_MILLIS);
        Activity dashboard = AppHost.startNextActivity();
        assertTrue(AppHost.waitFor(BgmManager.INSTANCE::getUserOnline, 10000));
        assertNotEquals(oldToken, BgmManager.INSTANCE.getBangUserToken());
        // The refreshed token must be one the auth API accepts; the blocking call throws on an
        // error.
        assertNotNull(AnimationRepo.getBangAuthApi().checkAccessToken(BgmManager.INSTANCE.getBangUserToken()).toBlocking().first());
        TextView nickname = dashboard.findViewById(R.id.nickname_tv);
        assertTrue(AppHost.waitFor(() -> "星野".contentEquals(nickname.getText()), 10000));

        // a stored user the server no longer knows: the user fetch fails
        dashboard.getSharedPreferences("config_sp", Context.MODE_PRIVATE).edit().putString("k_bang_user_id", "9").commit();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // The user fetch for id 9 fails, and the dashboard must report that with the auto-login
        // failure toast.
        assertTrue(AppHost.waitFor(() -> dashboard.getString(R.string.auto_login_fail).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
