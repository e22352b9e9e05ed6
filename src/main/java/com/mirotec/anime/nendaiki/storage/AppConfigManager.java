package com.mirotec.anime.nendaiki.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotec.anime.nendaiki.RFApp;

/**
 * App settings. Kept in their own file, so BgmManager.logout() clearing "config_sp" leaves them.
 */
public class AppConfigManager {

    private static final String SP_NAME = "app_config_sp";
    private static final String K_ONLY_WIFI_LOAD_PIC = "k_only_wifi_load_pic";

    private static SharedPreferences sp() {
        return RFApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Off until the user turns it on.
     */
    public static boolean onlyWhenWiFiOnLoadPic() {
        return sp().getBoolean(K_ONLY_WIFI_LOAD_PIC, false);
    }

    public static void revertSwitchOnlyWhenWiFiOnLoadPic() {
        sp().edit().putBoolean(K_ONLY_WIFI_LOAD_PIC, !onlyWhenWiFiOnLoadPic()).apply();
    }
}
