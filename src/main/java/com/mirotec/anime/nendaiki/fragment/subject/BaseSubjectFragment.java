/*
 * Base for subject screens that holds the subject, its collection status and its episode status.
 * Callers push these in through setters after the no-argument constructor runs. Nothing here saves
 * them, so they are null again after the fragment is recreated.
 */
package com.mirotec.anime.nendaiki.fragment.subject;

import android.support.v4.app.Fragment;

import com.mirotec.anime.nendaiki.data.model.BangCollectionSubjectStatus;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BgmEpsStatus;

public abstract class BaseSubjectFragment extends Fragment {

    protected static final String TAG = "rustAppBangSubjectFrag";

    protected BangSubject mBangSubject;
    protected BangCollectionSubjectStatus mCollectionStatus = null;
    protected BgmEpsStatus mEpsStatus = null;

    public BaseSubjectFragment() {
    }

    public void setBangSubject(BangSubject bangSubject) {
        mBangSubject = bangSubject;
    }

    public void setCollectionStatus(BangCollectionSubjectStatus collectionStatus) {
        mCollectionStatus = collectionStatus;
    }

    public void setEpsStatus(BgmEpsStatus epsStatus) {
        mEpsStatus = epsStatus;
    }

    /**
     * An empty hook that subclasses may override.
     */
    protected void refreshData() {

    }
}
