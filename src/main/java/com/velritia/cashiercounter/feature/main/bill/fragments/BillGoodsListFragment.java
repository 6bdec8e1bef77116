/*
 * Shows the billing goods picker: a category list beside a four-column goods grid, a search box
 * and a barcode scanner. Categories come from CashierApi, are parsed with fastjson and pass
 * through a three-step Rx chain before display. The chain fills the id "0" category with every
 * item, carries cart counts over from the previous load, and moves sold-out items to the end. A
 * scanned barcode is matched in that id "0" category and, if stock allows, is posted on EventBus
 * as a CartLine. EventBus events for payment, cart clearing and category changes reset counts or
 * trigger a reload while the view exists.
 */
package com.velritia.cashiercounter.feature.main.bill.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.exception.GoodsNotFoundException;
import com.velritia.cashiercounter.feature.main.bill.dialog.ScanQrcodeDialog;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;
import com.google.gson.JsonElement;

import app.adapter.CategoryAdapter;
import app.adapter.GoodsAdapter;
import app.adapter.OnSelectListener;
import app.databinding.BillGoodsListBinding;
import app.event.CategoryChangedEvent;
import app.event.PaymentDoneEvent;
import app.goods.CartLine;
import app.goods.ClearCartEvent;
import app.goods.GoodsSpecHolder;
import app.util.DecimalUtil;
import android.support.v4.util.Pair;
import api.CashierApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillGoodsListFragment extends BaseFragment implements ViewClickListener {

    private BillGoodsListBinding binding;
    private List<Category> categories;
    private CategoryAdapter categoryAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * True until the first onResume after the view is created, so views are built and data fetched
     * once per view, not on every resume.
     */
    private boolean needLoad = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bill_goodslist, null, false);
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister in onDestroyView, so the @Subscribe handlers
        // run only while a view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad) {
            needLoad = false;
            // The fetch is started before setupViews, but its result comes back through the
            // main-thread scheduler. It therefore arrives after setupViews has created both
            // adapters in this same call.
            loadInitialData();
            setupViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The flag is reset so that the next view creation builds fresh adapters and fetches
        // again.
        needLoad = true;
    }

    private void setupViews() {
        ((SimpleItemAnimator) binding.categoryList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter = new CategoryAdapter(getContext(), new ArrayList<>());
        binding.categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnSelectListener(new OnSelectListener<Category>() {
            @Override
            public void onSelect(Category data, int position) {
                // Selecting a category replaces the whole grid with that category's goods.
                goodsAdapter.setData(data.getFood_data(), binding.goodsList);
            }
        });

        binding.goodsList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 4));
        goodsAdapter = new GoodsAdapter(getContext());
        binding.goodsList.setAdapter(goodsAdapter);
        binding.goodsList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int page) {
                // Paging is handled entirely by the adapter, and the page number is not used.
                goodsAdapter.loadMore(binding.goodsList);
            }
        });

        // The watcher is attached last because it calls goodsAdapter.filter, which needs the
        // adapter created above.
        binding.editSearch.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onVisible() {
        // Loading is raised before the search text is cleared. Clearing the text fires the
        // watcher, and its isLoading guard then skips filtering the old data.
        setLoading(true);
        binding.editSearch.setText("");
        fetchCategories();
    }

    @Override
    public void showLoading() {
        setLoading(true);
        // The flag is set before the base indicator is shown, and hideLoading clears it only after
        // the base indicator is hidden, so the flag covers the whole visible load.
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        setLoading(false);
    }

    private void loadInitialData() {
        fetchCategories();
    }

    private void showCategories(List<Category> categories) {
        categoryAdapter.setData(categories);
        int categoryIndex = categoryAdapter.getSelectedPosition();
        // The previous selection is kept if it still exists. For example, selected position 5 with
        // only 3 categories falls back to 0. The list is never empty here because fetchCategories
        // stops on an empty result.
        if (categories.size() <= categoryIndex) categoryIndex = 0;
        goodsAdapter.setData(categories.get(categoryIndex).getFood_data(), binding.goodsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_qrcode:
                ScanQrcodeDialog.newInstance(new ScanQrcodeDialog.OnScanListener() {
                    @Override
                    public void onScan(String result) {
                        // Empty scan results, such as a cancelled scan, are ignored.
                        if (!TextUtils.isEmpty(result)) {
                            searchByBarcode(result);
                        }
                    }
                }).show(getFragmentManager(), "");
                break;
        }
    }

    private void searchByBarcode(String barcode) {
        // The lookup runs on the io scheduler, and with no observeOn both consumers run there too.
        Observable.just(barcode)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Pair<GoodsItem, Integer>>() {
                    @Override
                    public Pair<GoodsItem, Integer> apply(@io.reactivex.annotations.NonNull String barcode) throws Exception {
                        List<GoodsItem> data = null;
                        // Only the id "0" category is searched, because processCategories fills it
                        // with the goods of every other category.
                        for (Category cat : categories) {
                            if (TextUtils.equals(cat.getId(), "0")) {
                                data = cat.getFood_data();
                                break;
                            }
                        }
                        if (data != null) {
                            for (GoodsItem goods : data) {
                                for (int i = 0; i < goods.getSpec_data().size(); i++) {
                                    // The first spec whose barcode matches wins, and the search
                                    // stops there whether or not the add succeeds.
                                    if (TextUtils.equals(barcode, goods.getSpec_data().get(i).getBar_code())) {
                                        boolean successful = tryAddSpec(goods, goods.getSpec_data().get(i));
                                        // RxJava 2 rejects a null from map by signalling a
                                        // NullPointerException. The error consumer ignores that,
                                        // so a refused add shows only the toast from tryAddSpec.
                                        return successful ? new Pair<>(goods, i) : null;
                                    }
                                }
                            }
                        }
                        // Reached when there is no id "0" category or no spec carries the barcode.
                        throw new GoodsNotFoundException("未找到对应商品");
                    }
                })
                .subscribe(new Consumer<Pair<GoodsItem, Integer>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Pair<GoodsItem, Integer> goodsIntegerPair2) throws Exception {
                        final CartLine line = new CartLine();
                        line.setGoods(goodsIntegerPair2.first);
                        // The CartLine count receives the matched spec's index i from the pair.
                        line.setCount(goodsIntegerPair2.second);
                        EventBus.getDefault().post(line);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Only not-found errors produce a toast, and any other error is dropped
                        // silently.
                        if (throwable instanceof GoodsNotFoundException) {
                            showToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * The stock check uses the spec's count in the cart against the spec's stock, to 3 decimals. If stock
     * is not tracked, or at least 1 unit remains, the spec count rises by 1. Otherwise a
     * fractional remainder is filled: stock 5 with count 4.5 leaves 0.5, so the spec count becomes
     * 5. Stock 4 with count 4 is refused with a toast.
     */
    private boolean tryAddSpec(GoodsItem goods, GoodsItem.SpecDataBean spec) {
        // Goods that are sold out, or a spec that is out of stock, are refused before any stock
        // arithmetic.
        if (goods.isSellOut() || spec.isStockOut()) {
            showToast("商品已下架或者库存不足");
            return false;
        } else {
            final String subtract = DecimalUtil.subtractStrings(spec.getStock(), spec.getCount(), 3);
            if (!spec.isStockOpen() || DecimalUtil.compareNumeric(subtract, "1") >= 0) {
                spec.setCount(DecimalUtil.addStrings(spec.getCount(), "1", 3));
                return true;
            } else {
                if (DecimalUtil.compareNumeric(spec.getStock(), spec.getCount()) > 0) {
                    spec.setCount(spec.getStock());
                    return true;
                } else {
                    showToast("库存不足");
                }
            }
        }
        return false;
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering is skipped during a load, so text cleared during a reload does not filter
            // the list that is about to be replaced.
            if (!isLoading()) {
                goodsAdapter.filter(s.toString());
            }
        }
    };

    private void fetchCategories() {
        CashierApi.getCateFoodAll().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement object) {
                        try {
                            // The Gson JsonElement is turned back into a string so that fastjson
                            // can map class_data onto Category objects.
                            JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(object.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("class_data");
                            final List<Category> categories = com.alibaba.fastjson.JSON.parseArray(jsonArray.toString(), Category.class);
                            // An empty or missing list leaves the current display unchanged. Any
                            // parse exception, for example from an absent class_data field, is
                            // swallowed by the catch below with the same result.
                            if (categories == null || categories.size() == 0) {
                                return;
                            }
                            processCategories(categories);
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    private void processCategories(List<Category> categories) {
        // With no subscribeOn, the three map steps run synchronously on the calling thread, which
        // is the main thread from onSuccess.
        Observable.just(categories)
                .map(new Function<List<Category>, List<Category>>() {
                    // 获取全部商品类别（id=0）
                    @Override
                    public List<Category> apply(@io.reactivex.annotations.NonNull List<Category> categories) throws Exception {
                        List<GoodsItem> allGoodsItems = new ArrayList<>();
                        Category allCategory = null;
                        // For example, A with 2 items, B with null food_data, and id "0" leaves id
                        // "0" holding A's 2 items and B holding an empty list. The empty list lets
                        // later steps iterate B safely. Without an id "0" category, the collected
                        // items are discarded.
                        for (Category category : categories) {
                            if (!TextUtils.equals(category.getId(), "0")) {
                                if (category.getFood_data() != null) {
                                    allGoodsItems.addAll(category.getFood_data());
                                } else {
                                    category.setFood_data(new ArrayList<GoodsItem>());
                                }
                            } else {
                                allCategory = category;
                            }
                        }
                        if (allCategory != null) allCategory.setFood_data(allGoodsItems);
                        return categories;
                    }
                })
                .map(new Function<List<Category>, List<Category>>() {
                    @Override
                    public List<Category> apply(@io.reactivex.annotations.NonNull List<Category> categories) throws Exception {
                        // This step and the next treat index 0 as the category holding every item,
                        // in both the old and the new lists. Counts are synced only when an
                        // earlier load exists.
                        if (BillGoodsListFragment.this.categories != null && categories.size() > 0) {
                            // 同步商品数量
                            List<GoodsItem> oldGoods = new ArrayList<>(BillGoodsListFragment.this.categories.get(0).getFood_data());
                            List<GoodsItem.SpecDataBean> specsInCart = new ArrayList<>(); // 记录哪些规格商品在购物车中
                            for (final GoodsItem newGoods : categories.get(0).getFood_data()) {
                                for (GoodsItem oldGoodsItem : oldGoods) {
                                    if (TextUtils.equals(newGoods.getId(), oldGoodsItem.getId())) {
                                        for (GoodsItem.SpecDataBean spec : newGoods.getSpec_data()) {
                                            for (GoodsItem.SpecDataBean oldSpec : oldGoodsItem.getSpec_data()) {
                                                if (TextUtils.equals(spec.getId(), oldSpec.getId())) {
                                                    // Only positive counts carry over. For example, an
                                                    // old spec count of "2" sets the new spec's count to
                                                    // "2" and records the spec as in the cart, while "0"
                                                    // is dropped.
                                                    if (DecimalUtil.compareNumeric(oldSpec.getCount(), "0") > 0) {
                                                        spec.setCount(oldSpec.getCount());
                                                        specsInCart.add(spec);
                                                    }
                                                    // The remove is followed at once by break, so the
                                                    // for-each never advances over the changed list and
                                                    // no ConcurrentModificationException occurs.
                                                    oldGoodsItem.getSpec_data().remove(oldSpec);
                                                    break;
                                                }
                                            }
                                        }
                                        oldGoods.remove(oldGoodsItem);
                                        break;
                                    }
                                }
                            }
                            if (specsInCart.size() > 0) {
                                final GoodsSpecHolder holder = new GoodsSpecHolder();
                                holder.setSpecs(specsInCart);
                                // One holder is posted with every carried-over spec, and only when
                                // at least one exists.
                                EventBus.getDefault().post(holder);
                            }
                        }
                        return categories;
                    }
                })
                .map(new Function<List<Category>, List<Category>>() {
                    // 已下架的商品放到最后
                    @Override
                    public List<Category> apply(@io.reactivex.annotations.NonNull List<Category> categories) throws Exception {
                        Category category = categories.get(0);
                        List<GoodsItem> removedItems = new ArrayList<>();
                        // This is a stable partition: sold-out items move to the end in their
                        // original order. For example, [a, b(sold out), c] becomes [a, c, b].
                        ListIterator<GoodsItem> iterator = category.getFood_data().listIterator();
                        while (iterator.hasNext()) {
                            GoodsItem goodsItem = iterator.next();
                            if (goodsItem.isSellOut()) {
                                iterator.remove();
                                removedItems.add(goodsItem);
                            }
                        }
                        category.getFood_data().addAll(removedItems);
                        return categories;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver(this) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        // SimpleObserver passes an Object, so the list is cast back here.
                        onCategoriesReady((List<Category>) o);
                    }

                    public void onCategoriesReady(@io.reactivex.annotations.NonNull List<Category> categories) {
                        // The list is stored before it is shown, so the barcode search and the
                        // next count sync use this load.
                        BillGoodsListFragment.this.categories = categories;
                        showCategories(categories);
                    }
                });
    }

    /**
     * The handler runs on the main thread, clears every category count, then reloads through
     * onVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentDone(PaymentDoneEvent ev) {
        for (Category cat : categories) {
            cat.setCount(0.0F);
        }
        onVisible();
    }

    /**
     * With no threadMode this runs on the posting thread, and it only clears the counts without
     * reloading.
     */
    @Subscribe
    public void onClearCart(ClearCartEvent ev) {
        for (Category cat : categories) {
            cat.setCount(0.0F);
        }
    }

    @Subscribe
    public void onReloadEvent(CategoryChangedEvent event) {
        // This repeats the onVisible steps in the same order: the loading guard is raised before
        // the search text is cleared, then the fetch starts.
        setLoading(true);
        binding.editSearch.setText("");
        fetchCategories();
    }

}
