/*
 * A county, the lowest picker level; it adds nothing to Area.
 */
package com.velritia.cashiercounter.widget.picker.addresspicker;

public class County extends Area {
}
