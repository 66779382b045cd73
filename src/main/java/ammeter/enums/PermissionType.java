/*
 * Names the two permission sources: MyAuthorize has code 1 and AuthorizedBy has code 2, the
 * reverse of declaration order. So ordinal() is not a substitute for code.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

public enum PermissionType {
    AuthorizedBy(0x02, R.string.AM_permissionAuthorizedBy),  // 同屋授权
    MyAuthorize(0x01, R.string.AM_permissionMyAuthorize);    // 授权访客

    public int code;
    public int nameRes;

    PermissionType(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
