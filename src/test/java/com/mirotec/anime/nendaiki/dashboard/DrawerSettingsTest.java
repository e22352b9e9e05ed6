/*
 * Drives the dashboard's navigation drawer on a small phone-sized screen, with requests going to
 * the server that AppHost.useServer sets up. row opens the drawer with the toolbar's home button,
 * draws frames so the slide finishes, and finds a row by its title text. useNetwork swaps the
 * active connection type so the mobile-data tip can be checked. The tests cover the Wi-Fi-only
 * picture switch and how it is kept, the update check with its dialog and store link, copying the
 * share link, and opening About.
 */
package com.mirotec.anime.nendaiki.dashboard;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.AboutAppActivity;
import com.mirotec.anime.nendaiki.storage.AppConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's settings rows, the update check and the About screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DrawerSettingsTest {
    static {
        // Set once for the class, before any dashboard is built.
        AppHost.useServer();
    }

    /**
     * The same link is expected both from the update dialog and from the share row.
     */
    private static final String STORE_URL = "http://sj.qq.com/myapp/detail.htm?apkName=com.mirotec.anime.nendaiki";

    private static void useNetwork(int type) {
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the active network with a connected one of the given type; the dashboard shows
        // its tip on start and on resume, depending on this type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the screen draw its frames, which drive the drawer's slide. */
    private static void frames(Activity a) {
        AppHost.pass(500);
        // Drawing the decor view drives the drawer's animation, and the passes before and after it
        // let queued work run.
        a.getWindow().getDecorView().draw(new Canvas());
        AppHost.pass(100);
    }

    /** Opens the drawer from the toolbar and returns the row titled with the given string. */
    private static View row(Activity a, int title) {
        // Each call opens the drawer again, so row still works after a click has changed the
        // drawer.
        shadowOf(a).clickMenuItem(android.R.id.home);
        frames(a);
        RecyclerView rv = a.findViewById(R.id.drawerRv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (a.getString(title).equals(((TextView) v.findViewById(R.id.drawerItemTv)).getText().toString())) {
                return v;
            }
        }
        // Fails with the title it could not find instead of returning null.
        throw new AssertionError("no drawer row " + a.getString(title));
    }

    private static int icon(View row) {
        // The switch state is the background of the row's icon, compared by the resource it was
        // created from.
        return shadowOf(row.findViewById(R.id.drawerItemIv).getBackground()).getCreatedFromResId();
    }

    @Test
    public void wifiOnlyPicturesSettingAndMobileTip() {
        // Mobile data is set before the start, so the launch shows the data-usage tip.
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(a.getString(R.string.may_cost_flow_tip), ShadowToast.getTextOfLatestToast());
        row(a, R.string.only_wifi_load_pic).performClick();
        // One click turns the setting on and shows a toast that cached pictures will be used.
        assertTrue(AppConfigManager.onlyWhenWiFiOnLoadPic());
        assertEquals(a.getString(R.string.would_use_pic_cache), ShadowToast.getTextOfLatestToast());
        frames(a);
        // Clicking the setting does not close the drawer.
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals(R.drawable.ic_switch_on, icon(row(a, R.string.only_wifi_load_pic)));

        // a new start keeps the setting and shows no tip; turning it off toasts nothing
        ShadowToast.reset();
        ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class).setup();
        // A fresh dashboard reads the stored setting, which is still on.
        assertEquals(R.drawable.ic_switch_on, icon(row(c.get(), R.string.only_wifi_load_pic)));
        row(c.get(), R.string.only_wifi_load_pic).performClick();
        // Turning the setting off shows no toast, which the zero count below confirms.
        assertFalse(AppConfigManager.onlyWhenWiFiOnLoadPic());
        assertEquals(R.drawable.ic_switch_off, icon(row(c.get(), R.string.only_wifi_load_pic)));
        useNetwork(ConnectivityManager.TYPE_WIFI);
        // Resuming on Wi-Fi shows no tip, so the toast count since the reset stays 0.
        c.pause().resume();
        assertEquals(0, ShadowToast.shownToastCount());
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        // Back on mobile data with the setting off, a resume shows the tip again.
        c.pause().resume();
        assertEquals(a.getString(R.string.may_cost_flow_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForUpdateDialogOrLatest() throws Exception {
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The update dot appears without any click once the startup check finds a newer version,
        // and row reopens the drawer on each poll.
        assertTrue(AppHost.waitFor(() -> row(a, R.string.check_for_update)
                .findViewById(R.id.drawerItemDotIv).getVisibility() == View.VISIBLE, 10000));

        ShadowToast.reset();
        View row = row(a, R.string.check_for_update);
        // A second click while the check is running shows no second toast.
        row.performClick();
        row.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.checking_update), ShadowToast.getTextOfLatestToast());
        // The dialog is a platform DialogFragment, so it is looked up in the platform fragment
        // manager by its tag.
        assertTrue(AppHost.waitFor(() -> a.getFragmentManager().findFragmentByTag("tag_go_app_store") != null, 10000));
        View dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("tag_go_app_store")).getView();
        assertEquals(List.of("发现新版本", "前往下载页面？", "取消", "确定"), AppHost.texts(dialog));
        // Confirming starts a VIEW intent on the store link.
        dialog.findViewById(R.id.yes_tv).performClick();
        Intent store = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_URL, store.getDataString());

        // the installed build already has the store's code 2
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionCode = 2;
        row(a, R.string.check_for_update).performClick();
        String latest = a.getString(R.string.curr_is_the_latest_version);
        // An up-to-date check ends with a toast and no dialog.
        assertTrue(AppHost.waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(a.getFragmentManager().findFragmentByTag("tag_go_app_store"));
    }

    @Test
    public void shareLinkAndAbout() throws Exception {
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Sharing copies the store link to the clipboard and shows a toast that it was copied.
        row(a, R.string.share_app_link).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(STORE_URL, cm.getText().toString());
        assertEquals(a.getString(R.string.share_text_is_copied), ShadowToast.getTextOfLatestToast());

        row(a, R.string.about).performClick();
        Activity about = AppHost.startNextActivity();
        assertTrue(about instanceof AboutAppActivity);
        AppHost.pass(100);
        // The About screen's texts: the title, the app name and the version name.
        assertEquals(List.of("关于", "动画年代记", "1.0"), AppHost.texts(about));
    }
}
