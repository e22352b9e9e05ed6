/*
 * Drives two login paths from the dashboard. First, the my-page prompt opens the login web view,
 * and a callback carrying a refused code must show the failure toast and leave no token. Second,
 * the drawer avatar starts the login screen, and a full login as user 1 through AppHost must
 * finish that screen and fill the drawer header. The static block sets the server URLs before the
 * runner builds any app screen.
 */
package com.mirotec.anime.nendaiki.user;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.BangLogInAct;
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.storage.BgmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.bangumi.BangumiServer;
import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in from the my-page link (a refused code) and from the drawer avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    static {
        // Runs when the class loads, so the base URLs are already set as system properties when
        // app code first reads them.
        AppHost.useServer();
    }

    @Test
    public void logInShowsUserInDrawerHeaderAndMyPage() throws Exception {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.pls_login_tv).performClick();
        Activity login = AppHost.startNextActivity();
        WebView web = login.findViewById(R.id.web_view);
        // The login screen must have loaded the server's authorize page for this client id, that
        // is, the auth URL followed by "authorize?client_id=nendaiki_app".
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(BangumiServer.shared().authUrl() + "authorize?client_id=nendaiki_app"));
        // Hands the callback URL straight to the page's WebViewClient, as the web view would on a
        // redirect; the test expects the exchange of this code to fail.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BangumiServer.shared().authUrl() + "bang_callback_act?code=refused");
        // The failure comes back from background work, so waitFor keeps idling the main looper for
        // up to 10 s until the latest toast shows the login-failure text.
        assertTrue(AppHost.waitFor(() -> dashboard.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After a failed login the screen stays open for another try, and the stored token stays
        // empty.
        assertFalse(login.isFinishing());
        assertEquals("", BgmManager.INSTANCE.getBangUserToken());

        dashboard.findViewById(R.id.avatar_iv).performClick();
        // With no user logged in, the avatar starts the login screen; only the recorded intent is
        // checked here, because AppHost.logIn below builds its own login screen.
        assertEquals(BangLogInAct.class.getName(), shadowOf(dashboard.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A successful grant for user 1 must finish the login screen.
        assertTrue(AppHost.logIn("1").isFinishing());
        TextView nickname = dashboard.findViewById(R.id.nickname_tv);
        ImageView avatar = dashboard.findViewById(R.id.avatar_iv);
        // A created-from-resource id of -1 means the avatar no longer holds a drawable made from a
        // resource, so a loaded picture has replaced the default one.
        assertTrue(AppHost.waitFor(() -> "星野".contentEquals(nickname.getText())
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1, 10000));
        assertEquals("每季都追新番", ((TextView) dashboard.findViewById(R.id.sign_tv)).getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.no_login_layout).getVisibility());
        // toBlocking().first() waits for the RxJava call and throws on an error, so a stored token
        // that the auth API rejects fails the test here.
        assertNotNull(AnimationRepo.getBangAuthApi().checkAccessToken(BgmManager.INSTANCE.getBangUserToken()).toBlocking().first());
    }
}
