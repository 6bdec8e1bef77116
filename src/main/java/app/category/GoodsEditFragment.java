/*
 * Edits one goods item (name, category, weighing unit, on-shelf status, picture and up to 8 specs)
 * and saves or deletes it through CashierApi. The views and adapters are built in onCreateView and
 * onViewCreated, so the parent must call setGoodsData only after the view exists. setGoodsData
 * replaces goodsItem and the category list, binds them, refreshes both the category spinner and
 * the spec adapter, and mutes the check box listeners for 800 ms. A picture comes back from
 * ImageActivity as an EventBus ImageEvent of type 2. On save, the picture is uploaded first when
 * changed, then the item is added or edited, a CategoryChangedEvent is posted and the parent
 * GoodsMainFragment scrolls back to its start.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialog;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.domain.response.GoodsDetailBean;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.feature.pic.ImageActivity;
import com.velritia.cashiercounter.feature.pic.ImageEvent;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api.CashierApi;
import api.PictureUploader;
import app.adapter.SpecEditAdapter;
import app.data.AppSession;
import app.data.StorageDirectory;
import app.databinding.GoodsEditBinding;
import app.event.CategoryChangedEvent;
import app.goods.GoodsTitleHelper;
import app.rx.RxSchedulers;
import app.util.BitmapUtil;
import app.util.ImageLoader;
import app.util.ParcelUtil;
import dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsEditFragment extends BaseFragment implements ViewClickListener {

    /**
     * The item being edited; the listeners write straight into it, and setGoodsData replaces it
     * and hands the new one to specAdapter.
     */
    private GoodsItem goodsItem;
    /**
     * The caller's categories minus the first entry, so index i here matches position i in the
     * category spinner.
     */
    private List<Category> categoryList;

    private ArrayAdapter<String> categoryAdapter;

    private GoodsEditBinding binding;

    /**
     * True once a new picture is shown, either picked by the user or loaded for spec position 0;
     * it makes save upload the image view's bitmap first.
     */
    private boolean picChanged;

    private SpecEditAdapter specAdapter;

    // Set while new data is bound so the check box listeners ignore the resulting changes
    private boolean bindingData;

    /**
     * Filled in initWeightUnitSpinner; each index matches a position in the unit spinner.
     */
    private String[] weightUnits;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_goods_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so ImageEvents reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        binding.setHandler(this);
        binding.setRules(new GoodsTitleHelper());
        initGoodsItem();
        initListeners();
    }

    /**
     * Gives the fragment a placeholder item with one spec, so the spec adapter and listeners have
     * an item before setGoodsData runs; stock "-1" is the same default used when specs are added.
     */
    private void initGoodsItem() {
        if (goodsItem == null) {
            goodsItem = new GoodsItem();
            goodsItem.setSpec_data(new ArrayList<GoodsItem.SpecDataBean>());
            GoodsItem.SpecDataBean specData = new GoodsItem.SpecDataBean();
            specData.setStock("-1");
            goodsItem.getSpec_data().add(specData);
        }
    }

    @Override
    public void showLoading() {
        getLoadingHelper().show();
    }

    @Override
    public void hideLoading() {
        getLoadingHelper().hide();
    }

    /**
     * The spinners are set up before the check box listeners, because checkBox2's listener reads
     * weightUnits[0], which initWeightUnitSpinner loads.
     */
    private void initListeners() {
        initCategorySpinner();
        initWeightUnitSpinner();
        initSpecList();

        binding.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (bindingData) {
                    return;
                }
                // Weighing on stores "1", picks the first unit and swaps the free-text unit field
                // for the spinner; off stores "2", clears the unit and shows the text field again.
                if (isChecked) {
                    goodsItem.setWeighing_switch("1");
                    goodsItem.setUnit_name(weightUnits[0]);
                    binding.spinner.setSelection(0);
                    binding.unitNameEdit.setVisibility(View.INVISIBLE);
                    binding.spinner.setVisibility(View.VISIBLE);
                } else {
                    goodsItem.setWeighing_switch("2");
                    goodsItem.setUnit_name("");
                    binding.unitNameEdit.setVisibility(View.VISIBLE);
                    binding.spinner.setVisibility(View.INVISIBLE);
                }
            }
        });
        binding.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (bindingData) {
                    return;
                }
                if (isChecked) {
                    goodsItem.setStatus("1");
                } else {
                    goodsItem.setStatus("0");
                }
            }
        });
    }

    private void initWeightUnitSpinner() {
        Context context = getContext();
        weightUnits = context.getResources().getStringArray(R.array.goods_weight_unit);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, weightUnits);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The unit is copied only when goodsItem.isWeightOpen() is true, so the spinner's
                // selection events leave a typed unit alone while weighing is off.
                if (goodsItem.isWeightOpen()) {
                    goodsItem.setUnit_name(weightUnits[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initSpecList() {
        specAdapter = new SpecEditAdapter(getContext(), goodsItem);
        specAdapter.setListener(new SpecEditAdapter.OnGoodsLoadedListener() {
            @Override
            public void onGoodsLoaded(GoodsDetailBean bean, int position) {
                // The looked-up name fills the name field only when it is empty, so a typed name
                // is kept; only the spec at position 0 supplies the picture, and that sets
                // picChanged so the shown image is uploaded on save.
                if (!TextUtils.isEmpty(bean.getGoodsName()) && TextUtils.isEmpty(binding.foodNameEdit.getText().toString())) {
                    binding.foodNameEdit.setText(bean.getGoodsName());
                }
                if (!TextUtils.isEmpty(bean.getImg()) && position == 0) {
                    picChanged = true;
                    ImageLoader.loadImage(bean.getImg(), R.mipmap.ic_launcher, binding.imageView);
                }
            }
        });
        binding.specList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.specList.setAdapter(specAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                onSaveClicked();
                break;
            case R.id.btn_cancel:
                navigateBack();
                break;
            case R.id.btn_del:
                // With two or more specs the last one is removed; with one spec (or none) the user
                // is instead asked whether to delete the whole goods.
                if (goodsItem.getSpec_data().size() > 1) {
                    goodsItem.getSpec_data().remove(goodsItem.getSpec_data().size() - 1);
                    specAdapter.notifyDataSetChanged();
                } else {
                    getLoadingHelper().showChoiceDialog("提示", "是否删除商品", new BaseDialog.ChoiceListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick(String yesString) {
                            deleteGoods();
                        }
                    });
                }
                break;
            case R.id.btn_add:
                // Specs are capped at 8: with 8 a toast is shown; with 3 a fourth spec is appended
                // at index 3 and only that insertion is announced.
                if (specAdapter.getSpecs().size() == 8) {
                    showToast("只支持8个规格");
                } else {
                    GoodsItem.SpecDataBean specData = new GoodsItem.SpecDataBean();
                    specData.setStock("-1");
                    specAdapter.getSpecs().add(specData);
                    specAdapter.notifyItemInserted(specAdapter.getSpecs().size() - 1);
                }
                break;
            case R.id.iv_photo:
                showPicDialog();
                break;
        }
    }

    /**
     * Assumes the parent fragment is a GoodsMainFragment; hosting this fragment elsewhere fails at
     * the cast.
     */
    private void navigateBack() {
        GoodsMainFragment main = (GoodsMainFragment) getParentFragment();
        main.scrollToStart();
    }


    private void deleteGoods() {
        // An item without an id was never saved, so deleting it only leaves the screen; otherwise
        // the server delete must succeed before the toast, navigation and CategoryChangedEvent.
        if (TextUtils.isEmpty(goodsItem.getId())) {
            navigateBack();
        } else {
            CashierApi.deleteCateFood(goodsItem.getId()).compose(RxSchedulers.applySchedulers()).subscribe(new ResponseObserver(this) {
                @Override
                protected void onSuccess(JsonElement data) {
                    showToast("删除成功");
                    navigateBack();
                    EventBus.getDefault().post(new CategoryChangedEvent());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicSelected(ImageEvent event) {
        // Type 2 matches the TYPE extra sent in showPicDialog, so picture events meant for other
        // screens are ignored.
        if (event.getType() != 2) {
            return;
        }
        picChanged = true;
        binding.imageView.setImageResource(R.mipmap.ic_default);
        binding.imageView.setImageURI(event.getUri());
    }

    private void showPicDialog() {
        Context context = getContext();
        String[] items = context.getResources().getStringArray(R.array.item_pic);
        // The index of the chosen sheet item is passed to ImageActivity as POSITION; the result
        // comes back through onPicSelected.
        final ActionSheetDialog dialog = new ActionSheetDialog(context, items, null);
        dialog.setTitleColor(context.getResources().getColor(R.color.light_black)).setTitleSize(16f).setCancelColor(context.getResources().getColor(R.color.light_black)).setCancelSize(16f).setTitleVisible(false).show();
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ImageActivity.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("TYPE", 2);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    private void onSaveClicked() {
        // Without a new picture the item is saved with whatever pic_id it already has.
        if (picChanged) {
            uploadPicAndSave();
        } else {
            saveGoods();
        }
    }

    private void initCategorySpinner() {
        List<String> categoryNames = new ArrayList<>();
        Spinner categorySpinner = binding.categorySpinner;

        categoryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexes categoryList with the spinner's selected position, which relies on the
                // adapter having been filled from that same list in refreshCategorySpinner.
                goodsItem.setClass_id(categoryList.get(binding.categorySpinner.getSelectedItemPosition()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void setGoodsData(List<Category> categoryList, GoodsItem item) {
        // Set before binding.setItem, so check box changes caused by the binding do not write back
        // into the item.
        bindingData = true;
        if (item == null) {
            item = new GoodsItem();
        }
        if (item.getSpec_data() == null) {
            item.setSpec_data(new ArrayList<GoodsItem.SpecDataBean>());
            GoodsItem.SpecDataBean specData = new GoodsItem.SpecDataBean();
            specData.setStock("-1");
            item.getSpec_data().add(specData);
        }

        // categoryList is built as a new list before its first entry is removed, so the caller's
        // list is left intact; the caller must pass at least one category, or remove(0) throws.
        // Example: [A, B, C] becomes [B, C], shown as spinner positions 0 and 1.
        this.goodsItem = ParcelUtil.deepCopy(item);
        this.categoryList = new ArrayList<>(categoryList);
        this.categoryList.remove(0);

        // Reset so that a freshly loaded item does not upload the previous item's picture.
        picChanged = false;

        binding.setItem(goodsItem);

        if (!TextUtils.isEmpty(goodsItem.getPic_img())) {
            ImageLoader.loadImage(goodsItem.getPic_img(), R.mipmap.ic_default, binding.imageView);
        } else {
            binding.imageView.setImageResource(R.mipmap.ic_default);
        }

        refreshCategorySpinner();
        refreshSpecData();

        // Re-enable the listeners once the bound views have settled
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindingData = false;
            }
        }, 800);
    }

    private void refreshSpecData() {
        specAdapter.setGoods(goodsItem);
    }

    private void refreshCategorySpinner() {
        // class_id first defaults to the first category, then is matched by class_name. Example:
        // with categories [B, C] and class_name "C", the spinner selects 1 and class_id takes C's
        // id. With no categories, class_id is left unchanged.
        List<String> categoryNames = new ArrayList<>();
        for (Category category : this.categoryList) {
            categoryNames.add(category.getClass_name());
        }
        categoryAdapter.clear();
        categoryAdapter.addAll(categoryNames);
        categoryAdapter.notifyDataSetChanged();

        if (categoryNames.size() > 0) {
            goodsItem.setClass_id(this.categoryList.get(0).getId());
            binding.categorySpinner.setSelection(0);
        }

        // When class_name is set but matches no category, the spinner shows the first category
        // and class_id keeps the first category.
        if (!TextUtils.isEmpty(goodsItem.getClass_name())) {
            for (int i = 0; i < categoryNames.size(); i++) {
                if (TextUtils.equals(categoryNames.get(i), goodsItem.getClass_name())) {
                    binding.categorySpinner.setSelection(i);

                    goodsItem.setClass_id(categoryList.get(i).getId());
                    break;
                }
            }
        } else {
            binding.categorySpinner.setSelection(0);
        }
    }

    private void uploadPicAndSave() {
        // The bitmap currently in the image view is written to goods.jpg in the storage directory
        // and uploaded; the integer "id" in the reply becomes pic_id before saveGoods runs.
        String filePath = StorageDirectory.ensureDirectory() + "goods.jpg";
        PictureUploader.uploadPicture(BitmapUtil.saveImage(binding.imageView, filePath))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver(this) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        // Assumes the uploader emits a JsonObject that carries an "id" field.
                        onUploaded((JsonObject) o);
                    }

                    public void onUploaded(@io.reactivex.annotations.NonNull JsonObject data) {
                        int categoryId = data.get("id").getAsInt();
                        goodsItem.setPic_id(String.valueOf(categoryId));
                        saveGoods();
                    }
                });
    }


    private void saveGoods() {
        // No id means a new item, added under the current store's id; otherwise the existing item
        // is edited. Both paths report to saveCallback.
        if (TextUtils.isEmpty(goodsItem.getId()))
            CashierApi.addCateFood(goodsItem, AppSession.getInstance().getStore().getId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(saveCallback);
        else
            CashierApi.editCateFood(goodsItem)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(saveCallback);
    }

    /**
     * Shared by add and edit; built when the fragment is constructed, with this fragment passed to
     * ResponseObserver.
     */
    private ResponseObserver saveCallback = new ResponseObserver(this) {
        @Override
        protected void onSuccess(JsonElement data) {
            // pic_id is cleared after success, so a later save without a new upload does not
            // resend the uploaded picture id.
            goodsItem.setPic_id(null);
            ToastUtil.show(getContext(), "保存成功");
            EventBus.getDefault().post(new CategoryChangedEvent());
            navigateBack();
        }
    };


}
