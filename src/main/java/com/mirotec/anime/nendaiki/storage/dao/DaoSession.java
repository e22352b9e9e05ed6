/*
 * Builds the greenDAO session that owns one LocalBgmSubjectDao. The constructor takes that DAO's
 * config from the shared map, gives the copy an identity scope of the requested type, wraps it in
 * the DAO and registers the DAO for LocalBgmSubject. getLocalBgmSubjectDao returns that same
 * instance on every call.
 */
package com.mirotec.anime.nendaiki.storage.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localBgmSubjectDaoConfig;

    private final LocalBgmSubjectDao localBgmSubjectDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        localBgmSubjectDaoConfig = daoConfigMap.get(LocalBgmSubjectDao.class).clone();
        localBgmSubjectDaoConfig.initIdentityScope(type);

        localBgmSubjectDao = new LocalBgmSubjectDao(localBgmSubjectDaoConfig, this);

        registerDao(LocalBgmSubject.class, localBgmSubjectDao);
    }

    /**
     * Empties the identity scope's cached entities, so later loads build fresh objects from the
     * database.
     */
    public void clear() {
        localBgmSubjectDaoConfig.clearIdentityScope();
    }

    public LocalBgmSubjectDao getLocalBgmSubjectDao() {
        return localBgmSubjectDao;
    }

}
