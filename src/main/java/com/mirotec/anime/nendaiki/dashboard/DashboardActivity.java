/*
 * Runs the main screen: a DashFragment fills the content area, and a navigation drawer lists menu
 * rows from DashboardDrawerAdapter under a header that shows the stored user's avatar, nickname
 * and signature. onCreate builds the UI and registers a broadcast receiver. If a user ID is
 * stored, it fetches that user's info. It also registers on EventBus for loading events and
 * fetches remote version info to put a dot on the update row. The login-success broadcast triggers
 * the user fetch again. Avatar clicks open either login or the user page, and the drawer's bottom
 * area offers logout. Drawer row state lives in the adapter's items, which this class changes and
 * then redraws.
 */
package com.mirotec.anime.nendaiki.dashboard;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.RFApp;
import com.mirotec.anime.nendaiki.activity.AboutAppActivity;
import com.mirotec.anime.nendaiki.activity.BangLogInAct;
import com.mirotec.anime.nendaiki.activity.BangUserActivity;
import com.mirotec.anime.nendaiki.activity.BaseCompatActivity;
import com.mirotec.anime.nendaiki.activity.WeekUpdateAct;
import com.mirotec.anime.nendaiki.data.model.AppVersionInfo;
import com.mirotec.anime.nendaiki.data.model.BangUser;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.fragment.dash.DashFragment;
import com.mirotec.anime.nendaiki.msg.BgmUserMsg;
import com.mirotec.anime.nendaiki.msg.ReqMainPageAnime;
import com.mirotec.anime.nendaiki.storage.AppConfigManager;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.widget.ConfirmDialog;
import com.mirotec.anime.nendaiki.widget.GlideStore;
import com.mirotec.anime.nendaiki.widget.ViewStore;
import com.umeng.analytics.MobclickAgent;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面
 */
public class DashboardActivity extends BaseCompatActivity implements View.OnClickListener {
    CircleImageView mAvatarIv;
    TextView mNicknameTv;
    TextView mSignTv;
    Toolbar mToolbar;

    DashboardDrawerAdapter mDashboardDrawerAdapter;
    DashFragment mDashFragment;

    /**
     * Built in initActUI and shown or dismissed by onEventReqAnimeData, so it must exist before
     * EventBus registration.
     */
    private ZLoadingDialog mAnimeLoadingDialog;
    private DrawerLayout mDrawerLayout;

