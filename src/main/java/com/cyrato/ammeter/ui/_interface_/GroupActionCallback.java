package com.cyrato.ammeter.ui._interface_;

import com.cyrato.ammeter.http.dto.HouseDTO;

/**
 * Hooks a group list adapter may take; both do nothing unless the adapter overrides them.
 */
public interface GroupActionCallback {

    default void updateHouse(HouseDTO house) {
    }

    default void onActionSelected(int actionId, int actionParam) {
    }
}
