/*
 * Serializable area node for a location tree, holding code, title, content, type, subtype,
 * quantity and online counts, and its child city nodes. It sorts by title through
 * GroupAddressData.ISort and can be built by Location2RoomMergeFieldDto.location2Area().
 */
package com.cyrato.ammeter.modle2;

import java.io.Serializable;
import java.util.List;

public class Location2AreaDto implements Serializable, GroupAddressData.ISort {
    private String Code;
    private String Title;
    private String Content;
    private int Type;
    private int SubType;
    private int Quantity;
    private int Online;
    private List<Location2RoomMergeFieldDto> Citys;

    public List<Location2RoomMergeFieldDto> getCitys() {
        return Citys;
    }

    public String getCode() {
        return Code;
    }

    public String getContent() {
        return Content;
    }

    public int getOnline() {
        return Online;
    }

    public int getQuantity() {
        return Quantity;
    }

    /**
     * The accessors spell subtype in lower case while the field is SubType, so tools that match
     * getter names see a property named subtype.
     */
    public int getSubtype() {
        return SubType;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public void setCitys(List<Location2RoomMergeFieldDto> citys) {
        Citys = citys;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setOnline(int online) {
        Online = online;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public void setSubtype(int subtype) {
        SubType = subtype;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Returns Title unchanged, so a null title reaches the sorter. Building2RoomDto, by contrast,
     * substitutes an empty string.
     */
    @Override
    public String sortText() {
        return Title;
    }
}
