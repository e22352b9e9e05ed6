/*
 * Logs in as user 1 on a running dashboard and waits until the header shows the nickname and my
 * page holds child fragments. It then opens the logout dialog from the drawer's bottom area twice.
 * Cancelling must keep the user and the stored id. Confirming must reset the header, the avatar,
 * my page and the stored token. The dialog is a framework DialogFragment, so it is looked up by
 * its tag on the platform fragment manager rather than the support one.
 */
package com.mirotec.anime.nendaiki.user;

import android.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity;
import com.mirotec.anime.nendaiki.fragment.UserAnimeCollectionFrag;
import com.mirotec.anime.nendaiki.storage.BgmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log out from the drawer's bottom area through the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
    static {
        // Sets the server URLs when the class loads, before any app screen is built.
        AppHost.useServer();
    }

    @Test
    public void confirmLogOutResetsHeaderAndMyPage() throws Exception {
        FragmentActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppHost.logIn("1");
        TextView nickname = dashboard.findViewById(R.id.nickname_tv);
        // My page sits inside other fragments, so AppHost.fragment searches the child managers
        // depth-first and returns the first match.
        Fragment myPage = AppHost.fragment(dashboard, UserAnimeCollectionFrag.class);
        // Both conditions must hold before logging out; otherwise the later check that my page has
        // no child fragments would prove nothing.
        assertTrue(AppHost.waitFor(() -> "星野".contentEquals(nickname.getText())
                && !myPage.getChildFragmentManager().getFragments().isEmpty(), 10000));

        dashboard.findViewById(R.id.drawer_bottom_layout).performClick();
        // The click only queues the dialog's transaction; idling the main looper lets it commit so
        // the tag lookup can find it.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) dashboard.getFragmentManager().findFragmentByTag("tag_logout_dialog");
        // Texts come back in view order: title, message, then the cancel and confirm buttons.
        assertEquals(List.of("退出登录", "确定要退出登录吗？", "取消", "确定"), AppHost.texts(dialog.getView()));
        // Cancel comes first, to show that dismissing the dialog changes nothing about the login.
        dialog.getView().findViewById(R.id.cancel_tv).performClick();
        ShadowLooper.idleMainLooper();
        // After cancel and an idle, the dialog fragment must be gone from the manager.
        assertNull(dashboard.getFragmentManager().findFragmentByTag("tag_logout_dialog"));
        assertEquals("星野", nickname.getText().toString());
        assertEquals("1", BgmManager.INSTANCE.getBangUserID());

        dashboard.findViewById(R.id.drawer_bottom_layout).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) dashboard.getFragmentManager().findFragmentByTag("tag_logout_dialog"))
                .getView().findViewById(R.id.yes_tv).performClick();
        // Idling lets the logout and its screen updates run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(dashboard.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        // After logout the header goes back to the welcome note, an empty sign line and the
        // launcher icon as avatar.
        assertEquals(dashboard.getString(R.string.welcome_note), nickname.getText().toString());
        assertEquals("", ((TextView) dashboard.findViewById(R.id.sign_tv)).getText().toString());
        ImageView avatar = dashboard.findViewById(R.id.avatar_iv);
        assertEquals(R.mipmap.ic_launcher_round, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // My page drops its child fragments, and the not-logged-in prompt shows again.
        assertTrue(myPage.getChildFragmentManager().getFragments().isEmpty());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.no_login_layout).getVisibility());
        assertEquals("", BgmManager.INSTANCE.getBangUserToken());
    }
}
