/*
 * Collects a contact name, phone number and a province/city/county region, then submits them with
 * CashierApi.applyStore. The address picker is set up when the dialog is built and starts on a
 * fixed default selection. Each pick writes the three names, space-separated, into titleText, and
 * submit splits that text back into its parts.
 */
package app.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.widget.AddressPickerTask;
import com.velritia.cashiercounter.widget.picker.addresspicker.City;
import com.velritia.cashiercounter.widget.picker.addresspicker.County;
import com.velritia.cashiercounter.widget.picker.addresspicker.Province;
import com.google.gson.JsonElement;

import api.CashierApi;
import app.databinding.ApplyAccountDialogBinding;
import app.rx.RxSchedulers;

public class ApplyAccountDialog extends BaseDialogFragment implements ViewClickListener {

  private ApplyAccountDialogBinding binding;
  private AddressPickerTask addressPicker;

  @Override
  public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
    // The binding and picker are created here, so the picker's loading starts before the user taps
    // the region field.
    binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_apply_account, null, false);
    binding.setPresenter(this);
    initAddressPicker();
    Dialog dialog = getDialog();
    dialog.setContentView(binding.getRoot());
    return dialog;
  }

  private void initAddressPicker() {
    addressPicker = new AddressPickerTask(getActivity());
    addressPicker.setHideProvince(false);
    addressPicker.setHideCounty(false);
    // Province, city and county are all shown, so a pick always supplies three names joined by
    // single spaces.
    addressPicker.setOnAddressPickedListener(new AddressPickerTask.OnAddressPickedListener() {

      @Override public void onInitFailed() {
        showToast("数据初始化失败");
      }

      @Override public void onAddressPicked(Province province, City city, County county) {
        binding.titleText.setText(province.getName() + " " + city.getName() + " " + county.getName());
      }
    });
    // initial selection of the picker
    addressPicker.execute("上海", "上海市", "徐汇区");
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.btn_cancel:
        dismiss();
        break;
      case R.id.btn_commit:
        submit();
        break;
      case R.id.txt_region:
        if (addressPicker != null) {
          addressPicker.show();
        }
        break;
    }
  }

  /**
   * Region must split into exactly three parts; for example, "上海 上海市 徐汇区" gives 3, while a name
   * containing a space gives more and is rejected. Contact and mobile are checked only for
   * emptiness.
   */
  private void submit() {
    String region = binding.titleText.getText().toString();
    if(TextUtils.isEmpty(region)){
      showToast("请选择地区");
      return;
    }
    String[] regionArray = region.split(" ");
    if(regionArray.length != 3){
        showToast("地址不正确");
      return;
    }

    String contact = binding.nameEdit.getText().toString();
    String mobile = binding.phoneEdit.getText().toString();

    if(TextUtils.isEmpty(contact)){
      showToast("姓名不能为空");
      return;
    }
    if(TextUtils.isEmpty(mobile)){
      showToast("手机号不能为空");
      return;
    }

    CashierApi.applyStore(binding.nameEdit.getText().toString(),
        binding.phoneEdit.getText().toString(),
        regionArray[0], regionArray[1], regionArray[2])
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new ResponseObserver(this) {

      // The dialog is dismissed only on success, so the entered data stays for another try
      // otherwise.
      @Override protected void onSuccess(JsonElement data) {
        showToast("信息提交成功");
        ApplyAccountDialog.this.dismiss();
      }
    });
  }
}