    /**
     * True only while a user-started update check is in flight. clickCheckAppUpdate sets it, and
     * onCompleted or onError clears it. A drawer click on the update row does nothing while it is
     * true.
     */
    private boolean mCheckingUpdate = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. initActUI must run before reqBangUserInfo, whose callback writes to
        // the header views. It must also run before EventBus registration and the version check,
        // which use the loading dialog and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dashboard);
        initUtils();
        initActUI();
        reqBangUserInfo();
        EventBus.getDefault().register(this);
        checkAppVersionAndUpdateUI();
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar over the drawer layout with the primary color so that the drawer
        // can draw beneath it.
        DrawerLayout dl = findViewById(R.id.drawer_layout);
        StatusBarUtil.setColorForDrawerLayout(this, dl, getResources().getColor(R.color.colorPrimary), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button shows the menu icon set in initActUI and opens the drawer from the
            // start edge.
            case android.R.id.home:
                mDrawerLayout.openDrawer(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the data-usage warning can appear more than
        // once per session.
        checkNetworkAndPic();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: Bye bye!");
        // Each unregister matches the single registration done during onCreate. System.exit then
        // ends the whole process after the superclass teardown.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mDashboardReceiver);
        super.onDestroy();
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // shut.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /*  监听主页番组数据请求状态  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqAnimeData(ReqMainPageAnime req) {
        // When startReqList is true the dialog shows whatever finishReqList says. When both flags
        // are false, nothing changes.
        if (req.startReqList) {
            mAnimeLoadingDialog.show();
        } else if (req.finishReqList) {
            mAnimeLoadingDialog.dismiss();
        }
    }

    private void initActUI() {
        mAvatarIv = findViewById(R.id.avatar_iv);
        mNicknameTv = findViewById(R.id.nickname_tv);
        mSignTv = findViewById(R.id.sign_tv);
        mAvatarIv.setOnClickListener(this);
        findViewById(R.id.drawer_bottom_layout).setOnClickListener(this);
        // The adapter must exist before refreshWiFiPicUI and checkAppVersionAndUpdateUI use it.
        mDashboardDrawerAdapter = new DashboardDrawerAdapter();
        mDashFragment = new DashFragment();

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitleTextAppearance(getApplicationContext(), R.style.CommonToolbarTextStyle);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // drawer
        mDrawerLayout = findViewById(R.id.drawer_layout);
        RecyclerView drawerRv = findViewById(R.id.drawerRv);
        drawerRv.setLayoutManager(new LinearLayoutManager(this));
        drawerRv.setAdapter(mDashboardDrawerAdapter);
        drawerRv.addItemDecoration(ViewStore.INSTANCE.getReViewItemDecoration(RecyclerView.VERTICAL, 10));
        // Rows are told apart by their title string resource. The WiFi toggle returns early so the
        // drawer stays open. Every other path, including non-menu items, falls through to
        // closeDrawers.
        mDashboardDrawerAdapter.setOnItemClickListener(new DashboardDrawerAdapter.OnItemClickListener() {
            @Override
            public void itemClick(DashboardDrawerAdapter.DrawerItem item) {
                if (item.isMenuItem()) {
                    // The cast holds because isMenuItem returns true only for DrawerItemNormal.
                    final int itemTitleRes = ((DashboardDrawerAdapter.DrawerItemNormal) item).titleRes;
                    switch (itemTitleRes) {
                        case R.string.anime_calendar:
                            startActivity(new Intent(getApplicationContext(), WeekUpdateAct.class));
                            break;
                        case R.string.only_wifi_load_pic:
                            // Flips the stored setting, then reads it back for the icon. The cache
                            // toast appears only when the setting is now on.
                            AppConfigManager.revertSwitchOnlyWhenWiFiOnLoadPic();
                            refreshWiFiPicUI(AppConfigManager.onlyWhenWiFiOnLoadPic());
                            if (AppConfigManager.onlyWhenWiFiOnLoadPic()) {
                                Toast.makeText(getApplicationContext(), R.string.would_use_pic_cache, Toast.LENGTH_SHORT).show();
                            }
                            // 保持抽屉打开
                            return;
                        case R.string.share_app_link:
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // The copied store link depends on the build flavor.
                            if (RFApp.isGoogleFlavor()) {
                                cm.setText(AppProtocolKt.URL_GOOGLE_PLAY_APP);
                            } else {
                                cm.setText(AppProtocolKt.URL_YINGYONGBAO_APP);
                            }
                            Toast.makeText(getApplicationContext(), R.string.share_text_is_copied, Toast.LENGTH_SHORT).show();
                            break;
                        case R.string.about:
                            startActivity(new Intent(getApplicationContext(), AboutAppActivity.class));
                            break;
                        case R.string.check_for_update:
                            // A second tap while a check is running only closes the drawer.
                            if (!mCheckingUpdate) {
                                clickCheckAppUpdate();
                            }
                            break;
                        default:
                            break;
                    }
                }
                mDrawerLayout.closeDrawers();
            }
        });
        // Sets the switch icon from the stored setting before the list first draws.
        refreshWiFiPicUI(AppConfigManager.onlyWhenWiFiOnLoadPic());
        // Fragment
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.dashboardContainer, mDashFragment);
        transaction.commit();
        // 加载动画
        mAnimeLoadingDialog = new ZLoadingDialog(this);
        mAnimeLoadingDialog.setLoadingBuilder(Z_TYPE.CIRCLE)
                .setLoadingColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setHintText(getString(R.string.waiting_text_1))
                .setHintTextSize(13)
                .setHintTextColor(Color.GRAY);
        // A request that started before this activity registered on EventBus would send its start
        // event too early to be seen, so the dialog is shown here instead.
        if (AnimationRepo.requestingMainPageAnime()) {
            mAnimeLoadingDialog.show();
        }
    }

    private void refreshWiFiPicUI(boolean wifi) {
        // setWifiPic only changes the item's icon, so the explicit notify is what redraws the row.
        mDashboardDrawerAdapter.setWifiPic(wifi);
        mDashboardDrawerAdapter.notifyDataSetChanged();
    }

