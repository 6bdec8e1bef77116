/*
 * Shows a paged daily turnover list with a total charge amount, filtered by a start and end time,
 * a pay type and a cashier. The filters live in the views, and loadPage reads all of them each
 * time it runs. requestTurnover then sends them to CashierApi. Each successful response fills the
 * total, replaces or appends rows depending on the page number, and rebuilds the cashier choices
 * from the response's cashier list. Pull-to-refresh, becoming visible, lazy loading and the search
 * button all restart at page 0, while the list's load-more callback asks for later pages.
 */
package com.velritia.cashiercounter.feature.main.statement.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import api.CashierApi;

import app.adapter.DailyTurnoverAdapter;

import app.databinding.DailyTurnoverBinding2;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespDailyTurnover;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonElement;

import app.rx.RxSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DailyTurnoverFragment extends BaseFragment implements ViewClickListener {
    private DailyTurnoverBinding2 binding;

    private TimePickerView timePicker;

    private DailyTurnoverAdapter dataAdapter;

    /**
     * The label at position i is sent as payTypeValues[i], so the two arrays must keep the same
     * length and order; picking the fourth label sends 5, and position 0 sends 0.
     */
    private String[] payTypes = {"全部", "支付宝支付", "微信支付", "会员卡支付", "现金支付"};
    private int[] payTypeValues = {0, 2, 1, 5, 7};
    /**
     * Maps cashier id to display name and iterates in insertion order, so a spinner position maps
     * straight to a key; the empty-string key for the all entry is put in first, so position 0
     * sends an empty cashier id.
     */
    private Map<String, String> operators = new LinkedTreeMap<>();
    private ArrayAdapter<String> operatorAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_daily_turnover, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        reload();
    }

    private void reload() {
        loadPage(0);
    }

    /**
     * Filters are read from the views on every call, so a later page uses whatever is selected at
     * that moment; the spinner bound as operatorSpinner holds the pay types and payTypeSpinner
     * holds the cashiers.
     */
    private void loadPage(int page) {
        String stime = binding.salesText.getText().toString();
        String etime = binding.totalText.getText().toString();
        int payType = payTypeValues[binding.operatorSpinner.getSelectedItemPosition()];
        int positoin = binding.payTypeSpinner.getSelectedItemPosition();
        // Copies the keys in insertion order and takes the one at the cashier spinner's position;
        // position 0 yields the empty key.
        String operatorid = (new ArrayList<>(operators.keySet()))
                .get(positoin);
        requestTurnover(stime, etime, payType, operatorid, page);
    }

    /**
     * page is final because the observer reads it to decide between replacing and appending rows.
     */
    private void requestTurnover(String stime, String etime, int payType, String operatorId, final int page) {
        CashierApi.getDaySalesList(stime, etime, payType, operatorId, page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        try {
                            RespDailyTurnover respDailyTurnover = JSON.parseObject(jsonElement.toString(), RespDailyTurnover.class);

                            // A missing or empty total is shown as ￥ 0.00 instead of a blank.
                            String consume = respDailyTurnover.getCharge_sum();
                            if (TextUtils.isEmpty(consume)) {
                                consume = "0.00";
                            }
                            binding.consumeAmountText.setText(String.format("￥ %s", consume));

                            List<RespDailyTurnover.DailtyBean> list = respDailyTurnover.getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Page 0 replaces every row, even with zero results, which clears an
                            // earlier search; a later page appends only when it has rows, and an
                            // empty later page turns load-more off.
                            if (page == 0) {
                                binding.recyclerView.onDataLoaded(0, list.size(), 20);
                                dataAdapter.setData(list);
                            } else {
                                if (list.size() > 0) {
                                    binding.recyclerView.onDataLoaded(page, list.size(), 20);
                                    dataAdapter.addData(list);
                                } else {
                                    binding.recyclerView.disableLoadMore();
                                }
                            }

                            // A null or empty cashier list leaves the current choices untouched.
                            updateOperators(respDailyTurnover.getCashier_list());
                        } catch (Exception e) {
                            // Any exception while parsing or binding stops further load-more
                            // requests; no message is shown on this path.
                            binding.recyclerView.markNoMoreData();
                        }
                    }

                    @Override
                    protected void showError(String message) {
                        super.showError(message);
                        binding.recyclerView.markNoMoreData();
                    }
                });
    }


    /**
     * The map is rebuilt only when the response carries cashiers, and the all entry goes back in
     * first so it stays at position 0.
     */
    private void updateOperators(List<RespDailyTurnover.OperatorBean> types) {
        if (types == null || types.size() == 0) {
            return;
        }
        operators.clear();
        operators.put("", "全部");
        for (RespDailyTurnover.OperatorBean type : types) {
            String name = type.getName();
            if (TextUtils.isEmpty(type.getName())) {
                // A cashier with an empty name is listed by phone instead.
                name = type.getPhone();
            }
            // Keyed by id, a repeated id overwrites the earlier name but keeps its slot, so the
            // spinner gets one row per id.
            operators.put(type.getId(), name);
        }
        // Refilling from values() in key order keeps adapter positions aligned with the key lookup
        // in loadPage.
        operatorAdapter.clear();
        operatorAdapter.addAll(operators.values());
        operatorAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        // Binds this fragment as the click handler, so the search button and both time fields
        // reach onClick.
        binding.setHandler(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, payTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.operatorSpinner.setAdapter(adapter);
        // Seeds the all entry so the cashier spinner has one item before the first response
        // arrives.
        operators.put("", "全部");

        operatorAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new ArrayList<>());
        operatorAdapter.addAll(operators.values());
        operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.payTypeSpinner.setAdapter(operatorAdapter);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onVisible();
            }
        });

        dataAdapter = new DailyTurnoverAdapter(getContext(), new ArrayList<>());

        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(dataAdapter);
        binding.recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        });

        // Default range: 06:00 on the first of this month to 06:00 on the first of next month
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = format.format(calendar.getTime());
        startTime += " 06:00";
        // Calendar.add rolls the year, so a start in December gives an end on the first of January
        // of the next year.
        calendar.add(Calendar.MONTH, 1);
        String endTime = format.format(calendar.getTime());
        endTime += " 06:00";
        binding.salesText.setText(startTime);
        binding.totalText.setText(endTime);

        initTimePicker();
    }

    private void initTimePicker() {
        // One picker serves both time fields: show(view) passes that view back to onTimeSelect,
        // which writes the chosen time into it. The type flags show year to minute without
        // seconds.
        timePicker = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(formatDate(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).isCenterLabel(true)
                .setLabel("", "", "", "", "", "")
                .setSubmitColor(0xFF24AD9D)
                .build();
    }

    private String formatDate(Date date) {
        // Minute precision matches the default range strings, so picked and default values share
        // one shape.
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format2.format(date);
    }

    @Override
    public void onVisible() {
        loadPage(0);
    }

    @Override
    public void showLoading() {
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                loadPage(0);
                break;
            case R.id.tv_stime:
                // The title shows the field's current value, and the chosen time is written back
                // into that same field.
                timePicker.setTitleText(binding.salesText.getText().toString());
                timePicker.show(binding.salesText);
                break;
            case R.id.tv_etime:
                timePicker.setTitleText(binding.totalText.getText().toString());
                timePicker.show(binding.totalText);
                break;
        }
    }
}
