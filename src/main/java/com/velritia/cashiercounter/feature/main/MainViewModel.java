package com.velritia.cashiercounter.feature.main;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.velritia.cashiercounter.BR;

/**
 * Main screen state: the name of the current store shown in the title bar.
 */
public class MainViewModel extends BaseObservable {

    private String storeName;

    @Bindable
    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
        notifyPropertyChanged(BR.storeName);
    }
}
