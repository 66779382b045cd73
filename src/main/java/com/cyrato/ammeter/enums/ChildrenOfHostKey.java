/*
 * Holds a single string key, "childrenOfHost", which callers read through the key field.
 */
package com.cyrato.ammeter.enums;

public enum ChildrenOfHostKey {

    CHILDREN_OF_HOST("childrenOfHost"),
    ;
    public String key;

    private ChildrenOfHostKey(String key) {
        this.key = key;
    }
}
