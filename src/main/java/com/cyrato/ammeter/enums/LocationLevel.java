/*
 * Holds two level hierarchies, each level with an icon. Area levels run from PROVINCE to AREA with
 * codes 0 to 3, and house levels from BUILDING to HOUSE with codes 0 to 2; UNGROUP has code -1.
 * Because the codes overlap, each hierarchy has its own lookup.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum LocationLevel {

    UNGROUP(-1, -1, R.drawable.icon_multi_level_group),
    PROVINCE(0, 2, R.drawable.icon_province),
    CITY(1, 4, R.drawable.icon_city),
    DISTRICT_OR_COUNTY(2, 6, R.drawable.icon_district),
    AREA(3, 10, R.drawable.icon_community),

    BUILDING(0, 3, R.drawable.icon_house_group0),
    FLOOR(1, 6, R.drawable.icon_house_group1),
    HOUSE(2, 10, R.drawable.icon_house),

    ;

    public int code;
    public int iconRes;

    private LocationLevel(int code, int areaCode, int iconRes) {
        this.code = code;
        this.iconRes = iconRes;
    }

    /**
     * Code 1 gives FLOOR here but CITY from fromAreaCode. Unmatched codes, including 3, give
     * UNGROUP.
     */
    public static LocationLevel fromHouseCode(int i) {
        if (i == BUILDING.code) {
            return BUILDING;
        } else if (i == FLOOR.code) {
            return FLOOR;
        } else if (i == HOUSE.code) {
            return HOUSE;
        }
        return LocationLevel.UNGROUP;
    }

    /**
     * Accepts -1 to 3. Any other value also ends in UNGROUP, so the explicit -1 branch returns the
     * same result as the fallback.
     */
    public static LocationLevel fromAreaCode(int i) {
        if (i == PROVINCE.code) {
            return PROVINCE;
        } else if (i == CITY.code) {
            return CITY;
        } else if (i == DISTRICT_OR_COUNTY.code) {
            return DISTRICT_OR_COUNTY;
        } else if (i == AREA.code) {
            return AREA;
        } else if (i == UNGROUP.code) {
            return UNGROUP;
        }
        return LocationLevel.UNGROUP;
    }
}
