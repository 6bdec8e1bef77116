/*
 * Shows a paged list of member consumption records with a total, next to a child detail fragment
 * that displays one order. Filters are the text in phoneInput, a start and end time and a card
 * type chosen in classSpinner. loadPage maps the spinner label to a card id, and requestRecords
 * fetches a page. After a fresh first page, the detail fragment is given the first record's order
 * id, and tapping a row gives it that row's order id. Replies may rebuild the card type map that
 * the spinner and loadPage share. One time picker writes into whichever time field opened it.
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

import app.adapter.MemberResumeAdapter;
import app.adapter.OnSelectListener;
import app.databinding.MemberConsumeFragmentBinding;

import com.bigkoo.pickerview.TimePickerView;

import app.rx.RxSchedulers;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespMemberConsumeRecord;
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
 * 会员消费
 */
public class MemberConsumeFragment extends BaseFragment implements ViewClickListener {

    private MemberConsumeFragmentBinding binding;
    private TimePickerView timePicker;
    private MemberResumeAdapter consumeAdapter;
    /**
     * Found in initViews from this fragment's own layout. The reply handler and row clicks both
     * call it, so initViews must run before either can happen.
     */
    private MemberOrderDetailFragment detailFragment;
    /**
     * Card id to card name, in insertion order, with the empty-id entry first. The spinner holds
     * only the names.
     */
    private Map<String, String> cardTypeNames = new LinkedTreeMap<>();
    private ArrayAdapter<String> cardTypeAdapter;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_member_consume, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void lazyLoad() {
        // The first load starts at page 0.
        loadFirstPage();
    }

    private void loadFirstPage() {
        loadPage(0);
    }

    /**
     * Maps the spinner label back to the first card id with that name, or the empty id if there is
     * no match or no selection. The end time is read from textViewOne and the start time from
     * textViewTwo.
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
     * The reply is handled on the main thread because the handler updates the list, the total
     * label and the detail fragment.
     */
    private void requestRecords(String cardNo, String stime, String etime, String cardId, int page) {
        CashierApi.getMemberConsumeManage(cardNo, stime, etime, cardId, page)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement result) {
                        try {
                            RespMemberConsumeRecord resp = JSON.parseObject(result.toString(), RespMemberConsumeRecord.class);
                            List<RespMemberConsumeRecord.MemberBean> data = resp.getList();
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // Page 0 replaces the rows even when empty. A later empty page only
                            // disables load-more and leaves the rows and the detail pane
                            // unchanged.
                            if (page == 0) {
                                binding.recyclerView.onDataLoaded(0, data.size(), 20);
                                consumeAdapter.setData(data);
                                if (data.size() > 0) {
                                    // A fresh first page points the detail pane at its first
                                    // record's order. An empty first page passes a null id
                                    // instead.
                                    detailFragment.deliverOrder(data.get(0).getOrder_id());
                                } else {
                                    detailFragment.deliverOrder((String) null);
                                }
                            } else {
                                if (data.size() > 0) {
                                    binding.recyclerView.onDataLoaded(page, data.size(), 20);
                                    consumeAdapter.addData(data);
                                } else {
                                    binding.recyclerView.disableLoadMore();
                                }
                            }
                            // A missing or empty total shows as 0.00. Here the text is set without
                            // a currency prefix.
                            String sum = resp.getCharge_sum();
                            if (TextUtils.isEmpty(sum)) {
                                sum = "0.00";
                            }
                            binding.chargeAmountView.setText(sum);
                            // A null or empty card list keeps the current spinner choices.
                            updateCardTypes(resp.getCard_list());
                        } catch (Exception e) {
                            // On a parse or view error, the detail pane is also given a null order
                            // before paging ends.
                            detailFragment.deliverOrder((String) null);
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

    private void initViews() {
        // The detail fragment must be found before the adapter's click listener and the reply
        // handler can use it, so this lookup comes first.
        detailFragment = (MemberOrderDetailFragment) getChildFragmentManager().findFragmentById(R.id.fragment_detail);

        binding.setPresenter(this);

        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        consumeAdapter = new MemberResumeAdapter(getContext(), new ArrayList<>());
        // Tapping a row sends that record's order id to the detail pane, whichever page the row
        // came from.
        consumeAdapter.setOnItemClickListener(new OnSelectListener<RespMemberConsumeRecord.MemberBean>() {
            @Override
            public void onSelect(RespMemberConsumeRecord.MemberBean data, int position) {
                detailFragment.deliverOrder(data.getOrder_id());
            }
        });
        binding.recyclerView.setAdapter(consumeAdapter);
        binding.recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        });

        // Only the empty-id entry exists until a reply brings card types, so early requests send
        // an empty card id.
        cardTypeNames.put("", "全部");
        cardTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new ArrayList<>());
        cardTypeAdapter.addAll(cardTypeNames.values());
        cardTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.classSpinner.setAdapter(cardTypeAdapter);

        // The default range runs from the 1st of this month at 06:00 to the 1st of next month at
        // 06:00. For example, a day in November gives "yyyy-11-01 06:00" to "yyyy-12-01 06:00". In
        // December, Calendar.add moves the end into January of the next year.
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

        // Refresh goes through onVisible, which reloads page 0 and so also resets the detail pane.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onVisible();
            }
        });

        initTimePicker();
    }

    private void initTimePicker() {
        // The shared picker writes the chosen date into the TextView passed to show. Year through
        // minute are enabled and seconds are not, which matches formatDate.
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
     * The pattern matches the default range strings, so both are sent to the server in one shape.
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

    /**
     * Rebuilds the map with the empty-id entry first. A repeated server id overwrites its name.
     * The adapter's separate list is then refilled from the map.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_search) {
            loadPage(0);
        } else if (id == R.id.tv_etime) {
            // Each time field opens the picker titled with its current text and passes itself as
            // the field to fill. textViewOne is the end time and textViewTwo the start time.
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
