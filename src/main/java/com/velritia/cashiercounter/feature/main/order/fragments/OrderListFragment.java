/*
 * Browses orders on two levels: a paged list of dates that match the filter, and a paged list of
 * orders for the selected date. The OrderFilter instance is shared state: the layout binds to it,
 * every request reads it, and the radio groups and the filter dialog change it and then restart
 * from date page 1. Loading date page 1 automatically loads the first date's orders. Loading order
 * page 1 posts the first order as an OrderHolder, so the detail fragment follows the list; an
 * empty result posts an empty holder. OrderRefreshEvent reloads the orders for the last loaded
 * date, while visibility changes and OrderEvent reload the dates.
 */
package com.velritia.cashiercounter.feature.main.order.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.eventbus.OrderEvent;
import com.velritia.cashiercounter.domain.response.Order;
import com.velritia.cashiercounter.domain.response.OrderDate;
import com.velritia.cashiercounter.domain.response.RespOrderDate;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;
import com.google.gson.JsonElement;

import api.CashierApi;

import app.adapter.OnSelectListener;
import app.adapter.OrderDateAdapter;
import app.adapter.OrderListAdapter;

import app.databinding.OrderListBinding;

import app.order.binding.OrderFilter;

import app.order.dialog.OrderFilterDialog;

import app.order.model.OrderHolder;
import app.order.model.OrderRefreshEvent;

import app.rx.RxSchedulers;

