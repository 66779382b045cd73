/*
 * Wraps a house record for a request body, first writing the given title into that same
 * caller-owned record.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.http.dto.HouseDTO;

import e.a.a.a;

/**
 * 房源信息
 */
public class HouseBody {

    private HouseDTO house;

    public HouseBody(HouseDTO house, String title) {
        this.house = house;
        this.house.Title = title;
    }

    public Object toJson() {
        return a.a(house);
    }
}
