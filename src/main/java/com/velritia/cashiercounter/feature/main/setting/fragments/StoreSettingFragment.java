/*
 * Edits the store's profile (name, phone, opening time, address, take-out options and picture) and
 * saves it to the server. loadStore fetches the settings, keeps the parsed object in AppSession
 * and a deep copy in the field bound to the layout, and then snapshots the six displayed values
 * into displayedInfo. When the fragment is hidden, the current views are compared with that
 * snapshot, or a picture change is detected, and the user is asked to save or discard. A changed
 * picture is uploaded first and its returned id is set before the settings are saved. Address and
 * picture choices arrive as EventBus events.
 */
package com.velritia.cashiercounter.feature.main.setting.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialog;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.feature.main.setting.dialog.QrcodeDialog;
import com.velritia.cashiercounter.feature.pic.ImageActivity;
import com.velritia.cashiercounter.feature.pic.ImageEvent;
import com.velritia.cashiercounter.widget.picker.addresspicker.City;
import com.velritia.cashiercounter.widget.picker.addresspicker.County;
import com.velritia.cashiercounter.widget.picker.addresspicker.Province;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import api.CashierApi;
import api.PictureUploader;
import app.data.AppSession;
import app.data.StorageDirectory;
import app.databinding.FragmentSettingsStoreBinding;
import dialog.ActionSheetDialog;
import app.event.AddressSelection;
import app.rx.RxSchedulers;
import app.util.CashierPrefs;
import app.util.BitmapUtil;
import app.util.ImageLoader;
import app.util.ParcelUtil;

/**
 * 主界面-系统设置-店铺设置
 * <p>
 * fragment隐藏逻辑：提示用户保存
 */
public class StoreSettingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewClickListener {

    private FragmentSettingsStoreBinding binding;
    /**
     * True after a new picture is picked and before it is uploaded; it is cleared on load, after a
     * successful upload and on discard. It decides whether saving uploads the picture first.
     */
    private boolean imageChanged;
    /**
     * Edited copy bound to the layout; it is null until the first load succeeds, which is why the
     * save and address actions check it.
     */
    private Store store; // 店铺信息
    /**
     * Six display strings in a fixed order (name, mobile, opening time, address text, take-out
     * flag, starting price) used to detect unsaved edits; the list is empty until the first
     * snapshot.
     */
    private List<String> displayedInfo = new ArrayList<>(); // 缓存显示的店铺信息

