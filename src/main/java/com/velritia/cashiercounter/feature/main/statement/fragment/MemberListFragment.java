/*
 * Shows a paged list of member cards with consumption, recharge and balance totals, filtered by a
 * phone number, a card type and a start and end time. loadPage turns the selected card-type name
 * back into an id, and requestMembers reads the phone input itself, so every filter is taken from
 * the views at request time. Each successful response replaces or appends rows by page, fills the
 * three totals and rebuilds the card-type choices. Refresh, becoming visible, lazy loading and
 * search all restart at page 0, and the list's load-more callback requests later pages.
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

import app.adapter.MemberCardAdapter;

import app.databinding.FragmentMemberListBinding;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespMemberCard;
import com.velritia.cashiercounter.domain.response.RespMemberList;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonElement;

import app.util.ErrorLogger;

import app.rx.RxSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MemberListFragment extends BaseFragment implements ViewClickListener {
    private FragmentMemberListBinding binding;

    private TimePickerView timePicker;

    private MemberCardAdapter adapter;
    /**
     * Maps card id to card name in insertion order; the empty key for the all entry is put first
     * each time the map is filled.
     */
    private Map<String, String> cardTypes = new LinkedTreeMap<>();
    private ArrayAdapter<String> cardAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_member_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onVisible() {
        loadPage(0);
    }

    @Override
    public void lazyLoad() {
        // Lazy loading reloads page 0 with the default filters set in initViews.
        reload();
    }

    private void initViews() {
        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberCardAdapter(getContext(), new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);

        // The list widget hands its next page number straight to loadPage.
        binding.recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        });

        // Binds this fragment so the search button and both time fields reach onClick.
        binding.setPresenter(this);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onVisible();
            }
        });
        // Seeds the all entry so the spinner has one item, and loadPage resolves an empty card id
        // before any response.
        cardTypes.put("", "全部");
        cardAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new ArrayList<>());
        cardAdapter.addAll(cardTypes.values());
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.classSpinner.setAdapter(cardAdapter);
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
        // searchLabel holds the start time and actionLabel the end time; loadPage reads them in
        // that order.
        binding.searchLabel.setText(startTime);
        binding.actionLabel.setText(endTime);
        initTimePicker();
    }

    private void initTimePicker() {
        // One picker serves both time fields: show(view) passes that view back to onTimeSelect,
        // which writes the chosen time into it.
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
    public void showLoading() {
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
    }

    private void reload() {
        loadPage(0);
    }

    /**
     * Scans the map for the first entry whose name equals the shown item. A duplicate name
     * resolves to the first id, and no match leaves the empty id, which asks for all card types.
     */
    private void loadPage(int page) {
        String cardId = "";
        String selected = (String) binding.classSpinner.getSelectedItem();
        for (Map.Entry<String, String> entry : cardTypes.entrySet()) {
            if (TextUtils.equals(entry.getValue(), selected)) {
                cardId = entry.getKey();
                break;
            }
        }
        requestMembers(page, cardId, binding.searchLabel.getText().toString(), binding.actionLabel.getText().toString());
    }

    private void requestMembers(final int page, String cardId, String stime, String etime) {
        // The phone filter is read here at request time, so text typed after the last search is
        // used by a later load-more page as well.
        CashierApi.getMemberManage(binding.phoneInput.getText().toString(), page, cardId, stime, etime)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        try {
                            RespMemberList respMemberList = JSON.parseObject(jsonElement.toString(), RespMemberList.class);
                            List<RespMemberCard> list = respMemberList.getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Page 0 replaces all rows, even when empty; a later page appends only
                            // if it has rows, otherwise load-more is switched off.
                            if (page == 0) {
                                binding.recyclerView.onDataLoaded(0, list.size(), 20);
                                adapter.setData(list);
                            } else {
                                if (list.size() > 0) {
                                    binding.recyclerView.onDataLoaded(page, list.size(), 20);
                                    adapter.addData(list);
                                } else {
                                    binding.recyclerView.disableLoadMore();
                                }
                            }

                            // Each of the three totals falls back to 0.00 on its own, so one
                            // missing field does not blank the others.
                            String consume = respMemberList.getConsumptionAmountToal();
                            String charge = respMemberList.getRechargeAmountTotal();
                            String balance = respMemberList.getSumBalance();
                            if (TextUtils.isEmpty(consume)) {
                                consume = "0.00";
                            }
                            if (TextUtils.isEmpty(charge)) {
                                charge = "0.00";
                            }
                            if (TextUtils.isEmpty(balance)) {
                                balance = "0.00";
                            }
                            binding.consumeAmountView.setText(String.format("￥ %s", consume));
                            binding.chargeAmountView.setText(String.format("￥ %s", charge));
                            binding.balanceView.setText(String.format("￥ %s", balance));
                            // A null or empty card-type list leaves the current choices as they
                            // are.
                            updateCardTypes(respMemberList.getCard_list());
                        } catch (Exception e) {
                            // Parse or binding failures are logged and stop load-more; no message
                            // is shown on this path.
                            ErrorLogger.log(e);
                            binding.recyclerView.markNoMoreData();
                        }
                    }

                    @Override
                    protected void showError(String message) {
                        super.showError(message);
                        // Network or server errors also stop further load-more requests after the
                        // base class reports the message.
                        binding.recyclerView.markNoMoreData();
                    }
                });
    }

    /**
     * Rebuilds only when the response carries card types, putting the all entry back first so it
     * stays at position 0.
     */
    private void updateCardTypes(List<RespMemberList.CardType> types) {
        if (types == null || types.size() == 0) {
            return;
        }
        cardTypes.clear();
        cardTypes.put("", "全部");
        for (RespMemberList.CardType type : types) {
            // A repeated card id overwrites the earlier name in its original slot, giving one
            // spinner row per id.
            cardTypes.put(type.getCard_id(), type.getCard_name());
        }
        // Refilling from values() in key order keeps each shown name findable by the scan in
        // loadPage.
        cardAdapter.clear();
        cardAdapter.addAll(cardTypes.values());
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stime:
                // The picker title shows the field's current value, and the chosen time is written
                // back into that field.
                timePicker.setTitleText(binding.searchLabel.getText().toString());
                timePicker.show(binding.searchLabel);
                break;
            case R.id.tv_etime:
                timePicker.setTitleText(binding.actionLabel.getText().toString());
                timePicker.show(binding.actionLabel);
                break;
            case R.id.btn_search:
                // Search restarts at page 0 so rows from the old filters are replaced.
                loadPage(0);
                break;
        }
    }
}
