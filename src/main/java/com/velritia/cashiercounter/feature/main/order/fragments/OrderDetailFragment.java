/*
 * Shows the details of whichever order another screen selects. It listens on the EventBus for
 * OrderHolder messages, fetches the order and its category items from CashierApi, and binds them
 * into the layout and the item list. The order bound through binding.setOrder is the one the
 * deliver and print buttons act on, and cateOrderInfos supplies the items for printing. A
 * confirmed delivery changes the order status, reloads this detail and posts an OrderRefreshEvent
 * so the order list reloads as well.
 */
package com.velritia.cashiercounter.feature.main.order.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialog;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.CateOrderInfo;
import com.velritia.cashiercounter.domain.response.Order;
import com.google.gson.JsonElement;

import api.CashierApi;

import app.adapter.OrderDetailAdapter;

import app.databinding.OrderDetailsBinding;

import app.order.binding.OrderTitleBinding;

import app.order.model.OrderHolder;
import app.order.model.OrderRefreshEvent;

import app.printer.PrintManager;

import app.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.util.ErrorLogger;

public class OrderDetailFragment extends BaseFragment implements ViewClickListener {

    private OrderDetailsBinding    binding;
    /**
     * Replaced on each successful detail load and read by the print button; it stays null until
     * the first load succeeds.
     */
    private List<CateOrderInfo>    cateOrderInfos;
    private OrderDetailAdapter     adapter;

    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

        // attachToRoot is false because the fragment host attaches the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_details, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registered here and unregistered in onDestroyView(). onOrderSelected only receives
        // selections while registered.
        EventBus.getDefault().register(this);
        initViewModel();
        initRecyclerView();
    }

    private void initViewModel() {
        // One model object is shared by the outer layout and the includeDetails include, so both
        // views render from the same state.
        OrderTitleBinding entity = new OrderTitleBinding();
        binding.setDetailModel(entity);
        binding.includeDetails.setPayment(entity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Clears the bound order whenever loading is shown, so the previous order is not displayed
        // while a new request is in flight.
        clearDetail();
    }

    // 订单详情

    private void initRecyclerView() {
        binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderDetailAdapter(getContext(), new ArrayList<CateOrderInfo>());
        binding.rvDetails.setAdapter(adapter);
        // Routes clicks from the layout's buttons to onClick below.
        binding.setPresenter(this);
    }

    /**
     * Runs on the main thread because it touches data bindings.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onOrderSelected(OrderHolder holder) {
        Order order = holder.getOrder();

        // OrderListFragment posts an empty OrderHolder when a date has no orders, so a null order
        // clears the panel instead of requesting a detail.
        if (order != null) {
            loadOrderDetail(order.getId());
        } else {
            clearDetail();
        }
    }

    /**
     * Resets the top-level binding and all three includes, so none of them keeps showing the
     * previous order.
     */
    private void clearDetail() {
        binding.setOrder(null);
        binding.includeCatering.setOrder(null);
        binding.includeTakeout.setOrder(null);
        binding.includeDetails.setOrder(null);
    }

    protected void loadOrderDetail(final String orderId) {

        // An empty or null id clears the panel and sends no request.
        if (TextUtils.isEmpty(orderId)) {
            clearDetail();
            return;
        }

        CashierApi.getCashOrderDetail2(orderId)
                .compose(RxSchedulers.<JsonElement>applySchedulers())
                .subscribe(new ResponseObserver(this) {

                    @Override
                    protected void onSuccess(JsonElement data) {

                        // The response must contain a "cash_order" object and a "cate_order_info"
                        // array. If parsing or either lookup fails, the exception is logged and
                        // the views keep whatever they showed before.
                        try {
                            JSONObject json = JSON.parseObject(data.toString());
                            Order order = json.getObject("cash_order", Order.class);
                            JSONArray jsonArray = json.getJSONArray("cate_order_info");

                            cateOrderInfos = jsonArray.toJavaList(CateOrderInfo.class);

                            binding.includeDetails.setOrder(order);
                            binding.includeTakeout.setOrder(order);
                            binding.includeCatering.setOrder(order);
                            binding.setOrder(order);
                            // Hides ivRecycler when the order has no category items, for example
                            // when the array is empty.
                            binding.ivRecycler.setVisibility(cateOrderInfos.size() == 0 ? View.GONE : View.VISIBLE);
                            showCateOrders(cateOrderInfos);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }

                });
    }

    private void showCateOrders(List<CateOrderInfo> orders) {
        adapter.setData(orders);
    }

    // 订单操作

    private void deliverOrder(final String orderId) {

        // Sends the status value "2" for this order. On success it reloads this order's detail so
        // the new status is shown.
        CashierApi.changeOrderStatus(orderId, "2")
                .compose(RxSchedulers.<JsonElement>applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        loadOrderDetail(orderId);
                        // 发送订单刷新消息
                        EventBus.getDefault().post(new OrderRefreshEvent());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_deliver:
                // Delivery happens only after the user confirms with the right button; the left
                // button closes the dialog without doing anything.
                getLoadingHelper().showChoiceDialog("发货确认", new BaseDialog.ChoiceListener() {
                    @Override
                    public void onRightClick(String msg) {
                        // Uses the order bound at the moment of the click, so it always delivers
                        // the order currently on screen.
                        deliverOrder(binding.getOrder().getId());
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                break;
            case R.id.btn_print:
                // Prints the bound order together with the items from the most recent successful
                // detail load.
                PrintManager.printOrder(binding.getOrder(), cateOrderInfos, 1);
                break;
        }
    }

}