    @NonNull @Override public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_store, container, false);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its binding is live. EventBus throws if the same subscriber is registered twice,
        // so the pair must stay matched.
        EventBus.getDefault().register(this);

        // 权限控制
        binding.actionButton.setEnabled(AppSession.getInstance().getRole() != Role.CASHIER);
        // Cashiers get a disabled action button and see the permission hint; every other role gets
        // the reverse.
        binding.tvPermission.setVisibility(AppSession.getInstance().getRole() != Role.CASHIER ? View.GONE : View.VISIBLE);

        // 外卖
        binding.takeOutCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // The take-out section and its options appear only while take-out is checked.
            binding.takeOutLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            binding.takeOutOptionsLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        });
        // The show-image preference is read with a default of true and written back on each toggle
        // under the same "SHOWIAMGE" key.
        binding.ckbImage.setChecked(CashierPrefs.getBoolean2("SHOWIAMGE", true));
        binding.ckbImage.setOnCheckedChangeListener((compoundButton, b) ->  CashierPrefs.putBoolean("SHOWIAMGE",b));
        // 下拉刷新
        binding.refresh.setOnRefreshListener(this);
        initView();
    }

    @Override public void showLoading() {
        binding.refresh.setRefreshing(true);
    }

    /**
     * The message is ignored; loading always shows as the pull-to-refresh spinner.
     */
    @Override public void showLoadingMessage(String msg) {
        binding.refresh.setRefreshing(true);
    }

    @Override public void hideLoading() {
        binding.refresh.setRefreshing(false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        binding.setPresenter(this);
        loadStore();
    }

    private void loadStore() {
        CashierApi.getStoreSettings()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override protected void onSuccess(JsonElement json) {
                        Store newStore = JSON.parseObject(json.toString(), Store.class);
                        // The field and the binding get the deepCopy result while AppSession keeps
                        // newStore; the discard path in onVisibilityChanged rebuilds the field
                        // from that session object.
                        store = ParcelUtil.deepCopy(newStore);
                        binding.setStore(store);
                        AppSession.getInstance().setStore(newStore);
                        fillStoreInfo(store, displayedInfo);
                        // Bindings are flushed right away so readStoreInfo below reads the freshly
                        // loaded values from the views, and the snapshot matches what the user
                        // sees.
                        binding.executePendingBindings();
                        readStoreInfo(displayedInfo);
                        imageChanged = false;
                        // 加载图片
                        showStoreImage();
                    }
                });
    }

    private void saveStore() {
        CashierApi.editStoreSettings(store)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override protected void onSuccess(JsonElement data) {
                        showToast("保存成功");
                        loadStore();
                    }
                });
    }

    private void uploadStoreImage() {
        // The picture is taken from the ImageView itself, written to store_pic.jpg in the storage
        // directory, and that file is uploaded.
        PictureUploader.uploadPicture(BitmapUtil.saveImage(binding.imageView, StorageDirectory.ensureDirectory() + "store_pic.jpg"))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SimpleObserver(this) {
                    @Override public void onNext(Object o) {
                        JsonObject json = (JsonObject) o;
                        // The integer id from the upload response becomes the store's picture id,
                        // and only then is saveStore called, so the settings request carries the
                        // new picture.
                        int j = json.get("id").getAsInt();
                        store.setShowimg_id(String.valueOf(j));
                        imageChanged = false;
                        saveStore();
                    }
                });
    }

    private void showStoreImage() {
        ImageLoader.loadImage(store.getShowimg_id_url(), R.mipmap.ic_store_default, binding.imageView);
    }

    private void showImagePicker() {
        String[] code = getResources().getStringArray(R.array.item_pic);
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), code, null);
        dialog.setTitleColor(getResources().getColor(R.color.light_black))
                .setTitleSize(16)
                .setCancelColor(getResources().getColor(R.color.light_black))
                .setCancelSize(16)
                .setTitleVisible(false)
                .show();
        dialog.setOnItemClickListener((parent1, view, position1, id) -> {
            Intent intent = new Intent(getActivity(), ImageActivity.class);
            intent.putExtra("POSITION", position1);
            // TYPE 1 is the only event type onImageEvent reacts to; POSITION is the chosen
            // action-sheet row.
            intent.putExtra("TYPE", 1);
            startActivity(intent);
            dialog.dismiss();
        });
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. All seven address
     * fields (area id and name for province, city and district, plus the detail) are overwritten
     * from the event.
     */
    @Subscribe public void onAddressSelected(AddressSelection event) {
        Province province = event.getProvince();
        City city = event.getCity();
        County county = event.getCounty();
        String datail_address = event.getDetail();
        store.setProvince(province.getArea_id());
        store.setProvince_name(province.getName());
        store.setCity(city.getArea_id());
        store.setCity_name(city.getName());
        store.setDistrict(county.getArea_id());
        store.setDistrict_name(county.getName());
        store.setAddress(datail_address);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onImageEvent(ImageEvent e) {
        switch (e.getType()) {
            case 1:
                imageChanged = true;
                // Setting a resource first clears the ImageView's stored URI, so setImageURI
                // reloads even when the new URI equals the previous one, for example a file
                // rewritten at the same path.
                binding.imageView.setImageResource(R.mipmap.ic_default);
                binding.imageView.setImageURI(e.getUri());
                break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                getLoadingHelper().showInputDialog("下载二维码", "输入您的邮箱", "请输入您的邮箱地址", new BaseDialog.ChoiceListener() {
                    @Override public void onRightClick(String input) {
                        sendQrcode(input);
                    }

                    @Override public void onLeftClick() {
                    }
                });
                break;
            case R.id.iv_store:
                showImagePicker();
                break;
            case R.id.btn_save:
                // Saving needs a loaded store. With a pending picture the upload runs first, and
                // on success it calls saveStore itself.
                if (store == null) {
                    showToast("请刷新后再试");
                    return;
                }
                if (imageChanged) {
                    uploadStoreImage();
                } else {
                    saveStore();
                }
                break;
            case R.id.btn_see:
                new QrcodeDialog().show(getFragmentManager(),"");
                break;
            case R.id.txt_address:
                if (store == null) {
                    showToast("请刷新后再试");
                    return;
                }
                AddressSelectFragment.newInstance(store).show(getFragmentManager(),"");
                break;
        }
    }

    private void sendQrcode(String email) {
        CashierApi.sendErweimaByEmail(email)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement o) {
                        showToast("二维码下发成功");
                    }
                });
    }

    @Override public void onVisibilityChanged(boolean visible, boolean initiative) {
        super.onVisibilityChanged(visible, initiative);
        // Showing the fragment takes a fresh snapshot of the views, so only edits made while it is
        // visible count as changes on the next hide.
        if (visible) {
            // 缓存最新的展示信息
            readStoreInfo(displayedInfo);
        } else if (displayedInfo.size() > 0) {
            // An empty snapshot means nothing has been read yet, so hiding prompts nothing. A
            // pending picture always prompts, because it is not part of the text snapshot.
            if (imageChanged) {
                // 图片更改的情况，一律提示用户
                getLoadingHelper().showConfirmDialog("信息更新", "检测到店铺信息变更，是否保存？", new BaseDialog.ChoiceListener() {
                    // Discard rebuilds the field from the session object, rebinds it and reloads
                    // the saved picture.
                    @Override public void onLeftClick() {
                        // 恢复缓存的store信息，
                        store = ParcelUtil.deepCopy(AppSession.getInstance().getStore());
                        binding.setStore(store);
                        imageChanged = false;
                        // 加载图片
                        ImageLoader.loadImage(store.getShowimg_id_url(), R.mipmap.ic_store_default, binding.imageView);
                    }

                    // Save starts uploadStoreImage, which runs asynchronously and ends in
                    // saveStore; the snapshot is re-read at once from the current views.
                    @Override public void onRightClick(String input) {
                        // 上传图片并更新信息
                        uploadStoreImage();
                        // 更新最新显示的对比数据
                        displayedInfo = readStoreInfo(new ArrayList<>());
                    }
                });
            } else {
                // Both lists come from readStoreInfo and so have six entries, which keeps
                // now.get(i) in range. Example: the snapshot name is "Cafe" and the view now shows
                // "Cafe 2"; index 0 differs and the dialog opens.
                List<String> now = readStoreInfo(new ArrayList<>());
                for (int i = 0; i < displayedInfo.size(); i++) {
                    if (!TextUtils.equals(displayedInfo.get(i), now.get(i))) {
                        // 当有数据不一致的情况，提示用户
                        getLoadingHelper().showConfirmDialog("信息更新", "检测到店铺信息变更，是否保存？", new BaseDialog.ChoiceListener() {
                            @Override public void onLeftClick() {
                                // 恢复缓存的store信息，
                                store = ParcelUtil.deepCopy(AppSession.getInstance().getStore());
                                binding.setStore(store);
                                // 更新最新显示的对比数据
                                displayedInfo = now;
                            }

                            @Override public void onRightClick(String input) {
                                // 更新信息
                                saveStore();
                                // 更新最新显示的对比数据
                                displayedInfo = now;
                            }
                        }).setCancelable(false);
                        // The method returns after the first difference, so only one dialog is
                        // shown; that dialog is not cancelable, so a back press or outside tap
                        // does not dismiss it.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds the list from the model in the same order as readStoreInfo. It joins province, city,
     * district and detail into one address string and turns the take-out flag into text.
     */
    private void fillStoreInfo(Store store, List<String> infoList) {
        infoList.clear();
        infoList.add(store.getStore_name());
        infoList.add(store.getMobile());
        infoList.add(store.getOpening_time());
        infoList.add(store.getProvince_name() + store.getCity_name() + store.getDistrict_name() + store.getAddress());
        infoList.add(store.getIsTakeOut() + "");
        infoList.add(store.getStarting_price());
    }

    /**
     * Clears the given list, fills it from the views and returns it, so callers can refill
     * displayedInfo in place or get a fresh list.
     */
    private List<String> readStoreInfo(List<String> infoList) {
        infoList.clear();
        infoList.add(binding.storeNameEdit.getText().toString());
        infoList.add(binding.mobileEdit.getText().toString());
        infoList.add(binding.openingTimeEdit.getText().toString());
        infoList.add(binding.addressText.getText().toString());
        infoList.add(binding.takeOutCheckBox.isChecked() + "");
        infoList.add(binding.startingPriceEdit.getText().toString());
        return infoList;
    }


    @Override public void onRefresh() {
        loadStore();
    }
}
