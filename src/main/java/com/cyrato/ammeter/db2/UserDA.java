package com.cyrato.ammeter.db2;

import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.UserLocal;
import com.cyrato.ammeter.db2.greendao.UserDao;

import java.util.List;

import w9.h_2;

public class UserDA {
    private final UserDao DA;

    public UserDA() {
        DA = DATABASE.session().getUserDao();
    }

    public List<User> findAllByUserId(String userId) {
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(UserDao.Properties.UserId.e("%" + userId + "%"));
        queryBuilder.m(5);
        return queryBuilder.n();
    }

    /**
     * Unlike the Device and Group variants, an empty list is not skipped and goes to
     * insertOrReplaceInTx as is. Values that are neither User nor List, and null, are ignored.
     */
    public void insert(Object obj) {
        if (obj instanceof User) {
            DA.insertOrReplace((User) obj);
        } else if (obj instanceof List) {
            List list = (List) obj;
            DA.insertOrReplaceInTx(list);
        }
    }


    public User queryByUserId(String UserId) {
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(UserDao.Properties.UserId.a(UserId));
        queryBuilder.m(5);
        return (User) queryBuilder.r();
    }


    public User queryByUuid(String uuid) {
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(UserDao.Properties.Uuid.a(uuid));
        return (User) queryBuilder.r();
    }

    /**
     * Changes the caller's User before writing, so the object keeps the new path even if the write
     * throws.
     */
    public void updateAvatar(User user, String AvatarPath) {
        user.setAvatarPath(AvatarPath);

        DA.insertOrReplace(user);
    }

    public void updatePass(User user, String Pass) {
        user.setPass(Pass);

        DA.insertOrReplace(user);
    }

    /**
     * Uses the same truncating conversion as DeviceDA, so 0.125f is stored as "12". A missing
     * UserLocal is created, and the result is assigned straight to the Local field.
     */
    public void updateRechargeFeeChargeConf(User user, String feename, float feepercent) {
        UserLocal userLocal = user.getLocal();
        if (userLocal == null) {
            userLocal = new UserLocal();
        }
        userLocal.FeeName = feename;

        double d = feepercent;
        Double.isNaN(d);
        userLocal.FeePercent = (String.valueOf((int) (d * 100.0d)));

        user.Local = userLocal;
        DA.insertOrReplace(user);
    }
}
