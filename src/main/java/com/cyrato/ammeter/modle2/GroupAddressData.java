/*
 * Builds an in-memory address tree from a list of merged location and room records and serves it
 * one level at a time. refresh clears all state and puts each record's area form in the top list.
 * It then expands each level's nodes into child lists keyed by a code string, down to six levels,
 * and records every node in DTOS and the node for each key in LEVELS. Each list is then sorted,
 * and single-letter header strings are inserted into it. next returns a node's child list, stretch
 * walks down single-child levels from a node, and swap maps a node to the object stored under its
 * key.
 */
package com.cyrato.ammeter.modle2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.http.dto.HouseDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kit.StringKit;

import ammeter.enums.RegionLevel;

import rose.android.jlib.kit.log.Log4Android;

public class GroupAddressData {
    /**
     * Shared list that next returns when a parent has no key or no child list.
     */
    private List EMPTY = new ArrayList();
    /**
     * Top-level list. After refresh it holds sorted nodes and letter header strings, and
     * optionally a "#" header followed by the ungrouped node.
     */
    private final List GROUP0 = new ArrayList();
    /**
     * Maps a node's cache key to its child list. GROUP1 holds the children of top-level nodes,
     * GROUP2 holds their children, and so on.
     */
    private final Map<String, List> GROUP1 = new HashMap<>();
    private final Map<String, List> GROUP2 = new HashMap<>();
    private final Map<String, List> GROUP3 = new HashMap<>();
    private final Map<String, List> GROUP4 = new HashMap<>();
    private final Map<String, List> GROUP5 = new HashMap<>();
    private final Map<String, List> GROUP6 = new HashMap<>();
    /**
     * next and stretch scan the maps in this order, so index i is the depth below the top list.
     */
    private final Map<String, List>[] GROUPS = new Map[]{GROUP1, GROUP2, GROUP3, GROUP4, GROUP5, GROUP6};
    /**
     * Node object stored under each cache key. When a key repeats, the node loaded last wins.
     */
    private final Map<String, Object> LEVELS = new HashMap();

    /**
     * Every node passed to load, at all levels and in load order. Header strings never get in,
     * because sorting happens only after all loading is done.
     */
    public final List DTOS = new ArrayList();
    private final boolean mKeepUngroupAddr;

    public GroupAddressData(boolean keepUngroupAddr) {
        mKeepUngroupAddr = keepUngroupAddr;
    }

    /**
     * Keeps only entries that have data. An entry without houses is added as its HouseDTO leaf;
     * one with houses is kept whole so load can expand it at the next level.
     */
    private void b2r_convert(List target, List<Building2RoomDto> b2rs) {
        if (b2rs == null || b2rs.isEmpty()) return;
        for (Building2RoomDto b2r: b2rs) {
            if (b2r.getData() == null) continue;
            if (b2r.getHouses() == null || b2r.getHouses().isEmpty()) target.add(b2r.getData());
            else target.add(b2r);
        }
    }

    /**
     * Returns "" for nodes that cannot have children: unknown types, a Building2RoomDto without
     * data, and a HouseDTO whose level is neither building nor floor. load and next skip such
     * nodes. The key is the district code followed by the code, so "440" and "12" give "44012",
     * and a building shares its key with its HouseDTO data.
     */
    private String getCacheKey(Object data) {
        String key = "";
        if (data instanceof Location2RoomMergeFieldDto) {
            Location2RoomMergeFieldDto l2r = (Location2RoomMergeFieldDto) data;
            key = l2r.Code;
            if (l2r.Data != null) key = l2r.Data.getDistrictcode() + l2r.Data.getCode();
        } else if (data instanceof Location2AreaDto) {
            key = ((Location2AreaDto) data).getCode();
        } else if (data instanceof Building2RoomDto) {
            HouseDTO areaDto = ((Building2RoomDto) data).getData();
            if (areaDto != null) {
                key = areaDto.getDistrictcode() + areaDto.getCode();
            }
        } else if (data instanceof HouseDTO) {
            RegionLevel cat = getCategory(data);
            if (cat == RegionLevel.BUILDING || cat == RegionLevel.FLOOR) {
                HouseDTO houseDTO = (HouseDTO) data;
                key = houseDTO.getDistrictcode() + houseDTO.getCode();
            }
        }

        return key;
    }

    /**
     * Falls back to UNGROUP for unknown types and for a Building2RoomDto without data.
     */
    public static RegionLevel getCategory(Object addr) {
        if (addr instanceof Location2AreaDto) {
            Location2AreaDto areaDto = (Location2AreaDto) addr;
            return RegionLevel.findAreaLevel(areaDto.getType());
        } else if (addr instanceof Building2RoomDto) {
            Building2RoomDto buiDto = (Building2RoomDto) addr;
            if (buiDto.getData() != null) {
                return RegionLevel.findHouseLevel(buiDto.getData().getLevel());
            }
        } else if (addr instanceof HouseDTO) {
            HouseDTO houseDTO = (HouseDTO) addr;
            return RegionLevel.findHouseLevel(houseDTO.getLevel());
        }
        return RegionLevel.UNGROUP;
    }

