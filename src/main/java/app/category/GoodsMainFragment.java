/*
 * Shows a cashier goods screen made of a category list, a six-column goods grid filtered by the
 * search box, and a right drawer holding a GoodsEditFragment. loadCategories fetches categories
 * from CashierApi. prepareCategories then fills the category with id "0" with every other
 * category's goods and pushes the first category's sold-out goods to its end. showCategories hands
 * the result to both adapters and the edit form. The text of button2 acts as the mode flag, and a
 * successful delete posts CategoryChangedEvent, which this fragment receives and answers by
 * reloading.
 */
package app.category;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialog;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.CategoryAdapter;
import app.adapter.OnSelectListener;
import app.adapter.SingleSelectGoodsAdapter;
import app.databinding.GoodsMainBinding;

import api.CashierApi;

import app.rx.IoScheduler;
import app.rx.RxSchedulers;

import app.event.CategoryChangedEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class GoodsMainFragment extends BaseFragment implements ViewClickListener {

    /**
     * Goods grid adapter, created in setupGoodsList, so it stays null until lazyLoad has run.
     */
    private SingleSelectGoodsAdapter mAdapter;
    private CategoryAdapter categoryAdapter;
    private GoodsMainBinding mBinding;
    /**
     * Edit form placed in the drawer's layout_edit container; it receives the category list after
     * each load and a GoodsItem when one is opened for editing.
     */
    private GoodsEditFragment fragment;
    /**
     * Last list produced by prepareCategories. The add tile, edit form, CategoryEditFragment,
     * deletion and count clearing all read it, and it stays null until the first successful load.
     */
    private List<Category> categories;

    //搜索内容改变监听
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns early while the loading flag is set, which lets the refresh paths clear the
            // box without running a filter.
            if (isLoading()) return;
            mAdapter.filter(s.toString());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView().
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_goods_main, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void lazyLoad() {
        // The reply handlers use categoryAdapter, mAdapter and fragment, which setupViews creates,
        // so they rely on the response arriving after setupViews has returned on the main thread.
        loadCategories();

        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The search text is cleared between setLoading(true) and setLoading(false) so the watcher
     * skips filtering, then the categories are fetched again.
     */
    @Subscribe
    public void onRefreshEvent(CategoryChangedEvent event) {
        setLoading(true);
        mBinding.searchEdit.setText("");
        setLoading(false);
        loadCategories();
    }

    @Override
    public void showLoading() {
        mBinding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when the fragment resumes before lazyLoad has built the views.
        if (mAdapter != null)
            mAdapter.notifyDataReady();
    }

    private void setupViews() {
        // A new edit form replaces whatever the layout_edit container held, so the drawer holds
        // one form after this runs.
        fragment = new GoodsEditFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_edit, fragment);
        transaction.commit();
        mBinding.setHandler(this);
        setupCategoryList();
        setupGoodsList();
        mBinding.searchEdit.addTextChangedListener(watcher);

        // Pull-to-refresh follows the same clear-then-reload steps as onRefreshEvent.
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setLoading(true);
                mBinding.searchEdit.setText("");
                setLoading(false);
                loadCategories();
            }
        });
    }

    private void setupGoodsList() {
        mBinding.goodsList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 6));

        mAdapter = new SingleSelectGoodsAdapter(getActivity());
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_add, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsItem goodsItem = new GoodsItem();
                // The class name is prefilled from the selected category only when the category
                // adapter reports more than two items; otherwise the new item starts without one.
                if (categoryAdapter.getItemCount() > 2) {
                    goodsItem.setClass_name(categoryAdapter.getSelectedItem().getClass_name());
                }
                // Null means nothing has loaded yet, and a single-entry list is treated as having
                // no category to add into, so a toast is shown instead of the drawer.
                if (categories != null && categories.size() != 1) {
                    fragment.setGoodsData(categories, goodsItem);
                    mBinding.drawer.openDrawer(Gravity.RIGHT);
                } else showToast("请先添加商品分类");
            }
        });
        mAdapter.setOnSelectListener(new OnSelectListener<GoodsItem>() {
            @Override
            public void onSelect(GoodsItem selection, int position) {
                // isBatchEditing() is true while button2 still reads "批量编辑", the default mode, and
                // there a tap opens the item in the drawer. In the other mode the tap flips count
                // between 0 and 1, which is the mark that deleteSelectedGoods looks for.
                if (isBatchEditing()) {
                    fragment.setGoodsData(categories, selection);
                    mBinding.drawer.openDrawer(Gravity.RIGHT);
                } else
                    selection.setCount(selection.getCount() == 0 ? 1 : 0);
            }
        });
        mAdapter.setAddGoodsView(headerView);
        mBinding.goodsList.setAdapter(mAdapter);
        mBinding.goodsList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(int page) {
                mAdapter.loadMore(mBinding.goodsList);
            }
        });
    }

    private void setupCategoryList() {
        ((SimpleItemAnimator) mBinding.categoryList.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter = new CategoryAdapter(getContext(), new ArrayList<Category>());
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_category_add, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingHelper().showInputDialog("分类名称", "新增分类", new BaseDialog.ChoiceListener() {
                    @Override
                    public void onRightClick(String name) {
                        addCategory(name);
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
            }
        });
        categoryAdapter.setOnSelectListener(new OnSelectListener<Category>() {
            @Override
            public void onSelect(Category selection, int position) {
                // Switching category replaces the whole goods grid with that category's list.
                mAdapter.setData(selection.getFood_data(), mBinding.goodsList);
            }
        });
        // The footer was inflated with a null parent, so it gets match-parent width and
        // wrap-content height by hand.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        categoryAdapter.addFooterView(headerView);
        mBinding.categoryList.setAdapter(categoryAdapter);
    }

    /**
     * 添加分类
     *
     * @param name 分类名称
     */
    private void addCategory(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast("分类名称不能为空");
            return;
        }
        // Length counts UTF-16 chars: a six-character name passes, while a seven-character one is
        // refused before any request is made.
        if (name.length() > 6) {
            showToast("分类名称不能超过6个字符");
            return;
        }
        CashierApi.addCateClass(name)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        ToastUtil.show(getContext(), "添加成功");
                        // This clear is not wrapped in setLoading, so the watcher runs a filter
                        // with the empty string before the reload.
                        mBinding.searchEdit.setText("");
                        loadCategories();
                    }
                });
    }

    /**
     * 加载分类列表
     */
    private void loadCategories() {
        CashierApi.getCateFoodAll()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        try {
                            // A parse failure shows a toast, and an empty list returns early; either
                            // way the previous categories stay on screen.
                            List<Category> categories = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.parseObject(data.toString()).getJSONArray("class_data").toString(), Category.class);
                            if (categories == null || categories.size() == 0) return;
                            prepareCategories(categories);
                        } catch (Exception e) {
                            showToast("加载分类失败");
                        }
                    }
                });
    }

    /**
     * 处理分类
     */
    private void prepareCategories(List<Category> categories) {
        // With no subscribeOn, both map steps run on the calling thread, which is the main thread
        // of onSuccess; only onNext goes through the main-thread scheduler.
        Observable.just(categories).map(new Function<List<Category>, List<Category>>() {
            @Override
            public List<Category> apply(@NonNull List<Category> categories) throws Exception {
                List<GoodsItem> allGoodses = new ArrayList<>();
                Category allCategory = null;
                // Example: A holds [a, b], B holds null, and "0" follows them. "0" ends with [a,
                // b], and B gets an empty list, so its later getFood_data() callers see a list,
                // not null. With several id "0" entries only the last is refilled; with none, no
                // goods are aggregated.
                for (Category category : categories) {
                    if (TextUtils.equals(category.getId(), "0")) {
                        allCategory = category;
                    } else {
                        if (category.getFood_data() != null) {
                            // addAll copies references, so when an id "0" category exists it
                            // shares its GoodsItem objects with the others, and a count set in one
                            // category's grid is seen through "0" too.
                            allGoodses.addAll(category.getFood_data());
                        } else {
                            category.setFood_data(new ArrayList<GoodsItem>());
                        }
                    }
                }
                if (allCategory != null) {
                    allCategory.setFood_data(allGoodses);
                }
                return categories;
            }
        }).map(new Function<List<Category>, List<Category>>() {
            @Override
            public List<Category> apply(@NonNull List<Category> categories) throws Exception {
                // Works on index 0 whatever its id, and keeps relative order: [a, b(sold out), c]
                // becomes [a, c, b].
                Category allCategory = categories.get(0);
                List<GoodsItem> soldOutGoodses = new ArrayList<>();
                ListIterator<GoodsItem> iterator = allCategory.getFood_data().listIterator();
                while (iterator.hasNext()) {
                    GoodsItem goods = iterator.next();
                    if (goods.isSellOut()) {
                        iterator.remove();
                        soldOutGoodses.add(goods);
                    }
                }
                allCategory.getFood_data().addAll(soldOutGoodses);
                return categories;
            }
        }).observeOn(RxSchedulers.mainThread())
                .subscribe(new SimpleObserver(this) {
                    @Override
                    public void onNext(@NonNull Object value) {
                        // SimpleObserver's onNext(Object) is overridden and forwards to the List
                        // overload below, which is an overload, not an override.
                        onNext((List<Category>) value);
                    }

                    public void onNext(@NonNull List<Category> value) {
                        // Stored before display so that later add, edit and delete actions work on
                        // the processed list.
                        GoodsMainFragment.this.categories = value;
                        showCategories(value);
                    }
                });
    }

    /**
     * 将分类显示出来
     *
     * @param categories 获取到的分类数据
     */
    private void showCategories(List<Category> categories) {
        categoryAdapter.setData(categories);
        fragment.setGoodsData(categories, null);
        int selection = categoryAdapter.getSelectedPosition();
        // A remembered position beyond the new list, such as 3 when only 2 categories came back,
        // falls back to 0; the list is not empty here because loadCategories returns on an empty
        // result.
        selection = categories.size() <= selection ? 0 : selection;
        mAdapter.setData(categories.get(selection).getFood_data(), mBinding.goodsList);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_goods:
                // In the default mode this switches the labels to 删除 and 返回, entering selection
                // mode; once there, the same button asks for confirmation and deletes the marked
                // goods.
                if (isBatchEditing()) {
                    mBinding.button2.setText("删除");
                    mBinding.button1.setText("返回");
                } else {
                    getLoadingHelper().showConfirmDialog("确认删除所选商品？", null, new BaseDialog.ChoiceListener() {
                        @Override
                        public void onRightClick(String content) {
                            deleteSelectedGoods();
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                }
                break;
            case R.id.btn_edit_class:
                // Outside the default mode this acts as 返回: the labels are restored and all marks
                // cleared. In the default mode it opens category management over fl_fragment, and
                // the back-stack entry lets back return here.
                if (!isBatchEditing()) {
                    mBinding.button2.setText("批量编辑");
                    mBinding.button1.setText("分类管理");
                    clearSelectedCounts();
                } else {
                    CategoryEditFragment fragment = CategoryEditFragment.newInstance(categories);
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fl_fragment, fragment)
                            .addToBackStack(null)
                            .commit();
                }
                break;
        }
    }

    private void deleteSelectedGoods() {
        Observable.just(categories).subscribeOn(IoScheduler.io()).map(new Function<List<Category>, String>() {
            @Override
            public String apply(@NonNull List<Category> categories) throws Exception {
                // Only the id "0" category is scanned, and because it shares GoodsItem objects
                // with the others it sees their marks. The HashSet drops duplicate ids, so the
                // joined order is not fixed.
                Set<String> deleteIds = new HashSet<>();
                for (Category category : categories) {
                    if (TextUtils.equals(category.getId(), "0")) {
                        for (GoodsItem goods : category.getFood_data()) {
                            if (goods.getCount() != 0)
                                deleteIds.add(goods.getId());
                        }
                    }
                }
                StringBuilder builder = new StringBuilder();
                for (String id : deleteIds) {
                    // Null or blank ids are skipped so the request never carries an empty entry
                    // between commas.
                    if (id == null || TextUtils.isEmpty(id.trim())) continue;
                    builder.append(id).append(",");
                }
                return builder.toString();
            }
        }).observeOn(RxSchedulers.mainThread())
                .subscribe(new SimpleObserver(this) {
                    @Override
                    public void onNext(@NonNull Object value) {
                        onNext((String) value);
                    }

                    public void onNext(@NonNull String value) {
                        if (value.length() == 0)
                            showToast("未选中商品");
                        else {
                            // Drops the trailing comma, so "12,15," becomes "12,15".
                            value = value.substring(0, value.length() - 1);
                            deleteGoods(value);
                        }
                    }
                });
    }

    private void deleteGoods(String id) {
        CashierApi.deleteCateFood(id)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        showToast("删除成功");
                        // This fragment is itself subscribed, so the event clears the search and
                        // reloads through onRefreshEvent.
                        EventBus.getDefault().post(new CategoryChangedEvent());
                    }
                });
    }

    private boolean isBatchEditing() {
        // The button label is the only mode state, so changing that text in the layout or in
        // onClick changes which mode the code sees.
        return TextUtils.equals("批量编辑", mBinding.button2.getText());
    }

    private void clearSelectedCounts() {
        // all() is used only to run the predicate once on the IO scheduler, and its false result
        // is ignored by the empty Consumer. Walking the id "0" category reaches the other
        // categories' items through the shared GoodsItem objects.
        Observable.just(categories).subscribeOn(IoScheduler.io()).all(new Predicate<List<Category>>() {
            @Override
            public boolean test(@NonNull List<Category> categories) throws Exception {
                for (Category category : categories) {
                    if (TextUtils.equals(category.getId(), "0")) {
                        for (GoodsItem goods : category.getFood_data()) {
                            goods.setCount(0);
                        }
                    }
                }
                return false;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
            }
        });
    }

    /**
     * Only closes the right-side edit drawer.
     */
    public void scrollToStart() {
        mBinding.drawer.closeDrawer(Gravity.RIGHT);
    }
}
