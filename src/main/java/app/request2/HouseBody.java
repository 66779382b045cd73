/*
 * Wraps a house DTO as a fastjson body. The constructor stores supplierId in the passed DTO's
 * Title field, so a null house throws.
 */
package app.request2;

import com.cyrato.ammeter.http.dto.HouseDTO;

import com.alibaba.fastjson.JSON;

public class HouseBody {

    private HouseDTO house;

    public HouseBody(HouseDTO house, String supplierId) {
        this.house = house;
        house.Title = supplierId;
    }

    public Object toBody() {
        return JSON.toJSON(house);
    }

}
