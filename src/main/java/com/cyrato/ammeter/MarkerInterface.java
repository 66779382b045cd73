/*
 * Empty interface with no members, used only as a type tag.
 */
package com.cyrato.ammeter;

public interface MarkerInterface {
}
