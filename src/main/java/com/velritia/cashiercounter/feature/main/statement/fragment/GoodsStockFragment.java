/*
 * Shows a searchable, paged list of goods stock, filtered by the text in editText and by a
 * category picked in classSpinner. loadGoods sends both filters with a page number through
 * CashierApi.getStockList and handles the reply on the main thread. A reply for page 0 replaces
 * the list, and a reply for a later page is appended. Each reply may also carry a category list,
 * which rebuilds the id-to-name map shared by the spinner and getSelectedCategoryId. The email
 * button opens a dialog that receives the same two filters.
 */
package com.velritia.cashiercounter.feature.main.statement.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import api.CashierApi;

import app.adapter.GoodsStockAdapter;
import app.databinding.GoodsStockFragmentBinding;
import app.statement.EmailStatementDialog;

import app.util.ErrorLogger;
import app.rx.RxSchedulers;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.domain.response.GoodsStock;
import com.velritia.cashiercounter.domain.response.RespGoodsStock;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品库存
 */
public class GoodsStockFragment extends BaseFragment implements ViewClickListener {

    private GoodsStockFragmentBinding binding;
    private GoodsStockAdapter goodsAdapter;

    /**
     * Maps each category id to its display name. It is the only link between the spinner, which
     * holds names alone, and the id sent to the server. Gson's LinkedTreeMap iterates in insertion
     * order, so spinner rows keep the order in which entries were put, with the empty-id entry
     * first.
     */
    private Map<String, String> categoryNames = new LinkedTreeMap<>();
    private ArrayAdapter<String> categoryAdapter;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_goods_stock, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first load starts at page 0, which loadGoods treats as a replace rather than an
        // append.
        loadFirstPage();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadGoods(0);
    }

    @Override
    public void showLoading() {
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
    }

    private void loadFirstPage() {
        loadGoods(0);
    }

    private void initViews() {
        binding.setPresenter(this);

        // Pull-to-refresh goes through onVisible, so it runs the base class's onVisible before
        // reloading page 0.
        binding.refreshLayout.setOnRefreshListener(this::onVisible);

        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new GoodsStockAdapter(getContext(), new ArrayList<>());
        binding.recyclerView.setAdapter(goodsAdapter);
        // The recycler view asks for later pages by number, and loadGoods appends each one.
        binding.recyclerView.setOnLoadListener(page -> loadGoods(page));

        // Seeds the map and spinner with one entry under an empty id before any reply arrives.
        // Until server categories load, getSelectedCategoryId therefore returns the empty id.
        categoryNames.put("", "全部");
        categoryAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new ArrayList<>());
        categoryAdapter.addAll(categoryNames.values());
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.classSpinner.setAdapter(categoryAdapter);

    }


    /**
     * Reads the filters at call time, so a search or refresh always uses what is currently typed
     * and selected. The reply is observed on the main thread because the handler touches views and
     * adapters.
     */
    private void loadGoods(int page) {
        CashierApi.getStockList(binding.editText.getText().toString(), getSelectedCategoryId(), page)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement result) {
                        try {
                            RespGoodsStock goodsSell = JSON.parseObject(result.toString(), RespGoodsStock.class);
                            List<GoodsStock> data = goodsSell.getData();
                            // A missing list is treated as empty so the size checks below cannot
                            // hit null.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // Page 0 replaces the rows even when the list is empty, so a search
                            // with no hits clears the old rows. A later page with no rows only
                            // disables load-more and keeps what is shown.
                            if (page == 0) {
                                binding.recyclerView.onDataLoaded(0, data.size(), 20);
                                goodsAdapter.setData(data);
                            } else {
                                if (data.size() > 0) {
                                    binding.recyclerView.onDataLoaded(page, data.size(), 20);
                                    goodsAdapter.addData(data);
                                } else {
                                    binding.recyclerView.disableLoadMore();
                                }
                            }
                            // Runs after the rows are handled, on every successful reply.
                            // updateCategories ignores a null or empty list, so the existing
                            // choices stay.
                            updateCategories(goodsSell.getClassList());
                        } catch (Exception e) {
                            ErrorLogger.log(e);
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
     * Turns the selected spinner label back into its id by taking the first map entry whose name
     * matches. Two categories with the same name resolve to the earlier one. No selection, or a
     * label not in the map, yields the empty id.
     */
    private String getSelectedCategoryId() {
        String id = "";
        String selectedClassName = (String) binding.classSpinner.getSelectedItem();
        for (Map.Entry<String, String> entry : categoryNames.entrySet()) {
            if (TextUtils.equals(entry.getValue(), selectedClassName)) {
                id = entry.getKey();
                break;
            }
        }
        return id;
    }

    private void updateCategories(List<Category> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Clearing the map and re-adding the empty-id entry keeps that entry first. A repeated id
        // from the server overwrites its earlier name, so the spinner shows one row per id.
        categoryNames.clear();
        categoryNames.put("", "全部");
        for (Category category : data) {
            categoryNames.put(category.getId(), category.getClass_name());
        }
        // The adapter keeps its own list of names, so it is refilled from the map after each
        // rebuild.
        categoryAdapter.clear();
        categoryAdapter.addAll(categoryNames.values());
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog gets the current search text, the selected category id and a fixed type of 3.
        // What they select is decided inside the dialog.
        if (id == R.id.btn_email) {
            EmailStatementDialog dialog = new EmailStatementDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("foodName", binding.editText.getText().toString());
            bundle.putString("classId", getSelectedCategoryId());
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "");
        } else if (id == R.id.btn_search) {
            // Searching restarts from page 0 so the new filter replaces the current rows.
            loadGoods(0);
        }
    }
}
