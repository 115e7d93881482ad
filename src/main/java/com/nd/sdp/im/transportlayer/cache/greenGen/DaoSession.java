/*
 * Holds one CachedPacketDao, built from the master's config for that class with the requested
 * identity scope and registered for CachedPacket.
 */
package com.nd.sdp.im.transportlayer.cache.greenGen;

import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.imapp.fix.Hack;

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

    private final DaoConfig cachedPacketDaoConfig;

    private final CachedPacketDao cachedPacketDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        cachedPacketDaoConfig = daoConfigMap.get(CachedPacketDao.class).a();
        // Runs before the DAO is constructed, because the DAO reads the config's identity scope
        // when it is created.
        cachedPacketDaoConfig.initIdentityScope(type);

        cachedPacketDao = new CachedPacketDao(cachedPacketDaoConfig, this);

        // Registration lets the session's generic entity calls for CachedPacket reach this DAO.
        registerDao(CachedPacket.class, cachedPacketDao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void clear() {
        cachedPacketDaoConfig.b().a();
    }

    public CachedPacketDao getCachedPacketDao() {
        return cachedPacketDao;
    }

}
