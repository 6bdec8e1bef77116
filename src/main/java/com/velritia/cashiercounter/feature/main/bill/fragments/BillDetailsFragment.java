/*
 * Keeps the bill screen's selection of goods specs and its running total, driven mostly by
 * EventBus events. Single spec changes come from CartLine or from the adapter's count callback,
 * and a full replacement comes from GoodsSpecHolder. ClearCartEvent or PaymentDoneEvent empties
 * the selection. The goods list is passed to the adapter when it is created, and every change to
 * the list is followed by refreshTotal, which notifies the adapter, updates the pay button and
 * shows the total on DisplayController. Paying stores the selection and total in OrderSession
 * before opening PaymentActivity.
 */
package com.velritia.cashiercounter.feature.main.bill.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.feature.pay.activity.PaymentActivity;
import com.velritia.cashiercounter.feature.pay.activity.SimplePaymentActivity;

import app.adapter.GoodsSpecAdapter;
import app.databinding.BillDetailsBinding;
import app.goods.CartLine;
import app.goods.ClearCartEvent;
import app.goods.GoodsSpecHolder;
import app.order.OrderInfo;
import app.order.OrderInfoImpl;
import app.order.OrderSession;
import app.util.DecimalUtil;

import app.event.PaymentDoneEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import peripheral.DisplayController;

public class BillDetailsFragment extends BaseFragment implements ViewClickListener {

    private List<GoodsItem.SpecDataBean> goods = new ArrayList<>();
    /**
     * A decimal string with two places, recomputed from goods after each change; it is "0" when
     * the selection is empty.
     */
    String total = "0";

    private BillDetailsBinding binding;

    private GoodsSpecAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bill_details, null, false);
        binding.setHandler(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered together with the view and unregistered in onDestroyView, so events arrive
        // only while binding and adapter exist.
        EventBus.getDefault().register(this);

        initAdapter();
    }

    private void initAdapter() {
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GoodsSpecAdapter(getContext(), goods, new GoodsSpecAdapter.OnCountChangeListener() {
            @Override
            public void onCountChanged(GoodsItem.SpecDataBean item, float count) {
                toggleGoods(item);
            }
        });
        binding.list.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecSelected(CartLine event) {
        // The event's count is used as an index into the goods' spec list to pick the spec that
        // changed.
        GoodsItem.SpecDataBean cartItem = event.getGoods().getSpec_data().get(event.getCount());
        toggleGoods(cartItem);
    }

    private void toggleGoods(GoodsItem.SpecDataBean specDataBean) {
        // Runs on the main thread: updateGoods changes the list the cart adapter shows, and refreshTotal
        // notifies it in the same step, so no layout sees the list changed but not yet notified.
        Observable.just(specDataBean)
                .all(new Predicate<GoodsItem.SpecDataBean>() {
                    @Override
                    public boolean test(@NonNull GoodsItem.SpecDataBean dataBean) throws Exception {
                        updateGoods(dataBean);
                        // Returning false makes all() stop after this one item and emit false.
                        // updateGoods therefore runs exactly once before the subscriber refreshes,
                        // and the emitted value is ignored.
                        return false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        refreshTotal();
                    }
                });
    }

    private synchronized void updateGoods(GoodsItem.SpecDataBean cartItem) {
        // Matching uses the item's equals. A new item is appended. An existing item stays in the
        // list with its changed count unless that count is numerically zero, in which case it is
        // removed.
        if (!goods.contains(cartItem)) {
            goods.add(cartItem);
        } else {
            if (DecimalUtil.isEqualNumeric(cartItem.getCount(), "0")) {
                goods.remove(cartItem);
            }
        }
        total = "0";
        // For example, specs priced 2.50 x 3 and 1.20 x 2 give 7.50 + 2.40, so total becomes
        // "9.90".
        for (GoodsItem.SpecDataBean data : goods) {
            String sub = DecimalUtil.multiplyStrings(data.getSale_price(), data.getCount(), 2);
            total = DecimalUtil.addStrings(total, sub, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsLoaded(GoodsSpecHolder goodsHolder) {
        // Replaces the whole selection with the holder's specs and recomputes the total on the
        // main thread.
        Observable.just(goodsHolder.getSpecs())
                .subscribeOn(Schedulers.trampoline())
                .map(goodsP -> {
                    // Clearing in place keeps the same list object that the adapter was given.
                    goods.clear();
                    goods.addAll(goodsP);
                    total = "0";
                    for (GoodsItem.SpecDataBean data : goods) {
                        String sub = DecimalUtil.multiplyStrings(data.getSale_price(), data.getCount(),  2);
                        total = DecimalUtil.addStrings(total, sub,  2);
                    }
                    return true;
                })
                .observeOn(Schedulers.trampoline())
                .subscribe(new SimpleObserver<Boolean>(this) {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        refreshTotal();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                startActivity(new Intent(getContext(), SimplePaymentActivity.class));
                break;
            case R.id.btn_pay:
                OrderInfo orderInfo = OrderSession.getInstance().getInfo();
                // An existing session order is reused only if it is an OrderInfoImpl; otherwise a
                // fresh one replaces it.
                if (orderInfo == null || !(orderInfo instanceof OrderInfoImpl)) {
                    orderInfo = new OrderInfoImpl();
                }
                orderInfo.setSpecs(goods);
                orderInfo.setNote(total);
                OrderSession.getInstance().setInfo(orderInfo);

                startActivity(new Intent(getContext(), PaymentActivity.class));
                break;
            case R.id.txt_clear_all:
                // Posting the event instead of clearing directly lets every ClearCartEvent
                // subscriber react, including this fragment's onClearAllClicked.
                EventBus.getDefault().post(new ClearCartEvent());
                break;

        }
    }

    /**
     * No thread mode is given, so this handler runs on whichever thread posted the event.
     */
    @Subscribe
    public void onClearAllClicked(ClearCartEvent event) {
        clearSelection();
    }

    @Subscribe
    public void onPaymentDone(PaymentDoneEvent event) {
        clearSelection();
    }

    private void clearSelection() {
        // An empty selection returns without refreshing the views.
        if (goods.size() == 0) return;

        for (GoodsItem.SpecDataBean data : goods) {
            // Counts are reset on the item objects themselves before they leave the list, since
            // the list holds only references to them.
            data.setCount(null);
        }
        goods.clear();
        total = "0";
        refreshTotal();
    }

    private void refreshTotal() {
        // The pay button is enabled only for a total above zero, and its label shows the total,
        // for example "去支付（9.90 元）".
        binding.button.setEnabled(DecimalUtil.compareNumeric(total, "0") > 0);
        binding.button.setText(String.format("去支付（%s 元）", total));
        adapter.notifyDataSetChanged();
        DisplayController.getInstance().showLine3(total);
    }
}
