/*
 * Keeps the current user's identity and settings by reading and writing User rows through the
 * database layer. Rows are keyed by the account uuid in AccountInfo or by the sub-account id in
 * AppPrefs. login and saveUser store the user and account fields, and logout clears the
 * sub-account, the token and the device, group and node tables. The getters look up the current
 * user again on each call, so they see the latest stored row, and fall back to empty strings or a
 * default param when none is found.
 */
package app.ammeter.util;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.UserLocal;
import com.cyrato.ammeter.db2.entity.intf.UserParam;

import account.AccountInfo;
import ammeter.enums.MeterOwnership;
import app.format.DeviceStore;

public class UserSession {
    /**
     * Fallback that getParam returns when there is no current user or it has no Param; every
     * caller gets this same instance.
     */
    private static final UserParam defaultParam = new UserParam();
    // 白名单用户手机号
    private static final String[] whitelistPhones = {"10000000001","10000000002"};

    // 获取存储中的用户，不管是否登陆的
    public static User getStoredUser() {
        String uuid = AccountInfo.getUuid();
        return DATABASE.UserDA().queryByUuid(uuid);
    }

    // 获取当前用户
    public static User getCurrentUser() {
        // A non-empty sub-account id wins and is looked up as a uuid. When it is empty, as after
        // logout, the stored account uuid is used, so this can still return a user while
        // isLoggedIn is false.
        String userId = AppPrefs.getSubAccount();
        if(TextUtils.isEmpty(userId)) {
            String uuid = AccountInfo.getUuid();
            return DATABASE.UserDA().queryByUuid(uuid);
        }
        else {
            return DATABASE.UserDA().queryByUuid(userId);
        }
    }

    public static User currentUser() {
        return getCurrentUser();
    }

    public static User getUser() {
        return getCurrentUser();
    }

    public static User getSavedUser() {
        return getStoredUser();
    }

    // 保存当前用户 (after its settings changed)
    public static void setUser(User user) {
        if (user == null) {
            return;
        }
        // Once the row is stored, the blur lock is refreshed from this same object.
        DATABASE.UserDA().insert(user);
        updateBlurLock(user);
    }

    // 是否登录
    public static boolean isLoggedIn() {
        // Depends only on the sub-account preference, which login() in this class does not set.
        return !TextUtils.isEmpty(AppPrefs.getSubAccount());
    }

    public static boolean isTrustee() {
        User user = getCurrentUser();
        return user != null && user.getTrusteeship() == MeterOwnership.TRUSTEESHIP.code;
    }

    public static boolean isTrusteeshipEnabled() {
        return isTrustee();
    }

    // 注销登录
    public static void logout() {
        // The user row is not deleted, so getStoredUser and getCurrentUser can still return it
        // afterwards.
        AppPrefs.setSubAccount("");
        AccountInfo.setToken("");
        DATABASE.DeviceDA().deleteAll();
        DATABASE.GroupDA().deleteAll();
        DATABASE.NodeDA().deleteAll();
    }

    // 登录
    public static void login(User user, String password, String token) {
        // user must not be null. The password is put on the user before the insert so the stored
        // row carries it, and saveUser later copies it forward. A null token keeps the previous
        // one.
        user.setPass(password);
        DATABASE.UserDA().insert(user);
        AccountInfo.setUserId(user.UserId);
        AccountInfo.setUuid(user.Uuid);
        updateBlurLock(user);
        if (token != null) {
            AccountInfo.setToken(token);
        }
    }

    // 更新模糊锁状态
    public static void updateBlurLock(User... param) {
        // A missing or null first argument falls back to the current user, and with no user
        // nothing changes. Example: BlurLockPassword 2 gives locked, while 0 or a null Param gives
        // unlocked.
        User user = param.length > 0 && param[0] != null ? param[0] : null;
        if(user == null) {
            user = getCurrentUser();
        }
        if(user == null) {
            return;
        }
        boolean blurLocked = false;
        if(user.Param != null) {
            blurLocked = user.Param.BlurLockPassword >= 1;
        }
        DeviceStore.getAuthState().setBlurLocked(user.UserId, blurLocked);
    }

    // 保存用户
    public static void saveUser(User user, String token) {
        // Unlike login, this always overwrites the token, even with null, and does not update the
        // user id or the blur lock. The answer carries no password, so the saved one is kept.
        user.setPass(getStoredUser().getPass());
        // The line above reads the password through the old uuid, so a stored user must already
        // exist or it throws a NullPointerException.
        AccountInfo.setUuid(user.getUuid());
        AccountInfo.setToken(token);
        DATABASE.UserDA().insert(user);
    }

    // 设置当前用户的商家信息
    public static void setMerchant(String merchantuserid, String merchantId) {
        User user = getCurrentUser();
        // Without a current user nothing is written; otherwise the whole row is stored again with
        // both merchant fields replaced.
        if(user != null) {
            user.MerchantUserId = merchantuserid;
            user.MerchantId = merchantId;
            DATABASE.UserDA().insert(user);
        }
    }


    // 参数
    public static UserParam getParam() {
        User user = getCurrentUser();
        UserParam param = user != null ? user.Param : null;
        // Example: a user whose Param is null gets defaultParam, as does having no user at all.
        return param == null ? defaultParam : param;
    }

    // 获取用户服务费价格名称
    public static String getServePriceAlias() {
        User user = getCurrentUser();
        if(user != null && user.Local != null) {
            return user.Local.servepricealias;
        }
        return "";
    }

    // 获取用户编号
    public static String getUserId() {
        User user = getCurrentUser();
        return user != null ? user.UserId : "";
    }

    // 获取显示名
    public static String getDisplayName(User user) {
        if(user == null) {
            return "";
        }
        // The order is nick, then phone, then UserId. Null and "" both count as empty, so a user
        // with neither nick nor phone gets the UserId.
        if(!TextUtils.isEmpty(user.getNick())) {
            return user.getNick();
        }
        if(!TextUtils.isEmpty(user.getPhone())) {
            return user.getPhone();
        }
        return user.UserId;
    }

    // 是否白名单用户
    public static boolean isWhitelisted(String... param) {
        // Only the first argument is checked. With none, the current user id ("" when there is no
        // user) is matched against the list.
        String phone = param.length > 0 ? param[0] : getUserId();
        for(String item : whitelistPhones) {
            if(TextUtils.equals(item, phone)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasServiceFeeDate() {
        User user = getCurrentUser();
        if(user != null && user.Local != null && !TextUtils.isEmpty(user.Local.bservicefeedate)) {
            return true;
        }
        return false;
    }

    public static int getExcess() {
        return UserSession.getParam().Excess;
    }

    // 透支限额, in hundredths
    public static int getOverdraftLimit() {
        return getExcess();
    }

    public static boolean isAdmin(String... param) {
        // Uses the same check as isWhitelisted and has no separate role.
        return isWhitelisted(param);
    }

}
