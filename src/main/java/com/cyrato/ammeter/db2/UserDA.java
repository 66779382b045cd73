/*
 * Finds and saves User rows through a greenDAO UserDao taken from the shared session at
 * construction. Each update method first sets a field on the given User. It then writes the whole
 * object back with insertOrReplace, so other unsaved edits on it are stored as well.
 */
package com.cyrato.ammeter.db2;

import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.UserLocal;
import com.cyrato.ammeter.db2.greendao.UserDao;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserDA {
    private final UserDao DA;

    public UserDA() {
        DA = DATABASE.session().getUserDao();
    }

    public List<User> findAllByUserId(String userId) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        // A substring search capped at five results: "12" becomes "%12%" and matches any UserId
        // that contains it. A null argument becomes the text "null" in the pattern.
        queryBuilder.where(UserDao.Properties.UserId.like("%" + userId + "%"));
        queryBuilder.limit(5);
        return queryBuilder.list();
    }

    public void insert(Object obj) {
        if (obj instanceof User) {
            DA.insertOrReplace((User) obj);
        } else if (obj instanceof List) {
            List list = (List) obj;
            // Unlike the Device and Group versions, this one neither skips an empty list nor
            // checks the elements, so each element must be a User.
            DA.insertOrReplaceInTx(list);
        }
    }


    public User queryByUserId(String UserId) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        queryBuilder.where(UserDao.Properties.UserId.eq(UserId));
        // At most five rows are fetched, but unique() throws if more than one matches and returns
        // null if none does.
        queryBuilder.limit(5);
        return (User) queryBuilder.unique();
    }


    public User queryByUuid(String uuid) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        queryBuilder.where(UserDao.Properties.Uuid.eq(uuid));
        return (User) queryBuilder.unique();
    }

    public void updateAvatar(User user, String AvatarPath) {
        user.setAvatarPath(AvatarPath);

        // The User is changed in memory before the write, so it keeps the new path even if
        // insertOrReplace throws.
        DA.insertOrReplace(user);
    }

    public void updatePass(User user, String Pass) {
        user.setPass(Pass);

        DA.insertOrReplace(user);
    }

    /**
     * Truncates to a whole percent, as DeviceDA does, so 0.125f is stored as "12". A missing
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
        // There is no NaN or infinity branch here, and BigDecimal rejects the text Float.toString
        // gives for those values with NumberFormatException. Going through the string keeps 0.29f
        // at 29 rather than 28.
        userLocal.FeePercent = (String.valueOf(new BigDecimal(Float.toString(feepercent)).movePointRight(2).intValue()));

        // Assigned here so that a UserLocal created above is attached to the user before the
        // write.
        user.Local = userLocal;
        DA.insertOrReplace(user);
    }
}
