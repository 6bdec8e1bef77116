/*
 * Shows stores in a four-column grid and, on a pick, saves that store into the session and opens
 * the main screen. The list comes from the launching intent's "data" extra when one is present,
 * otherwise from a shop-list request whose JSON Gson parses; both paths end in showStores. The
 * activity is also the adapter's selection listener, which is how onSelect gets called.
 */
package com.velritia.cashiercounter.feature.stores;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseActivity;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.adapter.OnSelectListener;
import app.adapter.StoreAdapter;

import app.data.AppSession;

import app.databinding.StorePickBinding;

import com.google.gson.reflect.TypeToken;

import api.CashierApi;

import app.rx.RxSchedulers;

import java.util.ArrayList;

public class StorePickActivity extends BaseActivity implements OnSelectListener<Store> {

    /**
     * Kept in a field because showStores can run later, from the network callback, not just during
     * onCreate.
     */
    private StorePickBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_pick);
        // Null when the launcher passed no list, as SplashActivity does, which triggers the
        // network load instead.
        ArrayList<Store> stores = getIntent().getParcelableArrayListExtra("data");
        if (stores == null) {
            loadStores();
        } else {
            showStores(stores);
        }
    }

    private void loadStores() {
        CashierApi.getShopList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // The anonymous TypeToken subclass keeps the ArrayList<Store> element
                        // type, which a plain class literal would lose to erasure, so Gson builds
                        // Store objects.
                        ArrayList<Store> stores = new Gson().fromJson(jsonElement, new TypeToken<ArrayList<Store>>() {
                        }.getType());
                        showStores(stores);
                    }
                });
    }

    private void showStores(ArrayList<Store> stores) {
        // Each call sets a fresh layout manager and adapter, so a second call replaces the grid
        // rather than appending to it.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        StoreAdapter adapter = new StoreAdapter(this, stores, this);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSelect(Store item, int position) {
        // The store is stored in the session before leaving, and SplashActivity's routing checks
        // that same value to skip this picker later.
        AppSession.getInstance().setStore(item);
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        finish();
    }
}
