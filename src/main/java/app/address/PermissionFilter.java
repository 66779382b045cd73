/*
 * Handles two jobs around area permissions. An instance edits and queries one PermissionDTO being
 * granted, which holds a districts list of code prefixes and a houses map from district code to
 * house codes. The permission-tree list uses it to show and toggle selections. The static part
 * keeps the current user's granted permissions in one shared registry and answers whether a house
 * or device allows a given action. Owners always pass, and the registry decides for everyone else.
 * getSelectedItems maps granted codes back to objects in the item list bound through setItems.
 */
package app.address;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ammeter.util.UserSession;

import com.cyrato.ammeter.enums.Permission;

/** 权限使用过滤 */
public class PermissionFilter {
    /**
     * Shared by every instance and filled only through setPermissions and clearPermissions.
     */
    private static final PermissionRegistry registry = new PermissionRegistry();
    private final PermissionDTO permission;
    /**
     * This shared empty list is the value for whole-district grants. items starts as the same
     * list, so getSelectedItems returns an empty map until setItems is called.
     */
    private final List emptyItems = new ArrayList();
    private List items = emptyItems;


    public PermissionFilter(PermissionDTO permission) {
        this.permission = permission;
    }

    /**
     * Matching is by prefix after trimming. For example, a granted "3201" selects "320102", but
     * "32" as a district code is not selected by "3201".
     */
    private boolean isDistrictSelected(String districtCode) {
        if (TextUtils.isEmpty(districtCode)) {
            return false;
        }
        if (permission.getDistricts() == null) {
            return false;
        }
        for (String item : permission.getDistricts()) {
            if (districtCode.trim().startsWith(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggling matches the code exactly, while selection matches by prefix. Toggling a code that a
     * broader grant already covers therefore adds its own entry.
     */
    private void toggleDistrict(String districtCode) {
        if (TextUtils.isEmpty(districtCode)) {
            return;
        }
        boolean isSelect = true;
        List<String> districts = permission.getDistricts();
        if (districts == null) {
            districts = new ArrayList<>();
            permission.setDistricts(districts);
        }
        if (districts.contains(districtCode)) {
            districts.remove(districtCode);
            isSelect = false;
        } else {
            districts.add(districtCode);
        }
        // 选择区域后，之前选择的楼栋则删除
        Map<String, List<String>> houses = permission.getHouses();
        if (houses != null && isSelect) {
            Iterator<String> it = houses.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (key.trim().startsWith(districtCode)) {
                    // 楼栋所在区域属于选择的区域，则删除该楼栋选择
                    houses.remove(key);
                    // Returning straight after the remove means the keySet iterator is never
                    // advanced once the map has changed.
                    return;
                }
            }
        }
    }

    /**
     * A linear scan that returns the first item whose code equals the given one, or null if none
     * does.
     */
    private Object findItem(String code, List list) {
        for (Object item : list) {
            if (TextUtils.equals(code, codeOf(item))) {
                return item;
            }
        }
        return null;
    }

    /**
     * A Building2RoomDto yields its data's district code, not a house code, so findItem can
     * resolve a district code to one. Unknown types yield "".
     */
    private String codeOf(Object item) {
        if (item instanceof Location2AreaDto) {
            return ((Location2AreaDto) item).getCode();
        }
        if (item instanceof Building2RoomDto) {
            Building2RoomDto dto = (Building2RoomDto) item;
            if (dto.getData() != null) {
                return dto.getData().getDistrictcode();
            }
        }
        if (item instanceof HouseDTO) {
            return ((HouseDTO) item).getCode();
        }
        return "";
    }

    private boolean isHouseSelected(String houseCode, String districtCode) {
        if (TextUtils.isEmpty(houseCode)) {
            return false;
        }
        if (TextUtils.isEmpty(districtCode)) {
            return false;
        }
        if (permission.getHouses() == null) {
            return false;
        }
        // House grants are looked up under the exact district code; only the house code is matched
        // by prefix.
        List<String> housesListInDistrict = permission.getHouses().get(districtCode);
        if (housesListInDistrict == null) {
            return false;
        }
        for (String item : housesListInDistrict) {
            if (houseCode.trim().startsWith(item.trim())) {
                return true;
            }
        }
        return false;
    }

    private void toggleHouse(String houseCode, String districtCode) {
        if (TextUtils.isEmpty(houseCode)) {
            return;
        }
        if (TextUtils.isEmpty(districtCode)) {
            return;
        }
        Map<String, List<String>> houses = permission.getHouses();
        // The map and the per-district list are created when first needed, so toggling works on a
        // permission that has no grants yet.
        if (houses == null) {
            houses = new HashMap<>();
            permission.setHouses(houses);
        }
        if (houses.get(districtCode) == null) {
            houses.put(districtCode, new ArrayList<String>());
        }
        List<String> list = houses.get(districtCode);
        if (list == null) {
            return;
        }
        if (list.contains(houseCode)) {
            list.remove(houseCode);
        } else {
            list.add(houseCode);
        }
    }

    // 楼栋权限验证
    public static boolean hasPermission(Object house, Permission.PermissionItem permission) {
        // The owner is allowed any action without consulting the registry.
        if (PermissionFilter.isOwnedByCurrentUser(house)) {
            return true;
        }
        // Terminals and nodes not owned by the user are always refused. Other unknown types keep
        // empty codes and are refused by the district check below.
        String houseCode = "", districtCode = "";
        if (house instanceof HouseDTO) {
            HouseDTO dto = (HouseDTO) house;
            houseCode = dto.getCode();
            districtCode = dto.getDistrictcode();
        } else if (house instanceof Device) {
            houseCode = ((Device) house).getHouseCode();
            districtCode = ((Device) house).getDistrictCode();
        } else if (house instanceof Terminal) {
            return false;
        } else if (house instanceof Node) {
            return false;
        }
        if (TextUtils.isEmpty(districtCode)) {
            return false;
        }
        return registry.allows(districtCode, houseCode, permission);
    }

    /** 是否当前授权创建者拥有 */
    public static boolean isOwnedByCurrentUser(Object item) {
        // null is never owned. For a type not listed here, the owner id stays "".
        if (item == null) {
            return false;
        }
        String ownerUserId = "";
        String userId = UserSession.getCurrentUser().UserId;
        if (item instanceof HouseDTO) {
            ownerUserId = ((HouseDTO) item).getUserId();
        } else if (item instanceof Device) {
            ownerUserId = ((Device) item).getUserId();
        } else if (item instanceof Terminal) {
            ownerUserId = ((Terminal) item).getUserId();
        } else if (item instanceof Node) {
            ownerUserId = ((Node) item).getUserId();
        }
        return TextUtils.equals(ownerUserId, userId);
    }


    /** 已经授权的区域映射 */
    public Map<Object, List> getSelectedItems() {
        // Keys are objects from the bound items. A whole-district grant maps to the shared empty
        // list, and a building grant maps its district object to the building objects found. Codes
        // with no matching item are skipped.
        Map<Object, List> selectedItems = new HashMap<>();
        if (items.size() == 0) {
            return selectedItems;
        }

        // 小区授权
        List<String> districts = permission.getDistricts();
        if (districts != null) {
            for (String code : districts) {
                Object district = findItem(code, items);
                if (district == null) {
                    continue;
                }
                selectedItems.put(district, emptyItems);
            }
        }

        // 楼栋授权
        Map<String, List<String>> houses = permission.getHouses();
        if (houses == null) {
            return selectedItems;
        }
        Iterator it = houses.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String districtCode = (String) entry.getKey();
            List<String> houseCodeList = (List<String>) entry.getValue();
            if (houseCodeList == null || houseCodeList.size() == 0) {
                continue;
            }
            // A house-map entry for a district already granted whole replaces that entry's empty
            // list, because HashMap.put overwrites.
            Object district = findItem(districtCode, items);
            if (district instanceof Location2AreaDto || district instanceof Building2RoomDto) {
                List list = new ArrayList();
                for (String code : houseCodeList) {
                    Object node = findItem(code, items);
                    if (node == null) {
                        continue;
                    }
                    list.add(node);
                }
                selectedItems.put(district, list);
            } else if (district instanceof HouseDTO) {
                selectedItems.put(district, emptyItems);
            }
        }
        return selectedItems;
    }


    /**
     * A building counts as selected when its whole district is granted, even without its own house
     * entry.
     */
    public boolean isSelected(Object item) {
        if (item instanceof Location2AreaDto) {
            return isDistrictSelected(((Location2AreaDto) item).getCode());
        }
        if (item instanceof Building2RoomDto) {
            Building2RoomDto node = (Building2RoomDto) item;
            HouseDTO data = node.getData();
            if (data == null) {
                return false;
            }
            if (isDistrictSelected(data.getDistrictcode())) {
                return true;
            }
            return isHouseSelected(data.getCode(), data.getDistrictcode());
        }
        if (item instanceof HouseDTO) {
            HouseDTO data = (HouseDTO) item;
            if (isDistrictSelected(data.getDistrictcode())) {
                return true;
            }
            return isHouseSelected(data.getCode(), data.getDistrictcode());
        }

        return false;
    }

    /**
     * Districts toggle in the districts list; buildings and houses toggle under their district
     * code. A Building2RoomDto without data and any other type are ignored.
     */
    public void toggle(Object item) {
        if (item instanceof Location2AreaDto) {
            toggleDistrict(((Location2AreaDto) item).getCode());
        } else if (item instanceof Building2RoomDto) {
            Building2RoomDto node = (Building2RoomDto) item;
            HouseDTO data = node.getData();
            if (data == null) {
                return;
            }
            toggleHouse(data.getCode(), data.getDistrictcode());
        } else if (item instanceof HouseDTO) {
            HouseDTO data = (HouseDTO) item;
            toggleHouse(data.getCode(), data.getDistrictcode());
        }
    }

    /** 设置授权信息 */
    public static void setPermissions(List<PermissionDTO> permissions) {
        registry.replaceAll(permissions);
    }

    public static void clearPermissions() {
        registry.clear();
    }

    /** 绑定选项集 */
    public void setItems(List items) {
        // A null list leaves the previous binding in place.
        if (items == null) {
            return;
        }
        this.items = items;
    }

    /** 储存和处理当前用户授权的区域关系 */
    private static class PermissionRegistry {
        private final List<PermissionDTO> permissions = new ArrayList<>();

        /**
         * Copies the entries into the registry's own list; null leaves the registry empty.
         */
        void replaceAll(List<PermissionDTO> permissions) {
            this.permissions.clear();
            if (permissions != null) {
                this.permissions.addAll(permissions);
            }
        }

        /**
         * Uses the first PermissionDTO whose district prefix matches districtCode, or whose house
         * lists contain houseCode exactly. The action is allowed only if that DTO stores Integer 1
         * under the action code as a string. For example, code 3 looks up key "3": a value of 1
         * allows, while 0 or no entry refuses.
         */
        boolean allows(String districtCode, String houseCode, Permission.PermissionItem permission) {
            PermissionDTO permissionDTO = null;
            // 在区域里
            for (PermissionDTO item : permissions) {
                List<String> districts = item.getDistricts();
                if (districts != null) {
                    for (String district : districts) {
                        if (districtCode.startsWith(district)) {
                            permissionDTO = item;
                            // This break leaves only the district loop; the house scan below still
                            // runs for the same DTO, which is already the match.
                            break;
                        }
                    }
                }
                // 在楼栋里
                Map<String, List<String>> houses = item.getHouses();
                if (houses != null) {
                    Iterator it = houses.keySet().iterator();
                    while (it.hasNext()) {
                        String district = (String) it.next();
                        List<String> houseCodeList = houses.get(district);
                        if (houseCodeList != null && !houseCodeList.isEmpty()) {
                            for (String code : houseCodeList) {
                                if (houseCode != null && houseCode.equals(code)) {
                                    permissionDTO = item;
                                    break;
                                }
                            }
                        }
                    }
                }
                // The first matching DTO wins, and later ones are never consulted even if they
                // grant more.
                if (permissionDTO != null) {
                    break;
                }
            }
            if (permissionDTO == null || permissionDTO.getPermissions() == null) {
                return false;
            }
            Integer expected = (Integer) permissionDTO.getPermissions().get(String.valueOf(permission.code));
            return expected != null && expected == 1;
        }

        void clear() {
            permissions.clear();
        }
    }
}
