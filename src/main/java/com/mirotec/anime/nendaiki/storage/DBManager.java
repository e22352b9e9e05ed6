/*
 * A lazily created singleton opens the database file once and keeps one subject DAO. Subjects go
 * in through insertOrUpdateSubjectBrief, which flattens the nested images into five columns. They
 * come back through getBgmSubject and copyLocalBgmToBangSubject, which fills an existing
 * BangSubject's scalar fields and images and leaves its rating and lists untouched.
 */
package com.mirotec.anime.nendaiki.storage;

import com.mirotec.anime.nendaiki.RFApp;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.storage.dao.DaoMaster;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubject;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubjectDao;

/**
 * Local cache of subject briefs, keyed by the Bangumi subject id.
 */
public class DBManager {

    private static final String DB_NAME = "nendaiki.db";
    private static DBManager sManager;
    private final LocalBgmSubjectDao mSubjectDao;

    private DBManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RFApp.getInstance(), DB_NAME);
        // getWritableDb opens the file and, when the database is new, has OpenHelper.onCreate
        // create the tables; the one session made here serves every later call.
        mSubjectDao = new DaoMaster(helper.getWritableDb()).newSession().getLocalBgmSubjectDao();
    }

    /**
     * Synchronized so that two threads calling it first cannot build two instances;
     * RemoteDataService calls it from its loader thread.
     */
    public static synchronized DBManager getManager() {
        if (sManager == null) {
            sManager = new DBManager();
        }
        return sManager;
    }

    /**
     * @return null when the subject is not stored
     */
    public LocalBgmSubject getBgmSubject(int id) {
        return mSubjectDao.load((long) id);
    }

    /**
     * Stores the subject's own fields, replacing any row with the same id.
     */
    public void insertOrUpdateSubjectBrief(BangSubject s) {
        BangSubject.ImagesBean img = s.getImages();
        // When the subject has no images object, all five image columns are stored as null rather
        // than the call failing.
        mSubjectDao.insertOrReplace(new LocalBgmSubject(s.getId(), s.getUrl(), s.getType(),
                s.getEps_count(), s.getName(), s.getName_cn(), s.getSummary(), s.getAir_date(),
                s.getAir_weekday(), s.getRank(),
                img == null ? null : img.getLarge(),
                img == null ? null : img.getMedium(),
                img == null ? null : img.getSmall(),
                img == null ? null : img.getGrid(),
                img == null ? null : img.getCommon()));
    }

    public static void copyLocalBgmToBangSubject(LocalBgmSubject local, BangSubject subject) {
        subject.setId((int) local.getId());
        subject.setUrl(local.getUrl());
        subject.setType(local.getType());
        subject.setEps_count(local.getEps_count());
        subject.setName(local.getName());
        subject.setName_cn(local.getName_cn());
        subject.setSummary(local.getSummary());
        subject.setAir_date(local.getAir_date());
        subject.setAir_weekday(local.getAir_weekday());
        subject.setRank(local.getRank());
        // A new ImagesBean is set every time, even if every cached URL is null, so getImages() on
        // the filled subject is not null.
        BangSubject.ImagesBean img = new BangSubject.ImagesBean();
        img.setLarge(local.getImage_large());
        img.setMedium(local.getImage_medium());
        img.setSmall(local.getImage_small());
        img.setGrid(local.getImage_grid());
        img.setCommon(local.getImage_common());
        subject.setImages(img);
    }
}
