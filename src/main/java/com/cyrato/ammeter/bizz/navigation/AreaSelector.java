/*
 * Checks which areas and houses a PermissionDTO grants, and flips grants on and off by editing
 * that DTO in place. District grants are a list of codes covering any code that starts with them;
 * house grants are a map from a district code to house codes. getSelectionMap resolves these codes
 * against the list set through setItems, isSelected answers for one item, and toggleSelection
 * updates the DTO after a user click.
 */
package com.cyrato.ammeter.bizz.navigation;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import app.ammeter.util.UserSession;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 地址选择器

 比较权限数据和真实数据，检查选项处于什么状态:已选中/未选中
 */
@SuppressWarnings("unchecked")
public class AreaSelector {
    /**
     * Mutated directly by the toggles, so the caller sees changes through its own reference.
     */
    private final PermissionDTO permission;
    /**
     * Initial item list, also used as the value for whole-area grants in getSelectionMap.
     */
    private final List allItems = new ArrayList<>();
    /**
     * Current item list; starts as allItems.
     */
    private List items;

    public AreaSelector(PermissionDTO permission) {
        items = allItems;
        this.permission = permission;
    }


    /**
     * Compares the model's owner ID with the logged-in user's; only houses, devices, terminals and
     * nodes supply an owner, and a null model gives false.
     */
    public static boolean isOwnedByCurrentUser(Object model) {
        if (model == null) return false;

        String currentUserId = UserSession.getCurrentUser().UserId;
        String dataUserId = "";
        if (model instanceof HouseDTO) dataUserId = ((HouseDTO) model).getUserId();
        else if (model instanceof Device) dataUserId = ((Device) model).getUserId();
        else if (model instanceof Terminal) dataUserId = ((Terminal) model).getUserId();
        else if (model instanceof Node) dataUserId = ((Node) model).getUserId();

        return TextUtils.equals(dataUserId, currentUserId);
    }

    /**
     * Areas toggle a district grant; building rows and houses toggle a house grant under their
     * district code; a building row without data and other types are ignored.
     */
    public void toggleSelection(Object model) {
        if (model instanceof Location2AreaDto) {
            toggleDistrict(((Location2AreaDto) model).getCode());
        } else if (model instanceof Building2RoomDto) {
            HouseDTO data = ((Building2RoomDto) model).getData();
            if (data == null) return;

            toggleHouse(data.getCode(), data.getDistrictcode());
        } else if (model instanceof HouseDTO) {
            toggleHouse(((HouseDTO) model).getCode(), ((HouseDTO) model).getDistrictcode());
        }
    }

    /**
     设置数据，null时保持原数据
     */
    public void setItems(List items2) {
        if (items2 == null) return;
        items = items2;
    }

    /**
     根据权限数据，在items中找出选中项及其选中的子项
     */
    public Map<Object, List> getSelectionMap() {
        // Example: districts ["11"] and houses {"12": ["h1"]}, with items holding area 11, area 12
        // and house h1, give area 11 mapped to allItems and area 12 mapped to [house h1]. Only
        // exact code matches appear; prefix coverage is not applied here.
        Map map = new HashMap<>();

        if (items.size() == 0) return map;

        List<String> districtCodes = permission.getDistricts();
        if (districtCodes != null) {
            for (String item : districtCodes) {
                Object match = findMatch(item, items);
                if (match == null) continue;

                map.put(match, allItems);
            }
        }

        Map<String, List<String>> houseCodes = permission.getHouses();
        if (houseCodes == null) {
            return map;
        }

        for (Map.Entry<String, List<String>> item : houseCodes.entrySet()) {
            String district = item.getKey();
            List<String> selectedHouseCodes = item.getValue();
            // Empty house lists are skipped, house codes with no matching item are dropped, and a
            // later entry for the same matched key replaces the earlier value.
            if (selectedHouseCodes == null || selectedHouseCodes.size() == 0) continue;

            Object match2 = findMatch(district, items);
            if (match2 instanceof Location2AreaDto || match2 instanceof Building2RoomDto) {
                List selectedItems = new ArrayList<>();
                for (String h : selectedHouseCodes) {
                    Object match = findMatch(h, items);
                    if (match == null) continue;

                    selectedItems.add(match);
                }

                map.put(match2, selectedItems);
            } else if (match2 instanceof HouseDTO) {
                // A key that equals a house's own code marks that house as wholly granted.
                map.put(match2, allItems);
            }
        }

        return map;
    }


