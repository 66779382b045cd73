/*
 * Gives one unit of work its own set of DAOs for Device, Group, Node and User. Each DAO gets a
 * clone of the master's config with an identity scope of the requested type, so entity caches
 * belong to this session only. clear() empties those caches without touching the database.
 */
package com.cyrato.ammeter.db2.greendao;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig nodeDaoConfig;
    private final DaoConfig userDaoConfig;

    private final DeviceDao deviceDao;
    private final GroupDao groupDao;
    private final NodeDao nodeDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold every DAO class that DaoMaster registers; a missing entry makes get
        // return null and this line throw NullPointerException.
        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        // The scope is set on the clone, leaving the master's shared config untouched for other
        // sessions.
        deviceDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        nodeDaoConfig = daoConfigMap.get(NodeDao.class).clone();
        nodeDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        deviceDao = new DeviceDao(deviceDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        nodeDao = new NodeDao(nodeDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Links each entity class to its DAO so the generic insert, load and delete methods of the
        // base session can find it.
        registerDao(Device.class, deviceDao);
        registerDao(Group.class, groupDao);
        registerDao(Node.class, nodeDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Cached entity objects are forgotten, so later queries build fresh objects from the database.
     */
    public void clear() {
        deviceDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        nodeDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public NodeDao getNodeDao() {
        return nodeDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