    private void initUtils() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        registerReceiver(mDashboardReceiver, makeDashboardIF());
    }

    private void checkNetworkAndPic() {
        // The warning shows only when all three hold: a network is available, it is not WiFi, and
        // the WiFi-only setting is off. For example, on mobile data with the setting on, no toast
        // appears.
        if (ContextUtils.INSTANCE.networkAvailable()) {
            if (!ContextUtils.INSTANCE.isWifi() && !AppConfigManager.onlyWhenWiFiOnLoadPic()) {
                Toast.makeText(getApplicationContext(), getText(R.string.may_cost_flow_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*  从本地获取用户ID并用户信息  */
    private void reqBangUserInfo() {
        // With an empty or null ID no request is made, and the header keeps its layout defaults.
        String userId = BgmManager.INSTANCE.getBangUserID();
        if (!TextUtils.isEmpty(userId)) {
            // The request runs on a new thread, and its callbacks come back on the main thread
            // because they touch views.
            AnimationRepo.getBangDataApi().getBangUserInfo(userId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BangUser>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure only shows a toast. The stored ID is kept, so the next
                            // login broadcast or launch tries again.
                            Toast.makeText(getApplicationContext(), R.string.auto_login_fail, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(BangUser bangUser) {
                            // The user is saved before the login message is posted, so subscribers
                            // that read the stored user see the new one. The header is filled
                            // last.
                            BgmManager.INSTANCE.saveBangUser(bangUser);
                            EventBus.getDefault().post(BgmUserMsg.getUserLoginMsg());/* 取出数据、加载界面  */
                            loadBangUser(bangUser);
                        }
                    });
        }
    }

    /*  加载用户信息  */
    private void loadBangUser(BangUser bangUser) {
        // A null user leaves the header untouched. A user without an avatar gets new text but
        // keeps the current image.
        if (null != bangUser) {
            mNicknameTv.setText(bangUser.getNickname());
            mSignTv.setText(bangUser.getSign());
            BangUser.AvatarBean ab = bangUser.getAvatar();
            if (null != ab) {
                String avatarPath = ab.getLarge();
                // Loads the large avatar through GlideStore, with the round index picture as
                // placeholder.
                GlideStore.glideLoadPic(getApplicationContext(), avatarPath, R.drawable.pic_index_round, mAvatarIv);
            }
        }
    }

    private void clickCheckAppUpdate() {
        // The flag is set before the request so that repeated drawer taps are ignored until a
        // terminal callback clears it.
        mCheckingUpdate = true;
        Toast.makeText(getApplicationContext(), R.string.checking_update, Toast.LENGTH_SHORT).show();
        Subscriber<AppVersionInfo> subscriber = new Subscriber<AppVersionInfo>() {

            @Override
            public void onCompleted() {
                mCheckingUpdate = false;
            }

            @Override
            public void onError(Throwable e) {
                mCheckingUpdate = false;
            }

            @Override
            public void onNext(AppVersionInfo appVersionInfo) {
                // The remote code is stored first, so the check on the next line compares against
                // this fresh value. If there is a newer version, a dialog offers that store's
                // page; otherwise a toast says this is the latest.
                int remote = appVersionInfo.getYingyongbao_v_code();
                RFApp.setRemoteYingyongbaoVersionCode(remote);
                if (RFApp.yingyongbaoHasUpdate()) {
                    popGoAppStoreDialog(AppProtocolKt.URL_YINGYONGBAO_APP);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.curr_is_the_latest_version, Toast.LENGTH_SHORT).show();
                }
            }
        };

        AnimationRepo.getAnDataApi().getAppVersionInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void checkAppVersionAndUpdateUI() {
        // This is the silent check made at launch. Errors and completion are ignored, and the only
        // visible effect is the dot on the update row.
        Subscriber<AppVersionInfo> subscriber = new Subscriber<AppVersionInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppVersionInfo appVersionInfo) {
                int remote = appVersionInfo.getYingyongbao_v_code();
                RFApp.setRemoteYingyongbaoVersionCode(remote);
                boolean hasUpdate = RFApp.yingyongbaoHasUpdate();
                // showAppUpdateDot also notifies the adapter, so the dot appears without further
                // calls.
                mDashboardDrawerAdapter.showAppUpdateDot(hasUpdate);
            }
        };

        AnimationRepo.getAnDataApi().getAppVersionInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*  BroadcastMsg  */
    private BroadcastReceiver mDashboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login-success action is registered, but the check keeps other actions from
            // triggering a fetch.
            if (AppProtocolKt.MSG_BANG_USER_LOGIN_SUCCESS.equals(intent.getAction())) {
                reqBangUserInfo();
            }
        }
    };

    private IntentFilter makeDashboardIF() {
        // The filter holds one action. It is registered in initUtils and removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppProtocolKt.MSG_BANG_USER_LOGIN_SUCCESS);
        return filter;
    }

    /*  弹出注销对话框  */
    private void popLogoutDialog() {
        // The drawer closes first so the confirm dialog is not shown over it.
        mDrawerLayout.closeDrawers();
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle(getString(R.string.logout));
        confirmDialog.setSubtitle(getString(R.string.logout_tip));
        confirmDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                // The dialog is dismissed before logoutAccount resets the header.
                confirmDialog.dismiss();
                logoutAccount();
            }
        });
        confirmDialog.show(getFragmentManager(), "tag_logout_dialog");
    }

    private void popGoAppStoreDialog(final String url) {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle(getString(R.string.new_version_found));
        confirmDialog.setSubtitle(getString(R.string.go_to_download_page__));
        confirmDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                confirmDialog.dismiss();
                // Hands the store URL to whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        confirmDialog.show(getFragmentManager(), "tag_go_app_store");
    }

    private void logoutAccount() {
        // Resets the header to the signed-out look: launcher icon, blank signature, welcome text.
        // Drawer rows are left as they are.
        BgmManager.INSTANCE.logout(); // 删除用户相关信息
        mAvatarIv.setImageResource(R.mipmap.ic_launcher_round);
        mSignTv.setText("");
        mNicknameTv.setText(R.string.welcome_note);
        Toast.makeText(getApplicationContext(), R.string.logout_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.avatar_iv:
                // The stored ID decides the target. If it is empty, the login screen opens;
                // otherwise the user page for that ID opens.
                String userID = BgmManager.INSTANCE.getBangUserID();
                Log.d(TAG, "onClick - userID=" + userID);
                if (TextUtils.isEmpty(userID)) { // 未登录
                    startActivity(new Intent(getApplicationContext(), BangLogInAct.class));
                } else { // 已登录
                    BangUserActivity.goBangUserAct(this, userID);
                }
                break;
            case R.id.drawer_bottom_layout:
                // The drawer's bottom area always offers logout, whether or not a user is stored.
                popLogoutDialog();
                break;
        }
    }
}
