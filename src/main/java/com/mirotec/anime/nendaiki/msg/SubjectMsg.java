/*
 * Message whose only content is a flag. The factory sets it true and the plain constructor leaves
 * it false.
 */
package com.mirotec.anime.nendaiki.msg;

public class SubjectMsg {

    public boolean changedCollection = false;

    public SubjectMsg() {

    }

    public static SubjectMsg getChangedCollectionMsg() {
        SubjectMsg msg = new SubjectMsg();
        msg.changedCollection = true;
        return msg;
    }
}
