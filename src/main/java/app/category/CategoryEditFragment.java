/*
 * Lets the user add, rename and delete categories in a four-column grid, always hiding the first
 * entry of the list it is given or loads. Each change goes through CashierApi on the schedulers
 * from RxSchedulers, and a successful reply triggers loadCategories, which refetches the full list
 * and replaces the adapter data. The edit and delete toolbars toggle the adapter's edit mode,
 * which exposes the per-item reject action. On leaving the view, a CategoryChangedEvent is posted
 * so other screens can refresh.
 */
package app.category;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialog;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Category;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.adapter.CategoryAdapter2;
import app.adapter.ItemActionListener;
import api.CashierApi;
import app.databinding.CategoryEditBinding2;
import app.event.CategoryChangedEvent;
import app.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CategoryEditFragment extends BaseFragment implements ViewClickListener {

  /**
   * Holds only the categories actually shown, without the hidden first entry, and is replaced
   * wholesale after each reload.
   */
  private List<Category> categories;

  private CategoryAdapter2 adapter;

  private CategoryEditBinding2 binding;

  /**
   * A null list is stored as empty, and the copy into an ArrayList is what putParcelableArrayList
   * accepts; the "Categoryies" key must match the read in onViewCreated.
   */
  public static CategoryEditFragment newInstance(List<Category> category) {
    Bundle args = new Bundle();
    if (category == null) category = new ArrayList<>();
    args.putParcelableArrayList("Categoryies", new ArrayList<>(category));
    CategoryEditFragment fragment = new CategoryEditFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category_edit, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.setHandler(this);
    categories = getArguments().getParcelableArrayList("Categoryies");
    // the first entry is not shown in the edit list
    if (categories != null && categories.size() > 0) {
      // subList returns a view of the argument list, so it is copied into its own ArrayList; for
      // example, [A, B, C] becomes [B, C].
      categories = new ArrayList<>(categories.subList(1, categories.size()));
    }
    adapter = new CategoryAdapter2(getContext(), categories);
    adapter.setItemActionListener(new ItemActionListener<Category>() {
      @Override public void onAccept(Category item) {
        final Category category = item;
        // The dialog is prefilled with the current name; only empty input is rejected here, and
        // updateCategory also enforces the length limit.
        getLoadingHelper().showInputDialog("修改分类", category.getClass_name(), new BaseDialog.ChoiceListener() {

          @Override public void onRightClick(String content) {
            if (TextUtils.isEmpty(content)) {
              showToast("分类名称不能为空");
              return;
            }

            updateCategory(content, category.getId());
          }

          @Override public void onLeftClick() {

          }
        });
      }

      // Deletes as soon as the adapter reports a reject; no confirmation step happens here.
      @Override public void onReject(Category item) {
        deleteCategory(item);
      }
    });

    // The add tile is handed to the adapter before the adapter is attached to the list.
    adapter.setAddView(createAddView());
    binding.categoryList.setLayoutManager(new GridLayoutManager(getContext(), 4));
    binding.categoryList.setAdapter(adapter);
  }

  /**
   * On success, the whole list is refetched rather than the item being removed locally, so the
   * grid mirrors the server.
   */
  private void deleteCategory(Category item) {
    CashierApi.deleteCateClass(item.getId())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new ResponseObserver(this) {

          @Override protected void onSuccess(JsonElement data) {
            showToast("删除成功");
            loadCategories();
          }
        });
  }

  /**
   * Rejects names longer than 6 UTF-16 units, so a 7-character name shows a toast and sends
   * nothing.
   */
  private void updateCategory(String name, String id) {
    if (TextUtils.isEmpty(name)) {
      showToast("分类名称不能为空");
      return;
    }

    if(name.length() > 6){
      showToast("分类名称不能超过6个字符");
      return;
    }

    CashierApi.editCateClass(name, id)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new ResponseObserver(this) {
          @Override protected void onSuccess(JsonElement data) {
            showToast("修改成功");
            loadCategories();
          }
        });
  }

  private View createAddView() {
    View root = LayoutInflater.from(getContext()).inflate(R.layout.item_category_add2, null);
    root.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getLoadingHelper().showInputDialog("新增分类", "分类名称", new BaseDialog.ChoiceListener() {

          @Override public void onRightClick(String content) {
            if (TextUtils.isEmpty(content)) {
              showToast("分类名称不能为空");
              return;
            }

            addCategory(content);
          }

          @Override public void onLeftClick() {
          }
        });
      }
    });
    return root;
  }

  private void addCategory(String name) {
    if (TextUtils.isEmpty(name)) {
      showToast("分类名称不能为空");
      return;
    }

    // Uses the same 6-character limit as updateCategory, so adding and renaming accept the same
    // names.
    if(name.length() > 6){
      showToast("分类名称不能超过6个字符");
      return;
    }

    CashierApi.addCateClass(name)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new ResponseObserver(this){
          @Override protected void onSuccess(JsonElement data) {
            showToast("添加成功");
            loadCategories();
          }
        });
  }

  /**
   * Fastjson reparses the Gson element's JSON text and reads the "class_data" array; the first
   * element is dropped to match the trimming in onViewCreated.
   */
  private void loadCategories() {
    CashierApi.getCateFoodAll()
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new ResponseObserver(this) {
          @Override protected void onSuccess(JsonElement data) {
            JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data.toString());
            categories = com.alibaba.fastjson.JSON.parseArray(jsonObject.getJSONArray("class_data").toString(), Category.class);
            if (categories != null && categories.size() > 0) {
              categories.remove(0);
            }

            adapter.setData(categories);
          }
        });
  }



  /**
   * Fires every time the view is destroyed, whether or not anything changed.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().post(new CategoryChangedEvent());
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_edit_back:
        getFragmentManager().popBackStack();
        break;
      case R.id.btn_edit:
        binding.editLayout.setVisibility(View.GONE);
        binding.deleteLayout.setVisibility(View.VISIBLE);
        adapter.setEditMode(true);
        break;
      // Both delete-toolbar buttons leave edit mode in the same way and restore the edit toolbar.
      case R.id.btn_del:
        binding.editLayout.setVisibility(View.VISIBLE);
        binding.deleteLayout.setVisibility(View.GONE);
        adapter.setEditMode(false);
        break;
      case R.id.btn_del_back:
        binding.editLayout.setVisibility(View.VISIBLE);
        binding.deleteLayout.setVisibility(View.GONE);
        adapter.setEditMode(false);
        break;
    }
  }
}