    /**
     * Selection is by prefix: district "11" covers items in "1101"; a house is also selected when
     * its code starts with a code listed under exactly its own district key.
     */
    public boolean isSelected(Object model) {
        if (model instanceof Location2AreaDto) {
            Location2AreaDto district = (Location2AreaDto) model;
            return containsDistrict(district.getCode());
        } else if (model instanceof Building2RoomDto) {
            HouseDTO data = ((Building2RoomDto) model).getData();
            if (data == null) return false;

            return containsDistrict(data.getDistrictcode()) || containsHouse(data.getCode(), data.getDistrictcode());
        } else if (model instanceof HouseDTO) {
            HouseDTO house = (HouseDTO) model;
            return containsDistrict(house.getDistrictcode()) || containsHouse(house.getCode(), house.getDistrictcode());
        }

        return false;
    }


    private Object findMatch(String code, List items2) {
        for (Object item : items2) {
            String code2 = getCode2(item);
            if (TextUtils.equals(code, code2)) return item;
        }
        return null;
    }

    /**
     * Building rows are identified by their house's district code, houses by their own code and
     * areas by their code; anything else, including a building without data, gets an empty code.
     */
    private String getCode2(Object model) {
        if (model instanceof Location2AreaDto) {
            return ((Location2AreaDto) model).getCode();
        } else if (model instanceof Building2RoomDto) {
            Building2RoomDto building = (Building2RoomDto) model;
            if (building.getData() != null) {
                return building.getData().getDistrictcode();
            }
        } else if (model instanceof HouseDTO) {
            return ((HouseDTO) model).getCode();
        }
        return "";
    }


    /**
     * Creates the house map and the district's list on first use and stores them in the DTO, then
     * adds the code if absent or removes it if present, so two calls undo each other.
     */
    private void toggleHouse(String houseCode, String districtCode) {
        if (TextUtils.isEmpty(houseCode) || TextUtils.isEmpty(districtCode)) return;

        Map<String, List<String>> houses = permission.getHouses();
        if (houses == null) {
            houses = new HashMap<>();
            permission.setHouses(houses);
        }

        if (houses.get(districtCode) == null) {
            houses.put(districtCode, new ArrayList<>());
        }

        List<String> houseList = houses.get(districtCode);
        if (houseList == null) return;

        if (houseList.contains(houseCode)) {
            houseList.remove(houseCode);
        } else {
            houseList.add(houseCode);
        }
    }

    private void toggleDistrict(String districtCode) {
        if (TextUtils.isEmpty(districtCode)) return;

        List<String> districts = permission.getDistricts();
        if (districts == null) {
            districts = new ArrayList<>();
            permission.setDistricts(districts);
        }

        boolean flag = true;
        if (districts.contains(districtCode)) {
            districts.remove(districtCode);
            flag = false;
        } else {
            districts.add(districtCode);
        }

        // 选中片区时，去掉该片区下第一个单独选中的房屋分组
        Map<String, List<String>> houses = permission.getHouses();
        // Runs only when the district was just added. The loop stops after the first removal,
        // which also avoids iterating on over a map changed inside the loop.
        if (houses != null && flag) {
            for (String districtCode2 : houses.keySet()) {
                if (districtCode2.trim().startsWith(districtCode)) {
                    houses.remove(districtCode2);
                    break;
                }
            }
        }
    }

    private boolean containsHouse(String houseCode, String districtCode) {
        // 当前CODE是否在已选CODE的子目录中
        if (TextUtils.isEmpty(houseCode) || TextUtils.isEmpty(districtCode)
                || permission.getHouses() == null) return false;

        // The district key is looked up exactly; only the house codes are compared by trimmed
        // prefix.
        List<String> houses = permission.getHouses().get(districtCode);
        if (houses == null) return false;

        for (String item : houses) {
            if (houseCode.trim().startsWith(item.trim())) return true;
        }
        return false;
    }
    private boolean containsDistrict(String districtCode) {
        if (TextUtils.isEmpty(districtCode) || permission.getDistricts() == null) return false;
        for (String item : permission.getDistricts()) {
            if (districtCode.trim().startsWith(item.trim())) return true;
        }
        return false;
    }
}
