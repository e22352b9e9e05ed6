/*
 * Message carrying one of two flags. Each factory sets exactly one flag, and the plain constructor
 * leaves both false.
 */
package com.mirotec.anime.nendaiki.msg;

public class BgmUserMsg {

    public BgmUserMsg() {
    }

    public static BgmUserMsg getUserLoginMsg() {
        BgmUserMsg msg = new BgmUserMsg();
        msg.gotUserLogin = true;
        return msg;
    }

    public static BgmUserMsg getUserLogoutMsg() {
        BgmUserMsg msg = new BgmUserMsg();
        msg.userLogout = true;
        return msg;
    }

    public boolean gotUserLogin;
    public boolean userLogout;

}
