/*
 * Keeps the running Application in a static field once onCreate runs, and answers build-flavor and
 * update questions from static state. yingyongbaoHasUpdate reads that field, so it needs onCreate
 * to have run first.
 */
package com.mirotec.anime.nendaiki;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * 应用入口
 */
public class RFApp extends Application {
    /**
     * 构建渠道：yingyongbao 或 google
     */
    private static final String FLAVOR = "yingyongbao";

    private static RFApp sInstance;
    /**
     * Stays 0 until set, so no update is reported while the installed versionCode is 1 or more.
     */
    private static int sRemoteYingyongbaoVersionCode;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static RFApp getInstance() {
        return sInstance;
    }

    public static boolean isGoogleFlavor() {
        return "google".equals(FLAVOR);
    }

    public static boolean isYingyongbaoFlavor() {
        return "yingyongbao".equals(FLAVOR);
    }

    public static void setRemoteYingyongbaoVersionCode(int versionCode) {
        sRemoteYingyongbaoVersionCode = versionCode;
    }

    /**
     * For example, remote 12 against local 10 gives true, equal codes give false, and a missing
     * package gives false.
     */
    public static boolean yingyongbaoHasUpdate() {
        try {
            int local = sInstance.getPackageManager().getPackageInfo(sInstance.getPackageName(), 0).versionCode;
            return sRemoteYingyongbaoVersionCode > local;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
