package app.request2;

import com.cyrato.ammeter.http.dto.HouseDTO;

import json.JsonParser2;

public class HouseBody {

    private HouseDTO house;

    public HouseBody(HouseDTO house, String supplierId) {
        this.house = house;
        // This overwrites the caller's house Title with the supplier id.
        house.Title = supplierId;
    }

    public Object toBody() {
        return JsonParser2.toJson(house);
    }

}
