/*
 * Builds the main screen from the store held in AppSession: it shows the store's name and picture,
 * fetches the store's payment rounding into the session, and sets up five tab fragments on a
 * ViewPager. Switching store, through the spinner or the switch button, writes the choice to
 * AppSession and then rebuilds or leaves this screen. A push intent with a "type" extra jumps to
 * the orders tab. A LoginHelper event posted on EventBus ends the session and returns to login.
 */
package com.velritia.cashiercounter.feature.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseActivity;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.domain.response.StoreInfo2;
import com.velritia.cashiercounter.feature.login.LoginActivity;
import com.velritia.cashiercounter.feature.login.LoginHelper;
import com.velritia.cashiercounter.feature.main.bill.fragments.BillFragment;
import com.velritia.cashiercounter.feature.main.setting.fragments.SettingMainFragment;
import com.velritia.cashiercounter.feature.main.order.fragments.OrderMainFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.StatementMainFragment;
import com.velritia.cashiercounter.feature.stores.StorePickActivity;
import com.velritia.cashiercounter.push.PushService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import api.CashierApi;
import app.adapter.TabPagerAdapter;
import app.category.GoodsMainFragment;
import app.data.AppSession;
import app.databinding.ActivityMainBinding;
import app.rx.RxSchedulers;
import app.util.ImageLoader;

/**
 * The main screen: the current store's name and picture, store switching, and the top tabs over the pager.
 */
public class MainActivity extends BaseActivity implements ViewClickListener {
    private ActivityMainBinding binding;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setPresenter(this);
        MainViewModel viewModel = new MainViewModel();
        binding.setViewModel(viewModel);
        // A store must already be in AppSession before this screen opens; getStore_name is called
        // on it directly.
        Store store = AppSession.getInstance().getStore();
        viewModel.setStoreName(store.getStore_name());
        ImageLoader.loadImage(store.getShowimg_id_url(), R.mipmap.ic_store_default, binding.imgStore);
        showStores(store);
        // The store's rounding of payments (StoreInfo2), which the payment screen reads.
        CashierApi.getStoreInfo2()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        AppSession.getInstance().setStoreInfo2(JSON.parseObject(data.toString(), StoreInfo2.class));
                    }
                });
        // The top tabs, in this order: cashier, goods, orders, statements, settings.
        addTab(new BillFragment(), "收银");
        addTab(new GoodsMainFragment(), "商品");
        addTab(new OrderMainFragment(), "订单");
        addTab(new StatementMainFragment(), "报表");
        addTab(new SettingMainFragment(), "设置");


        // The fragments and titles were added in pairs by addTab, so the page index of each
        // fragment equals the index of its title.
        binding.viewPagerContent.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments,
                titles.toArray(new String[0])));
        // With five tabs the limit is 5, so every tab fragment stays created while the user
        // switches; Math.max keeps the value at least 1 even with no tabs.
        binding.viewPagerContent.setOffscreenPageLimit(Math.max(1, fragments.size()));
        binding.tabStore.setupWithViewPager(binding.viewPagerContent);
        // Registered so onSessionExpired can receive LoginHelper events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        PushService.start(this, PushService.ACTION_REGISTER);
        // Handles a push that launched this activity; onNewIntent covers pushes arriving while it
        // already runs.
        showPushed(getIntent());
    }

    /** A tapped push notification (extras "type" and "id") opens the orders tab. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this push rather than the intent that first
        // launched the activity.
        setIntent(intent);
        showPushed(intent);
    }

    private void showPushed(Intent intent) {
        if (intent.hasExtra("type")) {
            // The page is found by its title, so the text must match the one passed to addTab.
            // "订单" is the third tab added, so this selects page 2.
            binding.viewPagerContent.setCurrentItem(titles.indexOf("订单"));
        }
    }

    private void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    private void showStores(Store current) {
        final List<Store> stores = AppSession.getInstance().getStores();
        // With no store list, or only one store, there is nothing to switch to, so both the
        // spinner and the switch button are hidden.
        if (stores == null || stores.size() < 2) {
            binding.spStore.setVisibility(View.GONE);
            binding.btnSwitchStore.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < stores.size(); i++) {
            names.add(stores.get(i).getStore_name());
            // Stores without an id are never matched. If none matches, selected stays 0 and the
            // first store is shown.
            if (stores.get(i).getId() != null && stores.get(i).getId().equals(current.getId())) {
                selected = i;
            }
        }
        binding.spStore.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // The selection is set before the listener is attached, and the listener ignores the
        // position in shown, so the spinner's callback for its initial item causes no switch.
        binding.spStore.setSelection(selected, false);
        final int shown = selected;
        binding.spStore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != shown) {
                    // The store is saved before recreate, because the rebuilt activity reads the
                    // current store from AppSession in onCreate.
                    AppSession.getInstance().setStore(stores.get(position));
                    recreate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnSwitchStore) {
            // This button is visible only when showStores found two or more stores, so the list
            // copied here is non-null. The activity then finishes, so the picker replaces it.
            startActivity(new Intent(this, StorePickActivity.class)
                    .putParcelableArrayListExtra("data", new ArrayList<>(AppSession.getInstance().getStores())));
            finish();
        }
    }

    /** A reply with code 142: the session is over, back to login (once, however many calls answer 142). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionExpired(LoginHelper event) {
        // The first event finishes the activity, so any later LoginHelper events find isFinishing
        // true and return here. This is how several 142 replies lead to a single return to login.
        if (isFinishing()) return;
        // Push unregistration is started before clear, while the session still holds the current
        // store and login.
        PushService.start(this, PushService.ACTION_UNREGISTER);
        AppSession.getInstance().clear();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction keeps the bus from holding on to this activity or
        // delivering events to it after it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