    public static String getTitle(Object addr) {
        if (addr instanceof Location2AreaDto) {
            Location2AreaDto areaDto = (Location2AreaDto) addr;
            return areaDto.getTitle();
        } else if (addr instanceof Building2RoomDto) {
            Building2RoomDto buiDto = (Building2RoomDto) addr;
            if (buiDto.getData() != null) {
                return buiDto.getData().getTitle();
            }
        } else if (addr instanceof HouseDTO) {
            HouseDTO houseDTO = (HouseDTO) addr;
            return houseDTO.getTitle();
        } else if (addr instanceof Group) {
            return ((Group) addr).getTitle();
        }
        return "";
    }

    public static int getIconRes(Object addr) {
        return getCategory(addr).iconRes;
    }

    /**
     * A record without Data becomes an area node. One with Data but no houses becomes a HouseDTO
     * leaf, and any other record becomes a building node that carries its houses.
     */
    private void l2r_convert(List target, List<Location2RoomMergeFieldDto> l2rs) {
        if (l2rs == null || l2rs.isEmpty()) return;
        for (Location2RoomMergeFieldDto l2r: l2rs) {
            if (l2r.Data == null) {
                target.add(l2r.location2Area());
                continue;
            }
            if (l2r.Houses == null || l2r.Houses.isEmpty()) target.add(l2r.Data);
            else target.add(l2r.building2Room());
        }
    }

    /**
     * A HouseDTO only gets a LEVELS entry and no child list. Other nodes append their children to
     * any list already stored under the same key, so nodes with duplicate keys merge their
     * children.
     */
    private void load(List origin, Map<String, List> group) {
        DTOS.addAll(origin);
        for (Object data: origin) {
            String key = getCacheKey(data);
            if (TextUtils.isEmpty(key)) continue;
            if (data instanceof HouseDTO) {
                LEVELS.put(key, data);
            } else {
                List next = group.get(key);
                if (next == null) next = new ArrayList();
                if (data instanceof Location2RoomMergeFieldDto) {
                    Location2RoomMergeFieldDto l2rs = (Location2RoomMergeFieldDto) data;
                    l2r_convert(next, l2rs.Citys);
                    b2r_convert(next, l2rs.Houses);
                } else if (data instanceof Location2AreaDto) {
                    l2r_convert(next, ((Location2AreaDto) data).getCitys());
                } else if (data instanceof Building2RoomDto) {
                    b2r_convert(next, ((Building2RoomDto) data).getHouses());
                }
                LEVELS.put(key, data);
                group.put(key, next);
            }
        }
    }

    // True when the group holds a single entry or only houses; header strings are ignored.
    private boolean quickStretch(List snow) {
        float size = 0f;
        boolean allHouse = true;
        for (Object pad: snow) {
            if (pad instanceof String) continue;
            if (!(pad instanceof HouseDTO)) allHouse = false;
            ++size;
        }
        // An empty list also returns true, since allHouse stays true.
        return size == 1 || allHouse;
    }

