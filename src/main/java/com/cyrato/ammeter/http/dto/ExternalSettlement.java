package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

/**
 * 外部用户: the outside tenant a check-in record carries in its Expand (RoomCheckInInfoDto), read
 * from that JSON for the record row and the check-in export. Either value may be missing.
 */
public class ExternalSettlement implements Serializable {

    private String Name;
    private String Phone;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
