/*
 * Fee setup for one device: an enable flag and its list of fee items.
 */
package com.cyrato.ammeter.modle2;

import java.util.List;

public class FeeConfigDto {

    public String Uuid;
    public String Devid;
    public boolean Enable;
    public List<FeeItemDto> FeeItems;
}