    /**
     * Every element must implement ISort, and no header strings may be present yet, or the casts
     * fail. A null sort text sorts as "".
     */
    private void sort(List snow) {
        // Comparator.comparing needs API level 24, so older devices use an equivalent lambda.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(snow, Comparator.comparing(data -> StringKit.defaultIfNull(((ISort) data).sortText(), "")));
        } else {
            Collections.sort(snow, (l, r) ->
                    StringKit.defaultIfNull(((ISort) l).sortText(), "").compareTo(StringKit.defaultIfNull(((ISort) r).sortText(), "")));
        }
        // Inserts the uppercased first character before each run of texts sharing that first
        // character; an empty text gets "-". For example, "apple", "avocado", "beet" become "A",
        // "apple", "avocado", "B", "beet".
        String last = "";
        for (int i = 0; i < snow.size(); i++) {
            String pad = ((ISort) snow.get(i)).sortText();
            pad = StringKit.defaultIfNull(pad, "");
            pad = pad.length() > 0 ? pad.substring(0, 1) : "-";
            if (TextUtils.equals(last, pad)) continue;
            snow.add(i, pad.toUpperCase());
            last = pad;
            // The insert shifts the current element to i+1, so this increment plus the loop's own
            // increment moves past it.
            ++i;
        }
    }

    /**
     * Returns the live child list stored under the parent's key. If several maps hold the key, the
     * deepest map wins; keyless or unknown parents get EMPTY.
     */
    public synchronized List next(Object parent) {
        if (parent == null) {
            // A copy: refresh empties and refills GROUP0 on a background thread while the list
            // shown may still be laid out (the deeper lists are replaced, not refilled).
            return new ArrayList(GROUP0);
        }
        List next = EMPTY;
        String key = getCacheKey(parent);
        if (TextUtils.isEmpty(key)) return next;
        for (Map<String, List> group: GROUPS) {
            if (group.containsKey(key)) next = group.get(key);
        }
        next = next == null ? EMPTY : next;
        return next;
    }

    @SuppressLint("DefaultLocale")
    public synchronized void refresh(List<Location2RoomMergeFieldDto> dtos) {
        DTOS.clear();
        GROUP0.clear();
        GROUP1.clear();
        GROUP2.clear();
        GROUP3.clear();
        GROUP4.clear();
        GROUP5.clear();
        GROUP6.clear();
        LEVELS.clear();

        for (Location2RoomMergeFieldDto dto : dtos) {
            Location2AreaDto area = dto.location2Area();
            GROUP0.add(area);
        }
        // Each level's lists are loaded only after the previous map is complete. Lists stored in
        // GROUP6 are not expanded, so nodes below that depth have no children.
        load(GROUP0, GROUP1);
        for (List next: GROUP1.values()) {
            load(next, GROUP2);
        }
        for (List next: GROUP2.values()) {
            load(next, GROUP3);
        }
        for (List next: GROUP3.values()) {
            load(next, GROUP4);
        }
        for (List next: GROUP4.values()) {
            load(next, GROUP5);
        }
        for (List next: GROUP5.values()) {
            load(next, GROUP6);
        }
        // Moves the first UNGROUP node out of GROUP0 before sorting. Breaking right after the
        // remove avoids a ConcurrentModificationException from the for-each loop, and any further
        // UNGROUP nodes stay in the list and get sorted.
        Object _X_ = null;
        for (Object addr: GROUP0) {
            if (getCategory(addr) == RegionLevel.UNGROUP) {
                GROUP0.remove(addr);
                _X_ = addr;
                break;
            }
        }
        sort(GROUP0);
        // The node is appended after sorting so it sits last under its own "#" header. Without
        // mKeepUngroupAddr it is dropped from GROUP0, though DTOS and LEVELS may still hold it.
        if (mKeepUngroupAddr && _X_ != null) {
            GROUP0.add("#");
            GROUP0.add(_X_);
        }
        for (Map<String, List> group: GROUPS) {
            Collection<List> collection = group.values();
            for (List snow: collection) {
                sort(snow);
            }
        }
        Log4Android.i(this, String.format("G0:%d, G1:%d, G2:%d, G3:%d, G4:%d, G5:%d, G6:%d", GROUP0.size(),
                GROUP1.size(), GROUP2.size(), GROUP3.size(), GROUP4.size(), GROUP5.size(), GROUP6.size()));
    }

    /**
     * Returns key followed by the nodes found while descending. It first finds the first level
     * with an entry whose key equals key's cache key and whose list passes quickStretch. At each
     * deeper level it takes the first entry, in HashMap order, whose key starts with that cache
     * key and passes quickStretch, appends its LEVELS node, and moves one level down. For example,
     * "44012" is found in GROUP2, GROUP3's "4401201" qualifies, and GROUP4 is searched next. A
     * keyless or unmatched key yields just [key].
     */
    public List stretch(Object key, boolean needBackfill) {
        List chain = new ArrayList();
        chain.add(key);
        if (!needBackfill) return chain;
        int depth = -1;
        String snow = getCacheKey(key);
        int i = 0;
        while (i < GROUPS.length) {
            Set<Map.Entry<String, List>> entrySet = GROUPS[i].entrySet();
            gold: {
                for (Map.Entry<String, List> row: entrySet) {
                    String pad = row.getKey();
                    List next = row.getValue();
                    if (depth < 0 && TextUtils.equals(pad, snow) && quickStretch(next)) {
                        depth = i;
                        break gold;
                    }
                    if (depth < 0) continue;
                    if (pad.startsWith(snow) && quickStretch(next)) {
                        Object data = LEVELS.get(pad);
                        if (data != null) chain.add(data);
                        break gold;
                    }
                }
                // Reached only when a full scan of this level found no match after depth was set;
                // each break gold jumps past this return.
                if (depth >= 0) return chain;
            }
            ++i;
        }
        return chain;
    }

    /**
     * Because a Building2RoomDto and its HouseDTO data share a key, either form maps to the object
     * LEVELS stored. Returns null for a keyless or unknown node.
     */
    public Object swap(Object key) {
        String snow = getCacheKey(key);
        if (TextUtils.isEmpty(snow)) return null;
        return LEVELS.get(snow);
    }

    /**
     * Every node placed in a list must implement this, since sort casts each element to it.
     */
    public interface ISort {
        String sortText();
    }
}
