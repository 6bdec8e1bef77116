/*
 * Shows a paged stock log list filtered by a time range, a name text and an operator spinner, and
 * lets the user email the same query. onCreateView and initViews set up the views and default
 * range; lazyLoad, onVisible, pull-to-refresh, the search button and the list's load-more listener
 * all go through loadPage. loadPage reads every filter from the views at call time and requests
 * one page; a first page replaces the list, a later page appends or marks the end. Each successful
 * response also refreshes the operator spinner, whose positions map onto the shared cashiers list
 * shifted by one.
 */
package com.velritia.cashiercounter.feature.main.statement.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespStockModityBean;
import com.google.gson.JsonElement;

import app.adapter.StockAdapter;

import app.statement.EmailStatementDialog;

import api.CashierApi;

import app.databinding.StockModifyBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StockModityFragment extends BaseFragment implements ViewClickListener {

    /**
     * Assigned in onCreateView; every other method reads its filters and lists through it, so none
     * may run before the view is inflated.
     */
    private StockModifyBinding binding;

    /**
     * Position 0 is a fixed entry meaning no operator filter; position i+1 shows cashiers[i].
     */
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Kept parallel to the spinner entries after position 0; replaced only when a response carries
     * a non-empty cashier list.
     */
    private List<RespStockModityBean.CashierBean> cashiers = new ArrayList<>();
    private StockAdapter stockAdapter;

    /**
     * One picker serves both time fields; the view passed to show() is the one the selection
     * callback writes into.
     */
    private TimePickerView timePicker;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stock_modity, container, false);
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
        loadFirstPage();
    }

    private void loadFirstPage() {
        loadPage(0);
    }

    private void initViews() {
        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        stockAdapter = new StockAdapter(getContext(), new ArrayList<>());
        binding.recyclerView.setAdapter(stockAdapter);
        // The list passes the next page index here, so load-more reuses whatever filters the views
        // hold at that moment.
        binding.recyclerView.setOnLoadListener(this::loadPage);

        List<String> data = new ArrayList<>();
        // Selecting this entry leaves cuid empty and cutType 0 in loadPage and in the email
        // arguments.
        data.add("全部");
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, data);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.operatorSpinner.setAdapter(spinnerAdapter);

        // default range: 06:00 on the first of this month to 06:00 on the first of next month
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);

        String stime = sdf.format(c.getTime()) + " 06:00";
        // Only the date part is formatted, so the current time of day is dropped; adding one month
        // in December rolls to January of the next year.
        c.add(Calendar.MONTH, 1);
        String etime = sdf.format(c.getTime()) + " 06:00";
        // textView2 is the start and textView1 the end; both are read back as plain strings, so
        // they must keep the "yyyy-MM-dd HH:mm" shape that formatDate also produces.
        binding.textView2.setText(stime);
        binding.textView1.setText(etime);
        binding.setHandler(this);

        // A pull-to-refresh reloads page 0 through onVisible.
        binding.refreshLayout.setOnRefreshListener(this::onVisible);
        initTimePicker();
    }

    private void initTimePicker() {// 弹出选择时间器
        // setType shows year through minute without seconds, matching the pattern used by
        // formatDate.
        timePicker = new TimePickerView.Builder(getContext(), (date, v) -> ((TextView) v).setText(formatDate(date)))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(true)
                .setLabel("", "", "", "", "", "")
                .setSubmitColor(0xFF24AD9D)
                .build();

    }

    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(date);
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

    private void loadPage(int pageIndex) {
        String beginTime = binding.textView2.getText().toString();
        String endTime = binding.textView1.getText().toString();
        String foodName = binding.editName.getText().toString();
        String cuid = "";
        int cutType = 0;

        // Example: position 2 selects cashiers[1]; position 0 skips the lookup entirely.
        int n = binding.operatorSpinner.getSelectedItemPosition();
        if (n != 0) {
            n = n - 1;
            cuid = cashiers.get(n).getCuid();
            cutType = cashiers.get(n).getUser_type();
        }

        requestStockList(beginTime, endTime, foodName, cuid, cutType, pageIndex);
    }

    private void requestStockList(String beginTime, String endTime, String foodName, String cuid, int cutType, int pageIndex) {
        // Results are delivered on the main thread because onSuccess updates views and adapters.
        CashierApi.getStockLog(beginTime, endTime, foodName, cuid, cutType, pageIndex)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement result) {
                        try {
                            RespStockModityBean stockBean = JSON.parseObject(result.toString(),
                                    RespStockModityBean.class);
                            List<RespStockModityBean.StockBean> stockList = stockBean.getData();
                            // A missing data array is treated as an empty page.
                            if (stockList == null) stockList = new ArrayList<>();
                            // Page 0 always replaces the adapter data, so an empty first page
                            // clears old rows.
                            if (pageIndex == 0) {
                                binding.recyclerView.onDataLoaded(0, stockList.size(), 20);
                                stockAdapter.setData(stockList);
                            } else if (stockList.size() > 0) {
                                binding.recyclerView.onDataLoaded(pageIndex, stockList.size(), 20);
                                stockAdapter.addData(stockList);
                            } else {
                                // A later page with zero rows ends paging instead of appending.
                                binding.recyclerView.markNoMoreData();
                            }
                            // Runs after every successful page; updateCashierSpinner ignores a
                            // null or empty list.
                            updateCashierSpinner(stockBean.getCuid_list());
                        } catch (Exception e) {
                            binding.recyclerView.onLoadFailed();
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                        super.showError(msg);
                        binding.recyclerView.onLoadFailed();
                    }
                });
    }

    private void updateCashierSpinner(List<RespStockModityBean.CashierBean> cashiers) {
        // Returning early keeps the previous cashiers list so existing spinner positions still
        // match it.
        if (cashiers == null || cashiers.size() == 0) return;
        this.cashiers = cashiers;

        List<String> data = new ArrayList<>();
        data.add("全部");
        for (RespStockModityBean.CashierBean cashier : cashiers) {
            // A missing name becomes a blank entry so positions stay aligned with cashiers.
            data.add(TextUtils.isEmpty(cashier.getCname()) ? "" : cashier.getCname());
        }
        spinnerAdapter.clear();
        spinnerAdapter.addAll(data);
        spinnerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_stime:
                // The picker title shows the field's current value before the user picks a new
                // one.
                timePicker.setTitleText(binding.textView2.getText().toString());
                timePicker.show(binding.textView2);
                break;
            case R.id.tv_etime:
                timePicker.setTitleText(binding.textView1.getText().toString());
                timePicker.show(binding.textView1);
                break;
            case R.id.btn_email:
                EmailStatementDialog dialog = new EmailStatementDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                String cuid = "";
                int cutType = 0;

                // Same spinner-to-cashier mapping as loadPage, so the emailed query matches the
                // listed one.
                int n = binding.operatorSpinner.getSelectedItemPosition();
                if (n != 0) {
                    n = n - 1;
                    cuid = cashiers.get(n).getCuid();
                    cutType = cashiers.get(n).getUser_type();
                }
                bundle.putString("foodName", binding.editName.getText().toString());
                bundle.putString("cuid", cuid);
                bundle.putInt("cutType", cutType);
                bundle.putString("stime", binding.textView2.getText().toString());
                bundle.putString("etime", binding.textView1.getText().toString());
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "");
                break;
            case R.id.btn_search://查询
                // Search always restarts from page 0 with the current filters.
                loadPage(0);
                break;
        }

    }
}
