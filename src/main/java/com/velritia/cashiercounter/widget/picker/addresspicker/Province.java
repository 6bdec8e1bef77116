/*
 * A province holding its cities, an empty list until filled from region data.
 */
package com.velritia.cashiercounter.widget.picker.addresspicker;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
