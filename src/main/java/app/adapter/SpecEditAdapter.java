/*
 * Edits the spec list of one goods item. Each row has a stock-tracking check box, add and subtract
 * buttons that open number dialogs, and a barcode field. Changes are written straight onto the
 * item's spec objects, which getSpecs returns. The row position is stored as a view tag, so this
 * adapter can serve as the single click and focus handler for every row. When a barcode field
 * loses focus, the goods detail is fetched; its spec name and price fill the row, and
 * OnGoodsLoadedListener is notified.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.domain.response.GoodsDetailBean;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.domain.response.GoodsItem.SpecDataBean;
import com.velritia.cashiercounter.feature.main.bill.dialog.NumberInputDialog;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;
import com.google.gson.JsonElement;

import api.CashierApi;
import app.databinding.SpecEditBinding;
import app.util.DecimalInputFilter;
import app.util.DecimalUtil;

import app.rx.RxSchedulers;

import java.util.List;

/**
 * Function: 商品规格编辑Adapter
 */
public class SpecEditAdapter extends BaseRecyclerAdapter<SpecEditBinding, GoodsItem.SpecDataBean>
        implements View.OnFocusChangeListener, ViewClickListener {
  private GoodsItem goods;
  private OnGoodsLoadedListener listener;

  private SpecEditAdapter(Context context, List<GoodsItem.SpecDataBean> specDataBeanList) {
    super(context, specDataBeanList);
  }

  public SpecEditAdapter(Context context, GoodsItem goods) {
    // The list shown is the item's own spec list, so edits reach the item without copying back.
    this(context, goods.getSpec_data());
    this.goods = goods;
  }

  /**
   * Replaces both the item and the rows; a later edit changes the new item's specs.
   */
  public void setGoods(GoodsItem goods) {
    this.goods = goods;
    setData(goods.getSpec_data());
  }

  @Override
  public BindingViewHolder<SpecEditBinding> onCreateItemView(ViewGroup parent, int viewType) {
    SpecEditBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_spec_edit, parent, false);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindItemView(final BindingViewHolder<SpecEditBinding> holder, int position) {
    final SpecEditBinding binding = holder.getBinding();
    final SpecDataBean bean = items.get(position);
    // The click and focus handlers read these tags to find the row's spec, so they must be reset
    // on every bind.
    binding.increaseView.setTag(position);
    binding.stockText.setTag(position);
    binding.decreaseView.setTag(position);
    // Unchecking stores "-1" to mark stock as untracked. Checking turns an empty or negative stock
    // into "0", e.g. "-1" becomes "0", and shows the stock views.
    binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.stockLayout.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (!isChecked) {
          bean.setStock("-1");

        } else if (TextUtils.isEmpty(bean.getStock()) || DecimalUtil.compareNumeric(bean.getStock(), "0") < 0) {
          binding.stockText.setText("0");
          bean.setStock("0");
        }
      }
    });
    bindSpecs(binding, bean);
    // Limits typed stock to three decimals, the same scale the add and subtract dialogs use.
    binding.stockText.setFilters(new InputFilter[]{new DecimalInputFilter(3)});
    binding.barCodeEdit.setOnFocusChangeListener(this);
    // The keyed tag holds the holder so the network callback can reach the row's views; the plain
    // tag keeps the position.
    binding.barCodeEdit.setTag(R.id.tag_net_binder, holder);
    binding.barCodeEdit.setTag(position);
  }

  private void bindSpecs(SpecEditBinding binding, SpecDataBean bean) {
    binding.setPresenter(this);
    binding.setSpecData(bean);
  }

  /**
   * Returns the live list, so it includes every edit made through the rows.
   */
  public List<SpecDataBean> getSpecs() {
    return items;
  }

  @Override
  public void onClick(View v) {
    int position = (int) v.getTag();
    final SpecDataBean bean = items.get(position);
    switch (v.getId()) {
      case R.id.tv_add:
        // The stock is read when the dialog opens; an untracked "-1" counts as 0, so entering 5
        // gives "5". The dialog caps the entry at 1000000 with three decimals.
        final String oldStock = bean.getStock();
        NumberInputDialog inputDialog = new NumberInputDialog(context);
        inputDialog.setMaxValue(1000000f, 3);
        inputDialog.setSignal("+");
        inputDialog.show();
        inputDialog.setOnSureListener(new NumberInputDialog.OnSureListener() {
          @Override
          public void onSure(String data) {
            String curStack = oldStock;
            if (DecimalUtil.compareNumeric(curStack, "0") < 0) {
              curStack = "0";
            }
            String newStock = DecimalUtil.addStrings(curStack, data, 3);

            bean.setStock(newStock);
          }
        });
        break;
      case R.id.tv_sub:
        // The dialog's maximum is the current stock, so subtracting cannot go below zero: 7.5
        // minus 2.25 gives "5.25".
        String stock = bean.getStock();
        NumberInputDialog inputDialog1 = new NumberInputDialog(context);
        inputDialog1.setSignal("-");
        inputDialog1.setMaxValue(DecimalUtil.toFloatScaled(stock, 3), 3);
        inputDialog1.show();
        inputDialog1.setOnSureListener(new NumberInputDialog.OnSureListener() {
          @Override
          public void onSure(String data) {
            String newStock = DecimalUtil.subtractStrings(stock, data, 3);
            bean.setStock(newStock);
          }
        });
        break;
    }
  }

  @Override
  protected void onItemClick(int position) {

  }

  @Override
  public void onFocusChange(final View v, boolean hasFocus) {
    // Runs only when focus is lost and the field holds text.
    if (hasFocus) return;
    String barcode = ((EditText) v).getText().toString();
    if (TextUtils.isEmpty(barcode)) return;
    final BindingViewHolder<SpecEditBinding> holder = (BindingViewHolder<SpecEditBinding>) v.getTag(R.id.tag_net_binder);
    final int position = (Integer) v.getTag();
    CashierApi.getGoodsDetail(barcode)
            .observeOn(RxSchedulers.mainThread())
            .subscribe(new ResponseObserver() {
              @Override
              protected void onSuccess(JsonElement jsonObject) {
                GoodsDetailBean bean = JSON.parseObject(jsonObject.toString(), GoodsDetailBean.class);
                String goodsName = bean.getGoodsName();
                // A name longer than 20 characters is cut to its first 19; a name of exactly 20 is
                // kept.
                if (!TextUtils.isEmpty(goodsName) && goodsName.length() > 20) {
                  bean.setGoodsName(goodsName.substring(0, 19));
                }
                // Only non-empty fields overwrite the row's spec name and price, and only while the
                // holder still shows the same row.
                boolean sameRow = position == (Integer) v.getTag();
                if (sameRow && !TextUtils.isEmpty(bean.getGd())) {
                  holder.getBinding().specNameEdit.setText(bean.getGd());
                }
                if (sameRow && !TextUtils.isEmpty(bean.getPrice())) {
                  holder.getBinding().priceEdit.setText(bean.getPrice());
                }
                if (listener != null) {
                  // The position is the one read from the tag when focus was lost.
                  listener.onGoodsLoaded(bean, position);
                }
              }

              @Override
              protected void showError(String msg) {
                // No loading view here: the server's message (an unknown barcode) goes to a toast.
                ToastUtil.show(context, msg);
              }
            });
  }

  public void setListener(OnGoodsLoadedListener listener) {
    this.listener = listener;
  }

  public interface OnGoodsLoadedListener {
    void onGoodsLoaded(GoodsDetailBean bean, int position);
  }
}
