/*
 * Combines two level ladders in one enum: area levels from province to area (codes 0–3) and
 * building levels from building to house (codes 0–2), plus UNGROUP at -1. Codes repeat between the
 * ladders. So findAreaLevel and findHouseLevel each test only their own ladder and return UNGROUP
 * for anything else. Each constant also carries maxCount and an icon resource.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: RegionLevel
 * <p>
 * Description: (区域级别)
 */
public enum RegionLevel {
    // ----------区域----------

    UNGROUP(-1, -1, R.drawable.icon_multi_level_group),                     // 全部区域（one more level for ungrouped regions）
    /**
     * maxCount rises down each ladder: 2, 4, 6, 10 for areas and 3, 6, 10 for buildings. UNGROUP
     * holds -1 for both code and maxCount.
     */
    PROVINCE(0x00, 2, R.drawable.icon_province),         // 省（0）
    CITY(0x01, 4, R.drawable.icon_city),                        // 市（1）
    DISTRICT_OR_COUNTY(0x02, 6, R.drawable.icon_district),      // 区/县（2）
    AREA(0x03, 10, R.drawable.icon_community),                   // 区域（3）

    // ----------楼栋----------
    BUILDING(0x00, 3, R.drawable.icon_house_group0),  // 楼栋（0）
    FLOOR(0x01, 6, R.drawable.icon_house_group1),              // 楼层（1）
    HOUSE(0x02, 10, R.drawable.icon_house),             // 房间（2）
    ;

    public int code;
    public int maxCount;
    public int iconRes;

    RegionLevel(int code, int maxCount, int iconRes) {
        this.code = code;
        this.maxCount = maxCount;
        this.iconRes = iconRes;
    }

    /**
     * The same number resolves differently per ladder. For example, code 1 returns FLOOR here
     * while findAreaLevel(1) returns CITY, and code 3 returns UNGROUP here.
     */
    public static RegionLevel findHouseLevel(int code) {
        if (code == BUILDING.code) {
            return BUILDING;
        } else if (code == FLOOR.code) {
            return FLOOR;
        } else if (code == HOUSE.code) {
            return HOUSE;
        }

        return UNGROUP;
    }

    /**
     * Codes outside 0–3, including -1, return UNGROUP.
     */
    public static RegionLevel findAreaLevel(int code) {
        if (code == RegionLevel.PROVINCE.code) {
            return RegionLevel.PROVINCE;
        } else if (code == RegionLevel.CITY.code) {
            return RegionLevel.CITY;
        } else if (code == RegionLevel.DISTRICT_OR_COUNTY.code) {
            return RegionLevel.DISTRICT_OR_COUNTY;
        } else if (code == RegionLevel.AREA.code) {
            return RegionLevel.AREA;
        } else {
            RegionLevel one = RegionLevel.UNGROUP;
            code = one.code;
            return one;
        }
    }

}
