/*
 * Holds the signed-in user's state across the local user table and AppSession. The current user is
 * looked up by the sub-account setting when one is set, and otherwise by the saved session uuid.
 * register and saveWithToken write the user row and session ids, while readers such as
 * getUserParam and isTrustee go through getCurrentUser. logout clears the sub-account and token
 * and empties the device, group and node tables.
 */
package com.cyrato.ammeter.device;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.UserLocal;
import com.cyrato.ammeter.db2.entity.intf.UserParam;
import com.cyrato.ammeter.enums.OwnershipType;

import app.lock.op.DeviceRegistry;
import app.session.AppSession;

public class UserSession {
    /**
     * Shared fallback that getUserParam returns whenever the current user or its Param is missing;
     * every such caller gets this same instance.
     */
    private static final UserParam defaultParam = new UserParam();
    private static final String[] adminPhones = {"13000000001", "13000000002"};

    public static void register(User user, String pass, String token) {
        user.setPass(pass);
        DATABASE.UserDA().insert(user);
        AppSession.setUserId(user.UserId);
        AppSession.setUuid(user.Uuid);
        bindAlias(user);
        // A null token leaves any token already in AppSession in place.
        if (token != null) {
            AppSession.setToken(token);
        }
    }

    public static void bindAlias(User user) {
        DeviceRegistry.getOwnerMatcher().setUserId(user.UserId);
    }

    public static int getExcess() {
        return getUserParam().Excess;
    }

    public static UserParam getUserParam() {
        User user = getCurrentUser();
        UserParam param = user != null ? user.Param : null;
        return param == null ? defaultParam : param;
    }

    public static String getUserId() {
        User user = getCurrentUser();
        return user != null ? user.UserId : "";
    }

    public static boolean hasServiceFeeDate() {
        User user = getCurrentUser();
        if (user != null) {
            UserLocal local = user.Local;
            if (local != null && !TextUtils.isEmpty(local.bservicefeedate)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLoggedIn() {
        // Depends only on the sub-account setting; a saved uuid alone does not count as logged in.
        return !TextUtils.isEmpty(AppSettings.getSubAccount());
    }

    public static boolean isTrustee() {
        User user = getCurrentUser();
        return user != null && user.getTrusteeship() == OwnershipType.TRUSTEESHIP.code;
    }

    /**
     * The session uuid and the user table are left untouched, so getSavedUser can still find the
     * user afterwards.
     */
    public static void logout() {
        AppSettings.setSubAccount("");
        AppSession.setToken("");
        DATABASE.DeviceDA().deleteAll();
        DATABASE.GroupDA().deleteAll();
        DATABASE.NodeDA().deleteAll();
    }

    public static User getCurrentUser() {
        String subAccount = AppSettings.getSubAccount();
        // A non-empty sub-account takes precedence over the saved uuid.
        if (TextUtils.isEmpty(subAccount)) {
            String uuid = AppSession.getUuid();
            return DATABASE.UserDA().queryByUuid(uuid);
        }
        return DATABASE.UserDA().queryByUuid(subAccount);
    }

    public static User getSavedUser() {
        String uuid = AppSession.getUuid();
        return DATABASE.UserDA().queryByUuid(uuid);
    }


    public static String getNickOrPhone(User user) {
        if(user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getNick())) {
            return user.getNick();
        } else if (!TextUtils.isEmpty(user.getPhone())) {
            return user.getPhone();
        } else {
            return user.UserId;
        }
    }


    /**
     * Unlike register, this sets neither the session user id nor the alias binding, and it stores
     * the token even when it is null.
     */
    public static void saveWithToken(User user, String token) {
        AppSession.setUuid(user.getUuid());
        AppSession.setToken(token);
        DATABASE.UserDA().insert(user);
    }

    public static void setMerchant(String merchantUserId, String merchantId) {
        User user = getCurrentUser();
        if (user != null) {
            user.MerchantUserId = merchantUserId;
            user.MerchantId = merchantId;
            // The modified user is written back with the same insert call that register uses.
            DATABASE.UserDA().insert(user);
        }
    }

    public static boolean isAdmin(String... phones) {
        // Only the first argument is checked. With no argument, the current user id is compared
        // with the fixed list instead; that id is empty when no user is found.
        String phone = phones.length > 0 ? phones[0] : getUserId();
        for (String adminPhone : adminPhones) {
            if (TextUtils.equals(adminPhone, phone)) {
                return true;
            }
        }
        return false;
    }
}
