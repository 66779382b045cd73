/*
 * Lock operation record with a type, lock and server times, a success flag, the user, the passcode
 * and custom flags.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

public class TTLockOperationLog {

    public int recordType;

    public long lockDate;

    public long serverDate;

    public int success;

    public String username;

    public long lockId;

    public String keyboardPwd;

    public int IsCustom;

    public String HotelUsername;

    /**
     * The title is just the username, so it is null when username is unset.
     */
    public String getOperationTitle() {
        return this.username;
    }
}
