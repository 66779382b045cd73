/*
 * Keeps the user's chosen address chain in static fields shared across the app: province, city,
 * district, town, building (house) and room. The chain is saved to and loaded from AppPrefs as
 * JSON. restore rebuilds the chain top-down and keeps a level only when its code sits under the
 * level above it. At the first level that is missing or does not fit, it stops, so every deeper
 * level stays null. save writes every level back, with null written as an empty string.
 */
package app.address;

import android.content.Context;
import android.text.TextUtils;

import app.ammeter.util.AppPrefs;

import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import com.alibaba.fastjson.JSON;

/** 地址缓存 */
public class AddressCache {

    /**
     * Each level is null until a setter or restore fills it; a deeper level is only meaningful
     * when every level above it is set.
     */
    private static Location2AreaDto province, city, district, town;
    private static HouseDTO house;
    private static HouseDTO room, unit;


    public static Location2AreaDto getCity() {
        return city;
    }

    public static Location2AreaDto getTown() {
        return town;
    }

    public static Location2AreaDto getDistrict() {
        return district;
    }

    public static HouseDTO getHouse() {
        return house;
    }

    public static HouseDTO getRoom() {
        return room;
    }

    public static Location2AreaDto getProvince() {
        return province;
    }

    public static void setCity(Location2AreaDto city) {
        AddressCache.city = city;
    }

    public static void setTown(Location2AreaDto town) {
        AddressCache.town = town;
    }

    public static void setDistrict(Location2AreaDto district) {
        AddressCache.district = district;
    }

    public static void setHouse(HouseDTO house) {
        AddressCache.house = house;
    }

    public static void setRoom(HouseDTO room) {
        AddressCache.room = room;
    }

    public static void setProvince(Location2AreaDto province) {
        AddressCache.province = province;
    }


    /**
     * Every restored level is reset to null first, so a level restored by an earlier call never
     * survives a restore that stops early.
     */
    public static void restore(Context context) {
        // 省
        province = null;
        city = null;
        district = null;
        town = null;
        house = null;
        room = null;
        String province = AppPrefs.getLocationProvince();
        String city = AppPrefs.getLocationCity();
        String district = AppPrefs.getLocationDistrict();
        AddressCache.province = JSON.parseObject(province, Location2AreaDto.class);
        // If the province text does not parse to an object, restore ends with every level null and
        // no pref is cleared.
        if (AddressCache.province == null) {
            return;
        }
        AddressCache.city = JSON.parseObject(city, Location2AreaDto.class);
        // A city is kept only if its code begins with the province code. For example, city "3201"
        // under province "32" is kept, but "3301" is dropped, its pref is cleared and restore
        // stops.
        if (AddressCache.city == null || !AddressCache.city.getCode().startsWith(
                AddressCache.province.getCode())) {
            AddressCache.city = null;
            AppPrefs.setLocationCity("");
            return;
        }
        AddressCache.district = JSON.parseObject(district, Location2AreaDto.class);
        if (AddressCache.district == null || !AddressCache.district.getCode().startsWith(
                AddressCache.city.getCode())) {
            AddressCache.district = null;
            AppPrefs.setLocationDistrict("");
            return;
        }
        // 小区
        String town = AppPrefs.getLocationCommunity();
        // An empty community pref ends the chain at the district, and nothing is cleared.
        if (TextUtils.isEmpty(town)) {
            return;
        }
        AddressCache.town = JSON.parseObject(town, Location2AreaDto.class);
        if (AddressCache.town == null || !AddressCache.town.getCode().startsWith(
                AddressCache.district.getCode())) {
            AddressCache.town = null;
            AppPrefs.setLocationCommunity("");
            return;
        }

        // 楼栋
        String building = AppPrefs.getHouseGroup0();
        if (TextUtils.isEmpty(building)) {
            return;
        }
        AddressCache.house = JSON.parseObject(building, HouseDTO.class);
        // A building is matched to the town by equal codes, not by prefix: its district code must
        // equal the town code exactly.
        if (AddressCache.house == null || !AddressCache.house.getDistrictcode().equals(
                AddressCache.town.getCode())) {
            AddressCache.house = null;
            AppPrefs.setHouseGroup0("");
            return;
        }

        // 房间
        String unit = AppPrefs.getHouseGroup1();
        // The room is optional, so an empty room pref leaves the restored building in place.
        if (!TextUtils.isEmpty(unit)) {
            AddressCache.room = JSON.parseObject(unit, HouseDTO.class);
            if (AddressCache.room == null || !AddressCache.room.getDistrictcode().equals(AddressCache.town.getCode())) {
                AddressCache.room = null;
                AppPrefs.setHouseGroup1("");
                return;
            }
        }
    }


    /**
     * Writing an empty string for a null level means a later restore stops at that level.
     */
    public static void save(Context context) {
        AppPrefs.setLocationProvince(null == province ? "" : JSON.toJSONString(province));
        AppPrefs.setLocationCity(null == city ? "" : JSON.toJSONString(city));
        AppPrefs.setLocationDistrict(null == district ? "" : JSON.toJSONString(district));
        AppPrefs.setLocationCommunity(null == town ? "" : JSON.toJSONString(town));
        AppPrefs.setHouseGroup0(null == house ? "" : JSON.toJSONString(house));
        AppPrefs.setHouseGroup1(null == room ? "" : JSON.toJSONString(room));
        AppPrefs.setHouseGroup2(null == unit ? "" : JSON.toJSONString(unit));
    }
}
