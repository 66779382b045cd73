/*
 * Keeps the chosen province, city, district, street and house selections in static fields shared
 * by the whole process, and round-trips them through AppSettings as JSON strings. save writes
 * every level, using an empty string for a missing one. restore parses the levels back in order
 * and keeps a level only if it belongs to the level above; the first level that does not fit is
 * cleared both in memory and in settings.
 */
package com.cyrato.ammeter.bizz.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.cyrato.ammeter.device.AppSettings;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import com.alibaba.fastjson.JSON;

/**
 选中的各级区域与房屋，保存到设置中并可从设置恢复
 */
public class AreaSelection {

    /**
     * Static, so every caller reads and writes the same selection.
     */
    private static Location2AreaDto provinceArea;//省级区域
    private static Location2AreaDto cityArea;//城镇级区域
    private static Location2AreaDto districtArea;//区级区域
    private static Location2AreaDto streetArea;//街道级区域
    private static HouseDTO house;
    /**
     * Second stored house, checked against the same street as house.
     */
    private static HouseDTO selectedHouse;
    private static HouseDTO unusedHouse;


    public static Location2AreaDto getCityArea() {
        return cityArea;
    }
    public static Location2AreaDto getStreetArea() {
        return streetArea;
    }
    public static Location2AreaDto getDistrictArea() {
        return districtArea;
    }
    public static void setProvinceArea(Location2AreaDto provinceArea) {
        AreaSelection.provinceArea = provinceArea;
    }
    public static HouseDTO getSelectedHouse() {
        return selectedHouse;
    }
    public static Location2AreaDto getProvinceArea() {
        return provinceArea;
    }
    public static void setCityArea(Location2AreaDto cityArea) {
        AreaSelection.cityArea = cityArea;
    }
    public static void setStreetArea(Location2AreaDto streetArea) {
        AreaSelection.streetArea = streetArea;
    }
    public static void setDistrictArea(Location2AreaDto districtArea) { AreaSelection.districtArea = districtArea; }
    public static HouseDTO getHouse() {
        return house;
    }
    public static void setHouse(HouseDTO house) {
        AreaSelection.house = house;
    }
    public static void setSelectedHouse(HouseDTO selectedHouse) {
        AreaSelection.selectedHouse = selectedHouse;
    }

    public static void restore(Context ctx) {
        // Starts from nulls, so a partial restore leaves no values from earlier state in memory.
        provinceArea = cityArea = districtArea = streetArea = null; house = selectedHouse = null;

        String provinceJson = AppSettings.getLocationProvince();
        String cityJson = AppSettings.getLocationCity();
        String districtJson = AppSettings.getLocationDistrict();

        provinceArea = JSON.parseObject(provinceJson, Location2AreaDto.class);
        if (provinceArea == null) return;

        // 每一级都须属于上一级，否则清除该级的设置
        cityArea = JSON.parseObject(cityJson, Location2AreaDto.class);
        // Area levels nest by code prefix: province "11" accepts city "1101", which then accepts
        // district "110105"; a mismatch clears that level and its stored value, and the deeper
        // levels stay null.
        if (cityArea != null && cityArea.getCode().startsWith(provinceArea.getCode())) {
            districtArea = JSON.parseObject(districtJson, Location2AreaDto.class);
            if (districtArea != null && districtArea.getCode().startsWith(cityArea.getCode())) {
                String streetJson = AppSettings.getLocationCommunity();
                // An empty stored street or house ends the restore at that point without clearing
                // anything.
                if (TextUtils.isEmpty(streetJson)) return;

                streetArea = JSON.parseObject(streetJson, Location2AreaDto.class);
                if (streetArea != null && streetArea.getCode().startsWith(districtArea.getCode())) {
                    String houseJson = AppSettings.getLocationHouseGroup0();
                    if (TextUtils.isEmpty(houseJson)) return;

                    house = JSON.parseObject(houseJson, HouseDTO.class);
                    // A house belongs to the street only if its district code equals the street
                    // code exactly; no prefix match is used here.
                    if (house != null && house.getDistrictcode().equals(streetArea.getCode())) {
                        String selectedHouseJson = AppSettings.getLocationHouseGroup1();
                        if (!TextUtils.isEmpty(selectedHouseJson)) {
                            selectedHouse = JSON.parseObject(selectedHouseJson, HouseDTO.class);
                            // A stored second house that fails to parse or belongs to another
                            // street is wiped from settings and dropped.
                            if (selectedHouse == null || !selectedHouse.getDistrictcode().equals(streetArea.getCode())) {
                                AppSettings.setLocationHouseGroup1("");

                                selectedHouse = null;
                            }
                        }
                    } else {
                        AppSettings.setLocationHouseGroup0("");
                        house = null;
                    }
                } else {
                    streetArea = null;
                    AppSettings.setLocationCommunity("");
                }
            } else {
                districtArea = null;
                AppSettings.setLocationDistrict("");
            }
        } else {
            cityArea = null;
            AppSettings.setLocationCity("");
        }
    }

    /**
     * Writes all seven values; a null level becomes an empty string, overwriting whatever was
     * stored before.
     */
    public static void save(Context ctx) {
        AppSettings.setLocationProvince(provinceArea == null ? "" : JSON.toJSONString(provinceArea));
        AppSettings.setLocationCity(cityArea == null ? "" : JSON.toJSONString(cityArea));
        AppSettings.setLocationDistrict(districtArea == null ? "" : JSON.toJSONString(districtArea));
        AppSettings.setLocationCommunity(streetArea == null ? "" : JSON.toJSONString(streetArea));
        AppSettings.setLocationHouseGroup0(house == null ? "" : JSON.toJSONString(house));
        AppSettings.setLocationHouseGroup1(selectedHouse == null ? "" : JSON.toJSONString(selectedHouse));
        AppSettings.setLocationHouseGroup2(unusedHouse == null ? "" : JSON.toJSONString(unusedHouse));
    }
}
