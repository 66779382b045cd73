/*
 * Carries the combined fields of building nodes and area nodes. building2Room() and
 * location2Area() project it onto Building2RoomDto or Location2AreaDto.
 */
package com.cyrato.ammeter.modle2;

import com.cyrato.ammeter.http.dto.HouseDTO;

import java.io.Serializable;
import java.util.List;

public class Location2RoomMergeFieldDto implements Serializable {
    public List<Location2RoomMergeFieldDto> Citys;
    public HouseDTO Data;
    public List<Building2RoomDto> Houses;
    public String Title;
    public String Code;
    public int Type;
    public int SubType;
    public int Quantity;
    public int Online;
    public String Content;

    /**
     * Copies only Data and Houses. The list is shared by reference, so a change to it shows in
     * both objects.
     */
    public Building2RoomDto building2Room() {
        Building2RoomDto dto = new Building2RoomDto();
        dto.setData(Data);
        dto.setHouses(Houses);
        return dto;
    }

    /**
     * Copies every area field but drops Data and Houses. Citys keeps the same list instance.
     */
    public Location2AreaDto location2Area() {
        Location2AreaDto dto = new Location2AreaDto();
        dto.setCode(Code);
        dto.setTitle(Title);
        dto.setType(Type);
        dto.setSubtype(SubType);
        dto.setContent(Content);
        dto.setCitys(Citys);
        dto.setOnline(Online);
        dto.setQuantity(Quantity);
        return dto;
    }
}
