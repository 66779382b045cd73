/*
 * Extends DataCallback with a hook that receives loaded data as a map of lists.
 */
package com.cyrato.ammeter.ui._interface_;

import group.DataCallback;

import java.util.List;
import java.util.Map;

public interface GroupDataListener extends DataCallback {

    void onDataLoaded(Map<Object, List> map);
}
