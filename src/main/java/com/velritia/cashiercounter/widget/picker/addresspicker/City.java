/*
 * A city holding its counties, an empty list until filled from the region data.
 */
package com.velritia.cashiercounter.widget.picker.addresspicker;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {
    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
