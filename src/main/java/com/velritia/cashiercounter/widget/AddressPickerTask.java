/*
 * execute(names) reads the region list with Gson on a background thread and turns the given
 * province, city and county names into indices. onPostExecute keeps the list, or calls
 * onInitFailed when loading failed. show() builds three NumberPickers from the stored indices and
 * refills the lower pickers whenever a higher one changes. OK writes the picked indices back, so
 * the next show() reopens at the last pick. show() does nothing until a load has succeeded, so it
 * must come after onPostExecute.
 */
package com.velritia.cashiercounter.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velritia.cashiercounter.widget.picker.addresspicker.Area;
import com.velritia.cashiercounter.widget.picker.addresspicker.City;
import com.velritia.cashiercounter.widget.picker.addresspicker.County;
import com.velritia.cashiercounter.widget.picker.addresspicker.Province;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import app.util.ErrorLogger;

/**
 * Loads the region data (assets/region.json) in the background, then offers a province / city / county picker
 * starting at the names given to execute().
 */
public class AddressPickerTask extends AsyncTask<String, Void, List<Province>> {
    /**
     * Opened through the Activity's AssetManager, so the path is relative to the app's assets.
     */
    public static final String REGION_FILE = "region.json";

    public interface OnAddressPickedListener {
        void onInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private OnAddressPickedListener listener;
    /**
     * Hiding only leaves the picker out of the layout. The province picker still drives the city
     * list, and its value is still read on OK.
     */
    private boolean hideProvince;
    private boolean hideCounty;
    private List<Province> provinces;
    /**
     * Written on the background thread by doInBackground, then read and rewritten on the main
     * thread by show() and its OK handler.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;

    public AddressPickerTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Province> doInBackground(String... selected) {
        // try-with-resources closes the asset stream. Any exception in this block, such as a
        // missing file, bad JSON or an empty list, is logged, and null is returned as the failure
        // result.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(REGION_FILE), "UTF-8")) {
            List<Province> data = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            // Missing or unknown names fall back to index 0. For example, execute() with no
            // arguments selects the first province, its first city and that city's first county.
            provinceIndex = indexOf(data, selected.length > 0 ? selected[0] : null);
            List<City> cities = data.get(provinceIndex).getCities();
            cityIndex = indexOf(cities, selected.length > 1 ? selected[1] : null);
            countyIndex = indexOf(cities.get(cityIndex).getCounties(), selected.length > 2 ? selected[2] : null);
            return data;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Returns the first exact, case-sensitive name match, or 0 when there is none or the name is
     * null.
     */
    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(List<Province> result) {
        provinces = result;
        // Only a failure is reported. A successful load is silent, so the caller must know that
        // the task finished before calling show().
        if (result == null && listener != null) {
            listener.onInitFailed();
        }
    }

    /** Shows the picker; OK hands the picked province, city and county (null when hidden) to the listener. */
    public void show() {
        if (provinces == null) {
            return;
        }
        final NumberPicker provincePicker = new NumberPicker(activity);
        final NumberPicker cityPicker = new NumberPicker(activity);
        final NumberPicker countyPicker = new NumberPicker(activity);
        fill(provincePicker, provinces, provinceIndex);
        fill(cityPicker, provinces.get(provinceIndex).getCities(), cityIndex);
        fill(countyPicker, provinces.get(provinceIndex).getCities().get(cityIndex).getCounties(), countyIndex);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Choosing another province resets the city picker to that province's first city,
                // and the county picker to that city's first county.
                fill(cityPicker, provinces.get(newVal).getCities(), 0);
                fill(countyPicker, provinces.get(newVal).getCities().get(0).getCounties(), 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province is taken from the province picker's current value, because the
                // listener only gets the city index.
                fill(countyPicker, provinces.get(provincePicker.getValue()).getCities().get(newVal).getCounties(), 0);
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // A width of 0 with weight 1 gives each visible picker an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        if (!hideProvince) {
            layout.addView(provincePicker, params);
        }
        layout.addView(cityPicker, params);
        if (!hideCounty) {
            layout.addView(countyPicker, params);
        }
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored so that the next show() starts from this pick.
                        provinceIndex = provincePicker.getValue();
                        cityIndex = cityPicker.getValue();
                        countyIndex = countyPicker.getValue();
                        Province province = provinces.get(provinceIndex);
                        City city = province.getCities().get(cityIndex);
                        County county = city.getCounties().get(countyIndex);
                        if (listener != null) {
                            // A hidden level is passed as null, while the city is always passed.
                            listener.onAddressPicked(hideProvince ? null : province, city, hideCounty ? null : county);
                        }
                    }
                })
                .show();
    }

    private static void fill(NumberPicker picker, List<? extends Area> areas, int value) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        // The old names are cleared before the range changes, so the previous array is never
        // paired with the new list's range while the new one is installed.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
        // Scrolling stops at the ends instead of wrapping from the last name to the first.
        picker.setWrapSelectorWheel(false);
    }
}
