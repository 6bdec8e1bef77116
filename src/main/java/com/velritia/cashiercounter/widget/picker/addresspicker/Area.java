package com.velritia.cashiercounter.widget.picker.addresspicker;

/**
 * A region of the address picker: its id and name as the region data file gives them.
 */
public class Area {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getName() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
