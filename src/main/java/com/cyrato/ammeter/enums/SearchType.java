/*
 * Search kinds with the codes 101 to 104.
 */
package com.cyrato.ammeter.enums;

public enum SearchType {

    SEARCH_HOUSE_LOCATION(101),
    SEARCH_DEVICE(102),
    SEARCH_DEVICE_AUTHORIZED_BY(103),
    SEARCH_HOUSE(104);

    public int value;

    SearchType(int value) {
        this.value = value;
    }

    /**
     * Linear scan over values(); an unmatched code such as 999 falls back to SEARCH_DEVICE rather
     * than null.
     */
    public static SearchType fromValue(int v ) {
        for(SearchType s : values()) {
            if(s.value == v ) return s;
        }
        return SEARCH_DEVICE;
    }
}
