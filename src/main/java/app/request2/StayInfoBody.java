/*
 * Builds the JSON body for a stay: contact details, stay mode, dates and amounts. The uuid is
 * given at construction and is not put in the map. set or setWithoutPrice must be called before
 * toMap, or every other field keeps its default.
 */
package app.request2;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class StayInfoBody {

    public String uuid;
    private String phone;
    private String name;
    private float price;
    public int stayMode;
    private String checkInDate;
    private String checkOutDate;
    private float dailyCost;
    private float alarmValue = 0;

    public StayInfoBody(String uuid) {
        this.uuid = uuid;
    }

    public Object toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", name);
        // Price is sent only when positive, so 0 or the -1 from setWithoutPrice leaves the key
        // out.
        if (price > 0) {
            map.put("price", price);
        }
        map.put("staymode", stayMode);
        map.put("checkindate", checkInDate);
        map.put("checkoutdate", checkOutDate);
        // Amounts are sent as integer hundredths, rounded to the nearest, e.g. 12.345 becomes 1235.
        map.put("staycostday", Math.round(dailyCost * 100));
        map.put("alarmvalue",  Math.round(alarmValue * 100));

        return JSON.toJSON(map);
    }

    public void set(
            String phone, String name, float price, int stayMode,
            String checkInDate, String checkOutDate, float dailyCost, float alarmValue) {

        this.phone = phone;
        this.name = name;
        this.price = price;
        this.stayMode = stayMode;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.dailyCost = dailyCost;
        this.alarmValue = alarmValue;
    }

    /**
     * Same as set, but passes -1 as the price, which toMap then omits.
     */
    public void setWithoutPrice(
            String phone, String name, int stayMode,
            String checkInDate, String checkOutDate, float dailyCost, float alarmValue) {

        set(phone, name, -1, stayMode, checkInDate, checkOutDate, dailyCost, alarmValue);
    }

}
