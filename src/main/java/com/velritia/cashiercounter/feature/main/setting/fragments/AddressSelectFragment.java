/*
 * Lets the user edit a store address in a dialog. It fills itself from a Store passed under
 * "store" and lets the user pick a province, city and county through an AddressPickerTask created
 * when the fragment attaches. Saving posts an AddressSelection on the default EventBus and
 * dismisses. The three selected fields are shared by the prefill, the picker callback, the clear
 * button and the save check, and saving requires all three to be non-null. The window is sized in
 * onStart to 40% of the screen width and 80% of its height.
 */
package com.velritia.cashiercounter.feature.main.setting.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.widget.AddressPickerTask;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.velritia.cashiercounter.widget.picker.addresspicker.City;
import com.velritia.cashiercounter.widget.picker.addresspicker.County;
import com.velritia.cashiercounter.widget.picker.addresspicker.Province;

import app.event.AddressSelection;

import org.greenrobot.eventbus.EventBus;

public class AddressSelectFragment extends BaseDialogFragment {

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.img_select)
    ImageView mImgSelect;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    private Unbinder unbinder;
    private AddressPickerTask addressPicker;

    private Province selectedProvince;
    private City selectedCity;
    private County selectedCounty;


    /**
     * The store may be null; fillFromStore then leaves the fields empty and nothing selected.
     */
    public static AddressSelectFragment newInstance(Store store) {

        Bundle args = new Bundle();
        args.putParcelable("store", store);

        AddressSelectFragment fragment = new AddressSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_select_address, null, false);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = getDialog();
        dialog.setContentView(view);
        fillFromStore();
        return dialog;
    }

    private void fillFromStore() {
        Store store = getArguments().getParcelable("store");
        if (store != null) {
            mEdtAddress.setText(store.getAddress());
            mTxtAddress.setText(store.getProvince_name()
                    + " " + store.getCity_name() + " " + store.getDistrict_name());
            // Puts the caret after the prefilled detail text so typing continues at its end.
            mEdtAddress.setSelection(mEdtAddress.getText().length());

            // The selections are rebuilt from the store's ids and names so that saving without
            // reopening the picker still passes the complete-selection check.
            selectedProvince = new Province();
            selectedProvince.setArea_id(store.getProvince());
            selectedProvince.setArea_name(store.getProvince_name());

            selectedCity = new City();
            selectedCity.setArea_id(store.getCity());
            selectedCity.setArea_name(store.getCity_name());

            selectedCounty = new County();
            selectedCounty.setArea_id(store.getDistrict());
            selectedCounty.setArea_name(store.getDistrict_name());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here in onDestroy clears the bound view fields and their click listeners.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The picker is set up in onAttach, which comes before onCreateDialog, so it exists before
        // any click can reach it.
        initPicker();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // For example, a 1920 by 1080 px screen gives a window of 768 by 864 px.
            dialogWindow.setLayout((int) (dm.widthPixels * 0.4F), (int) (dm.heightPixels * 0.8F));
        }
    }

    @OnClick({R.id.btn_clear, R.id.btn_save, R.id.ll_select_address, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Clearing nulls all three parts, so Save is refused until a new region is picked.
                selectedProvince = null;
                selectedCity = null;
                selectedCounty = null;
                mTxtAddress.setText("");
                mEdtAddress.setText("");
                break;
            case R.id.btn_save:
                saveAddress();
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.ll_select_address:
                if (addressPicker != null) addressPicker.show();
                break;
        }
    }

    private void saveAddress() {
        // If any part is missing, a toast is shown and the dialog stays open.
        if (selectedProvince == null || selectedCity == null || selectedCounty == null) {
            ToastUtil.show(getContext(), "请选择地区");
            return;
        }
        // The detail text may be empty; only the region is required.
        String detail = mEdtAddress.getText().toString();
        AddressSelection selection = new AddressSelection();
        selection.setProvince(selectedProvince);
        selection.setCity(selectedCity);
        selection.setCounty(selectedCounty);
        selection.setDetail(detail);
        // Any subscriber to AddressSelection on the default bus receives the result.
        EventBus.getDefault().post(selection);
        dismiss();
    }

    private void initPicker() {
        addressPicker = new AddressPickerTask(getActivity());
        addressPicker.setHideProvince(false);
        addressPicker.setHideCounty(false);
        addressPicker.setOnAddressPickedListener(new AddressPickerTask.OnAddressPickedListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                selectedProvince = province;
                selectedCity = city;
                selectedCounty = county;
                // The picker callback labels the region with getName, while the prefill shows the
                // store's own name fields.
                mTxtAddress.setText(province.getName()
                        + " " + city.getName()
                        + " " + county.getName());
            }

            @Override
            public void onInitFailed() {
                // The toast is the only reaction to a failed picker setup; the address text and
                // selections are left as they were.
                ToastUtil.show(AddressSelectFragment.this.getContext(), "数据初始化失败");
            }
        });
        addressPicker.execute("上海", "上海市", "徐汇区");
    }

}
