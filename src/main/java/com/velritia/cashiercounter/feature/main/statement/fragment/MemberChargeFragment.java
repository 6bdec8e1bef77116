/*
 * Shows a paged list of member recharge records and their total amount. The records are filtered
 * by the text in phoneInput, a start time, an end time and a card type chosen in classSpinner.
 * initViews fills a default range for the current month and wires the list, spinner, refresh and a
 * time picker shared by both time fields. loadPage turns the selected label into a card id and
 * passes every filter to requestRecords. Each reply replaces or appends rows by page, shows the
 * sum and may rebuild the card type map that loadPage and the spinner both rely on.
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

import api.CashierApi;

import app.adapter.MemberChargeAdapter;
import app.databinding.MemberChargeFragmentBinding;

import com.bigkoo.pickerview.TimePickerView;

import app.rx.RxSchedulers;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespMemberChargeRecord;
import com.velritia.cashiercounter.domain.response.RespMemberList;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 会员充值
 */
public class MemberChargeFragment extends BaseFragment implements ViewClickListener {

    private MemberChargeFragmentBinding binding;
    private TimePickerView timePicker;
    private MemberChargeAdapter chargeAdapter;
    /**
     * Maps card id to card name. The spinner lists only the names, and loadPage maps the chosen
     * name back to its id. Entries iterate in insertion order, so the empty-id entry stays first.
     */
    private Map<String, String> cardTypeNames = new LinkedTreeMap<>();
    private ArrayAdapter<String> cardTypeAdapter;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_member_charge, container, false);
        return binding.getRoot();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadFirstPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Takes the first map entry whose name equals the spinner label. If none matches, or nothing
     * is selected, the empty id is sent. textViewTwo supplies the start time and textViewOne the
     * end time, in requestRecords' stime, etime order.
     */
    private void loadPage(int page) {
        String selectedCardType = "";
        String selectedCardName = (String) binding.classSpinner.getSelectedItem();
        if (cardTypeNames != null) {
            for (Map.Entry<String, String> entry : cardTypeNames.entrySet()) {
                if (TextUtils.equals(entry.getValue(), selectedCardName)) {
                    selectedCardType = entry.getKey();
                    break;
                }
            }
            requestRecords(binding.phoneInput.getText().toString(), binding.textViewTwo.getText().toString(), binding.textViewOne.getText().toString(), selectedCardType, page);
        } else {
            requestRecords(binding.phoneInput.getText().toString(), binding.textViewTwo.getText().toString(), binding.textViewOne.getText().toString(), selectedCardType, page);
        }
    }

    /**
     * The card number, start, end and card id go to the API as given, with no checks here. For
     * example, an end earlier than the start is still sent.
     */
    private void requestRecords(String cardNo, String stime, String etime, String cardId, int page) {
        CashierApi.getMemberRechargeManage(cardNo, stime, etime, cardId, page)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement result) {
                        try {
                            RespMemberChargeRecord resp = JSON.parseObject(result.toString(), RespMemberChargeRecord.class);
                            List<RespMemberChargeRecord.MemberBean> data = resp.getList();
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // Page 0 replaces the rows even when empty, so a new search clears old
                            // results. An empty later page only stops load-more.
                            if (page == 0) {
                                binding.recyclerView.onDataLoaded(0, data.size(), 20);
                                chargeAdapter.setData(data);
                            } else {
                                if (data.size() > 0) {
                                    // Rows are added to the adapter before the recycler view is
                                    // told how many arrived for this page.
                                    chargeAdapter.addData(data);
                                    binding.recyclerView.onDataLoaded(page, data.size(), 20);
                                } else {
                                    binding.recyclerView.disableLoadMore();
                                }
                            }
                            // A missing or empty total is shown as 0.00. For example, a sum of
                            // "128.5" is shown as "￥ 128.5".
                            String sum = resp.getCharge_sum();
                            if (TextUtils.isEmpty(sum)) {
                                sum = "0.00";
                            }
                            binding.sumAmountView.setText(String.format("￥ %s", sum));
                            // Card types refresh after the rows. A null or empty list leaves the
                            // current spinner choices in place.
                            updateCardTypes(resp.getCard_list());
                        } catch (Exception e) {
                            // Errors here are not logged. They only end paging.
                            binding.recyclerView.markNoMoreData();
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                        super.showError(msg);
                        binding.recyclerView.markNoMoreData();
                    }
                });
    }

    /**
     * Rebuilds the map with the empty-id entry first, then one entry per server card id, where a
     * later repeat overwrites the name. The adapter is then refilled because it holds a separate
     * list of names.
     */
    private void updateCardTypes(List<RespMemberList.CardType> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        cardTypeNames.clear();
        cardTypeNames.put("", "全部");
        for (RespMemberList.CardType type : data) {
            cardTypeNames.put(type.getCard_id(), type.getCard_name());
        }
        cardTypeAdapter.clear();
        cardTypeAdapter.addAll(cardTypeNames.values());
        cardTypeAdapter.notifyDataSetChanged();
    }

    private void loadFirstPage() {
        loadPage(0);
    }

    private void initViews() {
        binding.setPresenter(this);

        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        chargeAdapter = new MemberChargeAdapter(getContext(), new ArrayList<>());
        binding.recyclerView.setAdapter(chargeAdapter);
        binding.recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        });

        // The default range runs from the 1st of this month at 06:00 to the 1st of next month at
        // 06:00. For example, any day in May gives "yyyy-05-01 06:00" to "yyyy-06-01 06:00".
        // Calendar.add rolls December over into January of the next year.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DAY_OF_MONTH, 1);
        String result1 = fmt.format(instance.getTime());
        String stime = result1 + " 06:00";
        instance.add(Calendar.MONTH, 1);
        String result2 = fmt.format(instance.getTime());
        String etime = result2 + " 06:00";
        binding.textViewTwo.setText(stime);
        binding.textViewOne.setText(etime);

        // The spinner starts with just the empty-id entry, so the first request sends an empty
        // card id.
        cardTypeNames.put("", "全部");
        cardTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new ArrayList<>());
        cardTypeAdapter.addAll(cardTypeNames.values());
        cardTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.classSpinner.setAdapter(cardTypeAdapter);

        // Refresh calls onVisible, which in this class just reloads page 0.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onVisible();
            }
        });

        initTimePicker();
    }

    private void initTimePicker() {
        // One picker serves both time fields. show(view) hands the tapped TextView back as v, and
        // the chosen date is written into it. The type flags enable year through minute but not
        // seconds, matching the format of formatDate.
        timePicker = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                TextView tv = (TextView) v;
                String time = formatDate(date);
                tv.setText(time);
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).isCenterLabel(true).setLabel("", "", "", "", "", "").setSubmitColor(0xff24ad9d).build();
    }

    /**
     * Uses the same "yyyy-MM-dd HH:mm" shape as the defaults, so picked and default values are
     * sent in one format.
     */
    private String formatDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return fmt.format(date);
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
        int id = v.getId();
        if (id == R.id.btn_search) {
            loadPage(0);
        } else if (id == R.id.tv_etime) {
            // Each time field opens the picker titled with its own current text and passes itself
            // as the target. The end field is textViewOne and the start field is textViewTwo.
            String start = binding.textViewOne.getText().toString();
            timePicker.setTitleText(start);
            timePicker.show(binding.textViewOne);
        } else if (id == R.id.tv_stime) {
            String start = binding.textViewTwo.getText().toString();
            timePicker.setTitleText(start);
            timePicker.show(binding.textViewTwo);
        }
    }
}
