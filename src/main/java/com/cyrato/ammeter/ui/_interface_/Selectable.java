/*
 * Lets an item report whether it is currently selected.
 */
package com.cyrato.ammeter.ui._interface_;

/**
 * 可供选择的接口
 */
public interface Selectable {

    boolean isSelected();
}
