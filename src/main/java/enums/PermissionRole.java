package enums;

import com.cyrato.ammeter.R;

/**
 * Role flags stored in a permission's map next to the permission codes. AAuthorizationPermissionCreate
 * keeps the Manager box always checked and sends it with the other boxes under the key
 * String.valueOf(code). Its code 0 lies outside the permission codes 1 to 42 (enums.Permission), so
 * AAuthorizationDetail does not list it as a permission.
 */
public enum PermissionRole {
    Manager(0x00, R.string.AM_permissionRoleManager);

    public int code;
    public int nameRes;

    PermissionRole(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
