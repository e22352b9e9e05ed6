/*
 * Message for main-page list loading, built through three factories, each setting one event flag.
 * A start or finish message leaves aId at -1 and oneAnimeReqGood false. Only the single-result
 * message carries an id and a success flag.
 */
package com.mirotec.anime.nendaiki.msg;

public class ReqMainPageAnime {

    public boolean startReqList;
    public boolean finishReqList;
    public boolean reqOneAnimeResult;
    public int aId;
    public boolean oneAnimeReqGood;

    public ReqMainPageAnime(){
        startReqList = false;
        finishReqList = false;
        reqOneAnimeResult = false;
        // -1 marks a message that carries no anime id.
        aId = -1;
        oneAnimeReqGood = false;
    }

    public static ReqMainPageAnime getStartMsg() {
        ReqMainPageAnime msg = new ReqMainPageAnime();
        msg.startReqList = true;
        return msg;
    }

    public static ReqMainPageAnime getFinishReqListMsg() {
        ReqMainPageAnime msg = new ReqMainPageAnime();
        msg.finishReqList = true;
        return msg;
    }

    public static ReqMainPageAnime getOneAnimeReqMsg(int aId, boolean good) {
        ReqMainPageAnime msg = new ReqMainPageAnime();
        msg.reqOneAnimeResult = true;
        msg.aId = aId;
        msg.oneAnimeReqGood = good;
        return msg;
    }
}