import app.util.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment implements ViewClickListener {

    private OrderDateAdapter  dateAdapter;
    private OrderListAdapter  orderAdapter;
    private OrderListBinding  binding;
    /**
     * Bound to the layout as both the list model and the include's item, so the setters called
     * after a load update the displayed totals.
     */
    private OrderFilter       filter;
    /**
     * The date most recently passed to loadOrders; onRefreshEvent reloads it. It stays null until
     * the first order load.
     */
    private OrderDate         selectedDate;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_list, container, false);
        // Registered when the view is inflated and unregistered in onDestroyView().
        EventBus.getDefault().register(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initFilter();
        initViews();
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser, boolean isVisibleToUser) {
        super.onVisibilityChanged(visibleToUser, isVisibleToUser);
        if (visibleToUser) {
            loadOrderDates(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 初始化过滤条件

    private void initFilter() {
        filter = new OrderFilter();
        // Starts with time type 1, the same value the month radio button applies, which
        // getDateRangeText labels "本月".
        filter.applyTimeType(1);
    }

    // 初始化UI

    private void initViews() {

        binding.setPresenter(this);
        binding.setOrderListModel(filter);
        binding.includeOrderList.setItem(filter);

        // 日期列表

        dateAdapter = new OrderDateAdapter(getContext(), new ArrayList<OrderDate>());
        dateAdapter.setOnItemClickListener(new OnSelectListener<OrderDate>() {
            @Override
            public void onSelect(OrderDate model, int position) {
                // Tapping a date loads the first page of that date's orders.
                loadOrders(model, 1);
            }
        });

        binding.includeOrderList.rvDate.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        binding.includeOrderList.rvDate.setAdapter(dateAdapter);
        binding.includeOrderList.rvDate.getRecyclerView().setHasFixedSize(true);
        binding.includeOrderList.rvDate.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Paging through dates requests the next page with the current filter.
                loadOrderDates(currentPage);
            }
        });

        // 订单列表

        orderAdapter = new OrderListAdapter(getContext(), new ArrayList<Order>());
        orderAdapter.setOnItemClickListener(new OnSelectListener<Order>() {
            @Override
            public void onSelect(Order model, int position) {
                // Tapping an order tells the detail fragment to show it.
                EventBus.getDefault().post(new OrderHolder(model));
            }
        });
        binding.includeOrderList.rvOrder.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        binding.includeOrderList.rvOrder.setAdapter(orderAdapter);
        binding.includeOrderList.rvOrder.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Order paging uses the adapter's current date, while onRefreshEvent uses
                // selectedDate instead.
                loadOrders(dateAdapter.getCurrentItem(), currentPage);
            }
        });

        // 订单类型筛选的监听
        binding.includeOrderList.rgOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked id other than the three listed leaves type at 0, and that 0 is then
                // sent as the sort order.
                int type = 0;
                switch (checkedId) {
                    case R.id.rb_order_counter:
                        type = 5;
                        break;
                    case R.id.rb_order_out:
                        type = 6;
                        break;
                    case R.id.rb_order_catering:
                        type = 2;
                        break;
                }
                filter.setSortOrder(type);
                // Restarts from date page 1, because the order type also changes which dates
                // match.
                loadOrderDates(1);
            }
        });

        // 过滤
        binding.rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Month and week reset the time type, clear the keyword and hide the condition
                // line before reloading. Other ids fall into default and do nothing here, since
                // rb_filter is handled in onClick.
                switch (checkedId) {
                    case R.id.rb_mouth:
                        binding.tvFilterCondition.setVisibility(View.GONE);
                        binding.ivIcon.setVisibility(View.GONE);
                        filter.applyTimeType(1);
                        filter.setKeyword("");
                        loadOrderDates(1);
                        break;
                    case R.id.rb_week:
                        binding.tvFilterCondition.setVisibility(View.GONE);
                        binding.ivIcon.setVisibility(View.GONE);
                        filter.applyTimeType(3);
                        filter.setKeyword("");
                        loadOrderDates(1);
                        break;
                    default:
                }
            }
        });
    }


    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        // Reloads through onVisible, which means dates from page 1.
        onVisible();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.os_filter_close:
                binding.tvFilterCondition.setVisibility(View.GONE);
                binding.ivIcon.setVisibility(View.GONE);
                // Resets the pay type to 0 ("全部"). Checking rbMonth then fires the rgFilter month
                // branch when it changes the checked button, which resets the time type and
                // reloads.
                filter.setPayType(0);
                binding.rbMonth.setChecked(true);
                break;
            case R.id.rb_filter:
                binding.tvFilterCondition.setVisibility(View.VISIBLE);
                // Shows the current condition before the dialog opens; the dialog's callbacks
                // rewrite it after the filter may have changed.
                binding.tvFilterCondition.setText(String.format("交易时间：%s，交易来源：%s", getDateRangeText(), getSourceText()));
                binding.ivIcon.setVisibility(View.VISIBLE);
                showFilterDialog();
                break;
        }
    }


    // 获取交易来源的文本
    private String getSourceText() {
        // Pay types other than 1, 2, 5 and 7 fall back to the same "全部" label as 0.
        switch (filter.getPayType()) {
            case 0:
                return "全部";
            case 1:
                return "微信支付";
            case 2:
                return "支付宝支付";
            case 5:
                return "会员卡";
            case 7:
                return "现金支付";
            default:
                return "全部";
        }
    }

    // 获取时间范围的文本
    private String getDateRangeText() {
        // Time types 0 to 4 map to fixed labels. Any other value shows the filter's start and end
        // dates joined by " - ".
        switch (filter.getTimeType()) {
            case 0:
                return "全部";
            case 3:
                return "本周";
            case 4:
                return "上周";
            case 1:
                return "本月";
            case 2:
                return "上月";
            default:
                return filter.getStartDate() + " - " + filter.getEndDate();
        }
    }


    // 显示时间筛选对话框
    private void showFilterDialog() {
        OrderFilterDialog dialog = new OrderFilterDialog();
        // The dialog receives this same filter instance rather than a separate object.
        dialog.setFilter(filter);
        dialog.setListener(new OrderFilterDialog.OnFilterListener() {
            @Override
            public void onConfirm() {
                binding.tvFilterCondition.setText(String.format("交易时间：%s，交易来源：%s", getDateRangeText(), getSourceText()));
                loadOrderDates(1);
            }

            @Override
            public void onCancel() {
                // Cancel only refreshes the condition text and does not reload.
                binding.tvFilterCondition.setText(String.format("交易时间：%s，交易来源：%s", getDateRangeText(), getSourceText()));
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onVisible() {
        loadOrderDates(1);
    }

    // 接收订单刷新消息，刷新订单列表
    @Subscribe
    public void onRefreshEvent(OrderRefreshEvent event) {
        loadOrders(selectedDate, 1);
    }

    // 加载列表数据

    private void loadOrders(final OrderDate date, final int currentPage) {
        // Stored before the request, so a later refresh reloads this date even if the request
        // fails.
        selectedDate = date;
        CashierApi.getCashOrders(date.getDate_day(), currentPage, filter.getKeyword(), filter.getSortOrder(), filter.getPayType())
                .compose(RxSchedulers.<JsonElement>applySchedulers())
                .subscribe(new ResponseObserver(this) {

                    @Override
                    protected void onSuccess(JsonElement data) {
                        JSONObject jsonObject = JSON.parseObject(data.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<Order> orders = jsonArray.toJavaList(Order.class);
                        // Page 1 replaces the list and selects its first order. Later pages
                        // append, and an empty later page stops further load-more requests.
                        if (currentPage == 1) {
                            binding.includeOrderList.rvOrder.onDataLoaded(1, orders.size(), 20);
                            orderAdapter.setData(orders);
                            if (orders.size() > 0) {
                                // Publishes the first order so the detail pane shows it. With no
                                // orders, the empty holder makes OrderDetailFragment clear itself.
                                EventBus.getDefault().post(new OrderHolder(orders.get(0)));
                            } else {
                                EventBus.getDefault().post(new OrderHolder());
                            }
                        } else {
                            if (orders.size() > 0) {
                                binding.includeOrderList.rvOrder.onDataLoaded(currentPage, orders.size(), 20);
                                orderAdapter.addData(orders);
                            } else {
                                binding.includeOrderList.rvOrder.disableLoadMore();
                                orderAdapter.removeFrom(orderAdapter.getDataCount());
                            }
                        }
                        // 显示统计数据
                        filter.setDayAmount(jsonObject.getString("sum_amount"));
                        filter.setDayOrders(jsonObject.getString("sum"));
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        super.showError(errorMsg);
                        // After a failed request the order list shows that there is no more data.
                        binding.includeOrderList.rvOrder.markNoMoreData();
                    }

                });
    }

    private void loadOrderDates(final int currentPage) {
        // Sort order and pay type are sent as strings here, whereas loadOrders passes them as they
        // come from the filter.
        CashierApi.getOrderDays(filter.getStartDate(), filter.getEndDate(), String.valueOf(filter.getSortOrder()), String.valueOf(filter.getPayType()), filter.getKeyword(), currentPage)
                .compose(RxSchedulers.<JsonElement>applySchedulers())
                .subscribe(new ResponseObserver(this) {

                    @Override
                    protected void onSuccess(JsonElement data) {
                        RespOrderDate respOrderDate = JSON.parseObject(data.toString(), RespOrderDate.class);
                        List<OrderDate> orderDates = respOrderDate.getData();

                        // Treats a missing data list as empty, so the size checks below still
                        // work.
                        if (orderDates == null) {
                            orderDates = new ArrayList<>();
                        }
                        if (currentPage == 1) {
                            dateAdapter.setData(orderDates);
                            binding.includeOrderList.rvDate.onDataLoaded(currentPage, orderDates.size(), 20);
                            if (orderDates.size() > 0) {
                                // Loads the first date's orders automatically. With no dates,
                                // nothing is loaded or posted, so the order list and detail keep
                                // their previous content.
                                loadOrders(orderDates.get(0), 1);
                            }
                        } else {
                            if (orderDates.size() > 0) {
                                binding.includeOrderList.rvDate.onDataLoaded(currentPage, orderDates.size(), 20);
                                dateAdapter.addData(orderDates);
                            } else {
                                binding.includeOrderList.rvDate.disableLoadMore();
                                dateAdapter.removeFrom(dateAdapter.getDataCount());
                            }
                        }

                        // 设置初始选择的总金额和总订单个数
                        filter.setTotalAmount(DecimalUtil.formatTwoDecimals(respOrderDate.getSum_amount()));
                        filter.setTotalOrders(String.valueOf(respOrderDate.getOrder_count()));

                    }

                    @Override
                    protected void showError(String errorMsg) {
                        super.showError(errorMsg);
                        // After a failed request the date list shows that there is no more data.
                        binding.includeOrderList.rvDate.markNoMoreData();
                    }

                });
    }

}
