/*
 * Robolectric tests for the collection form. The first test logs in and opens subject 101's intro
 * tab. It then edits status, score, tags, comment and privacy in PostCollectActivity and submits.
 * Finally it checks the intro tab and the collection the server holds. The second test checks that
 * a form with no status is refused with a toast and nothing posted, and that a post after logout
 * shows a failure toast. The edit and submit helpers drive the form's text dialog and its submit
 * button.
 */
package com.mirotec.anime.nendaiki;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.activity.PostCollectActivity;
import com.mirotec.anime.nendaiki.data.model.BangCollectionSubjectStatus;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.fragment.subject.BangSubjectInfoFragment;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.widget.TextEditDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Collecting a subject from its intro tab through the collection form.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectSubjectTest {
    static {
        AppHost.useServer();
    }

    /**
     * Clicks a field to open TextEditDialog, types the text into it and confirms. It then passes
     * 10 ms before returning.
     */
    static void edit(Activity form, View field, String text) {
        field.performClick();
        // Runs the dialog's pending commit so that findFragmentByTag can find it. Without this the
        // lookup returns null.
        form.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) form.getFragmentManager().findFragmentByTag(TextEditDialog.F_TAG);
        ((EditText) dialog.getView().findViewById(R.id.e_et)).setText(text);
        dialog.getView().findViewById(R.id.yes_tv).performClick();
        AppHost.pass(10);
    }

    /**
     * Finds the touchable TextView whose text is 提交 in the window's view tree. If several match,
     * the last one wins. If none matches, button stays null and performClick throws
     * NullPointerException.
     */
    static void submit(Activity form) {
        View button = null;
        for (View v : form.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "提交".contentEquals(((TextView) v).getText())) {
                button = v;
            }
        }
        button.performClick();
    }

    @Test
    public void collectFormPostsAndIntroTabShowsNewStatus() throws Exception {
        AppHost.logIn("1");
        Activity detail = SubjectDetailTest.open(101);
        View info = SubjectDetailTest.page(detail, BangSubjectInfoFragment.class);
        // The intro tab must first show the existing collection: status 在看, score 8, and tags 原创
        // and 治愈.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(info).containsAll(List.of("我的收藏", "在看", "我的评分:  8", "我的标签: 原创 治愈 ")), 5000));

        info.findViewById(R.id.coll_title_tv).performClick();
        Activity form = AppHost.startNextActivity();
        assertTrue(form instanceof PostCollectActivity);
        assertTrue(AppHost.texts(form).containsAll(List.of("想看", "看过", "在看", "搁置", "抛弃", "我的评分:  8", "原创", "治愈", "画面很美")));
        int chosen = ContextCompat.getColor(form, R.color.colorPrimary);
        // The current status 在看 is marked with the primary color.
        assertEquals(chosen, ((TextView) form.findViewById(R.id.t_doing_tv)).getCurrentTextColor());
        assertFalse(((CompoundButton) form.findViewById(R.id.in_personal_switch)).isChecked());

        form.findViewById(R.id.t_collect_tv).performClick();
        assertEquals(chosen, ((TextView) form.findViewById(R.id.t_collect_tv)).getCurrentTextColor());
        ((RecyclerView) form.findViewById(R.id.score_re_view)).getChildAt(9).performClick();
        RecyclerView tags = form.findViewById(R.id.tags_re_view);
        // The second tag is renamed to 星空 before the first tag (原创) is deleted. This way both
        // children are indexed before the deletion shifts them.
        edit(form, tags.getChildAt(1).findViewById(R.id.left_tv), "星空");
        tags.getChildAt(0).findViewById(R.id.del_iv).performClick();
        edit(form, form.findViewById(R.id.tag_tv), "冬夜");
        edit(form, form.findViewById(R.id.comment_tv), "看完了");
        form.findViewById(R.id.in_personal_switch).performClick();
        AppHost.pass(10);
        assertTrue(AppHost.texts(form).containsAll(List.of("我的评分:  9", "星空", "冬夜", "看完了")));
        assertFalse(AppHost.texts(form).contains("原创"));

        submit(form);
        assertTrue(AppHost.waitFor(form::isFinishing, 5000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(info).containsAll(List.of("看过", "我的评分:  9", "我的标签: 星空 冬夜 ")), 5000));

        BangCollectionSubjectStatus held = AnimationRepo.getBangDataApi()
                .getBangCollectionStatus("101", BgmManager.INSTANCE.getBangUserToken()).toBlocking().first();
        // Status id 2 goes with the chosen 看过, and privacy 1 goes with the switch that was turned
        // on from unchecked.
        assertEquals(2, held.getStatus().getId());
        assertEquals(9, held.getRating());
        assertEquals(List.of("星空", "冬夜"), held.getTag());
        assertEquals("看完了", held.getComment());
        assertEquals(1, held.getPrivacy());
    }

    @Test
    public void noStatusDoesNotPostAndRefusedPostToastsFailure() throws Exception {
        AppHost.logIn("1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the form straight away for subject 103, without the detail page, and no status is
        // chosen on it.
        PostCollectActivity.popCollectForm(host, 103, null, 2);
        Activity form = AppHost.startNextActivity();
        submit(form);
        AppHost.pass(100);
        assertEquals("请选择收藏状态", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // onErrorReturn maps a failed lookup to null, so the null result shows that nothing was
        // posted for 103.
        assertNull(AnimationRepo.getBangDataApi().getBangCollectionStatus("103", BgmManager.INSTANCE.getBangUserToken())
                .onErrorReturn(e -> null).toBlocking().first());

        // After logout a status is chosen so the local check passes. The post itself must then
        // fail with 更新失败 while the form stays open.
        BgmManager.INSTANCE.logout();
        form.findViewById(R.id.t_wish_tv).performClick();
        submit(form);
        assertTrue(AppHost.waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(form.isFinishing());
    }
}
