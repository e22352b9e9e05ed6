/*
 * Start message for one subject. getStartMsg sets startReq and subjectId, while the plain
 * constructor leaves startReq false and subjectId 0.
 */
package com.mirotec.anime.nendaiki.msg;

/*
 请求 bgm.tv 章节状态
 */
public class ReqEps {

    public boolean startReq;
    public int subjectId;

    public ReqEps(){
        startReq = false;
    }

    public static ReqEps getStartMsg(int sId) {
        ReqEps msg = new ReqEps();
        msg.startReq = true;
        msg.subjectId = sId;
        return msg;
    }
}
