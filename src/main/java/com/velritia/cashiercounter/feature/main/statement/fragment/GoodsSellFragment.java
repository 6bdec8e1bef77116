/*
 * Shows a paged list of goods sales with an amount total, filtered by a start and end time and a
 * goods category. It can also pass the current filters to an email dialog. loadPage reads the two
 * time text views and the category spinner. requestGoodsSell sends those values to CashierApi, and
 * its observer replaces or appends rows by page, shows the total and rebuilds the category
 * choices. The categories map and its adapter must stay in the same order, because a selected name
 * is turned back into an id by searching the map.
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

import api.CashierApi;

import app.adapter.GoodsSellAdapter;

import app.databinding.GoodsSellBinding;

import app.statement.EmailStatementDialog;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespGoodsSellBean;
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
import app.util.ErrorLogger;

public class GoodsSellFragment extends BaseFragment implements ViewClickListener {
    private GoodsSellBinding binding;

    private TimePickerView timePicker;

    private GoodsSellAdapter dataAdapter;
    /**
     * Maps category id to name in insertion order; each time the map is filled, the empty key for
     * the all entry is put first.
     */
    private Map<String, String> categories = new LinkedTreeMap<>();
    private ArrayAdapter<String> categoryAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_goods_sell, container, false);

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

    private void initViews() {
        binding.setHandler(this);
        // A pull refresh goes through onVisible and so restarts at page 0 with the current
        // filters.
        binding.refreshLayout.setOnRefreshListener(this::onVisible);
        // Seeds the all entry so the spinner has one item, and getSelectedCategoryId returns the
        // empty id before any response.
        categories.put("", "全部");
        categoryAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new ArrayList<>());
        categoryAdapter.addAll(categories.values());
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.classSpinner.setAdapter(categoryAdapter);

        // Default range: 06:00 on the first of this month to 06:00 on the first of next month
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = format.format(calendar.getTime());
        startTime += " 06:00";
        calendar.add(Calendar.MONTH, 1);
        String endTime = format.format(calendar.getTime());
        endTime += " 06:00";
        // textView2 holds the start time and textView1 the end time; loadPage and the email dialog
        // both read them in that order.
        binding.textView2.setText(startTime);
        binding.textView1.setText(endTime);

        binding.goodsList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        dataAdapter = new GoodsSellAdapter(getContext(), new ArrayList<>());
        binding.goodsList.setAdapter(dataAdapter);
        // The list widget hands its next page number straight to loadPage.
        binding.goodsList.setOnLoadListener((page) -> loadPage(page));
        initTimePicker();
    }

    private void initTimePicker() {
        timePicker = new TimePickerView.Builder(getContext(), (date, v) -> ((TextView) v).setText(formatDate(date)))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(true)
                .setLabel("", "", "", "", "", "")
                .setSubmitColor(0xFF24AD9D)
                .build();
    }

    private String formatDate(Date date) {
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

    private void loadPage(int page) {
        requestGoodsSell(binding.textView2.getText().toString(),
                binding.textView1.getText().toString(), getSelectedCategoryId(), page);
    }

    /**
     * Scans the map in order for the first entry whose name equals the shown item. Two categories
     * with the same name both resolve to the first id, and when nothing matches the empty id is
     * returned.
     */
    private String getSelectedCategoryId() {
        String id = "";
        String cate = (String) binding.classSpinner.getSelectedItem();
        for (Map.Entry<String, String> entry : categories.entrySet()) {
            if (TextUtils.equals(entry.getValue(), cate)) {
                id = entry.getKey();
                break;
            }
        }
        return id;
    }

    private void requestGoodsSell(String stime, String etime, String classId, final int page) {
        CashierApi.getSaleTotalList(stime, etime, classId, page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        try {
                            RespGoodsSellBean respGoodsSellBean =
                                    JSON.parseObject(jsonElement.toString(), RespGoodsSellBean.class);
                            List<RespGoodsSellBean.SellBean> list = respGoodsSellBean.getData();
                            if (list == null) {
                                list = new ArrayList<>(0);
                            }
                            // Page 0 replaces all rows, even when empty; a later page appends only
                            // if it has rows, otherwise load-more is switched off.
                            if (page == 0) {
                                binding.goodsList.onDataLoaded(0, list.size(), 20);
                                dataAdapter.setData(list);
                            } else {
                                if (list.size() > 0) {
                                    binding.goodsList.onDataLoaded(page, list.size(), 20);
                                    dataAdapter.addData(list);
                                } else {
                                    binding.goodsList.disableLoadMore();
                                }
                            }
                            // A missing or empty total is shown as ￥ 0.00.
                            String total = respGoodsSellBean.getAmount_total();
                            if (TextUtils.isEmpty(total)) {
                                total = "0.00";
                            }
                            binding.totalText.setText(String.format("￥ %s", total));
                            // A null or empty category list leaves the current choices as they
                            // are.
                            updateCategories(respGoodsSellBean.getClass_list());
                        } catch (Exception e) {
                            // The failure is logged and a fixed data-parse-failure message goes
                            // through the base showError, not the override below, so load-more is
                            // stopped here directly.
                            ErrorLogger.log(e);
                            super.showError("数据解析失败");
                            binding.goodsList.markNoMoreData();
                        }
                    }

                    @Override
                    protected void showError(String message) {
                        super.showError(message);
                        binding.goodsList.markNoMoreData();
                    }
                });
    }

    /**
     * Rebuilds only when the response has categories, putting the all entry back first so it stays
     * at position 0.
     */
    private void updateCategories(List<RespGoodsSellBean.Category> types) {
        if (types == null || types.size() == 0) {
            return;
        }
        categories.clear();
        categories.put("", "全部");
        for (RespGoodsSellBean.Category type : types) {
            // A repeated id overwrites the earlier name in its original slot, giving one spinner
            // row per id.
            categories.put(type.getId(), type.getClass_name());
        }
        // Refilling from values() in key order keeps each shown name findable by
        // getSelectedCategoryId.
        categoryAdapter.clear();
        categoryAdapter.addAll(categories.values());
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_email:
                // The dialog gets the same category and time range a search would use, read at tap
                // time, with type set to 1.
                EmailStatementDialog dialog = new EmailStatementDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("classId", getSelectedCategoryId());
                bundle.putString("stime", binding.textView2.getText().toString());
                bundle.putString("etime", binding.textView1.getText().toString());
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "");
                break;
            case R.id.btn_search:
                // Search restarts at page 0 so rows from the old filters are replaced.
                loadPage(0);
                break;
            case R.id.tv_stime:
                // The picker title shows the field's current value, and the chosen time is written
                // back into that field.
                timePicker.setTitleText(binding.textView2.getText().toString());
                timePicker.show(binding.textView2);
                break;
            case R.id.tv_etime:
                timePicker.setTitleText(binding.textView1.getText().toString());
                timePicker.show(binding.textView1);
                break;
        }
    }
}
