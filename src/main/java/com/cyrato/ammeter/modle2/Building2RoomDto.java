/*
 * Tree node for buildings and rooms: each node holds a HouseDTO and its child nodes, and sorts by
 * house title.
 */
package com.cyrato.ammeter.modle2;

import com.cyrato.ammeter.http.dto.HouseDTO;

import java.io.Serializable;
import java.util.List;

public class Building2RoomDto implements Serializable, GroupAddressData.ISort {
    private HouseDTO Data;
    private List<Building2RoomDto> Houses;

    public HouseDTO getData() {
        return Data;
    }

    public List<Building2RoomDto> getHouses() {
        return Houses;
    }

    public void setData(HouseDTO data) {
        Data = data;
    }

    public void setHouses(List<Building2RoomDto> houses) {
        Houses = houses;
    }

    /**
     * Falls back to an empty string when Data is null. A null title inside Data is still passed
     * through.
     */
    @Override
    public String sortText() {
        return Data == null ? "" : Data.getTitle();
    }
}
