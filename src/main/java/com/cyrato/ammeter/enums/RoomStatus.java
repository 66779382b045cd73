/*
 * Room states numbered 0 to 3; of the two constructor arguments, only value is kept on each
 * constant.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum RoomStatus {
    Vacancy(0, R.string.AM_roomStatusNonOccupation), // 非占用
    CheckIn(1, R.string.AM_roomStatusCheckIn), // 入住
    IsolateApportion(2, R.string.AM_roomStatusIsolationApportion), // 隔离分配
    HostApportion(3, R.string.AM_roomStatusHostApportion); // 主机分配

    public int value;

    RoomStatus(int value, int labelRes) {
        this.value = value;
    }
}
