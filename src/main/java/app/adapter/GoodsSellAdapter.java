/*
 * Lists sales rows, each with its stock and a name that includes the spec when one is present, and
 * highlights the row last tapped. A stock of "-1" is shown as the text "未统计" instead of a number.
 * A tap only moves the highlight; this adapter passes nothing to a listener.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.RespGoodsSellBean;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemGoodsSellBinding;
import app.util.DecimalUtil;

import java.util.List;
import java.util.Locale;

public class GoodsSellAdapter extends BaseRecyclerAdapter<ItemGoodsSellBinding, RespGoodsSellBean.SellBean> {
  public GoodsSellAdapter(Context context, List<RespGoodsSellBean.SellBean> items) {
    super(context, items);
  }

  @Override
  public BindingViewHolder<ItemGoodsSellBinding> onCreateItemView(ViewGroup parent, int viewType) {
    ItemGoodsSellBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_goods_sell, parent, false);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindItemView(BindingViewHolder<ItemGoodsSellBinding> holder, int position) {
    RespGoodsSellBean.SellBean sellBean = items.get(position);
    ItemGoodsSellBinding binding = holder.getBinding();
    binding.setSellBean(sellBean);
    // Only the row at currentPosition gets the highlight; rows are recycled, so the others are reset.
    binding.getRoot().setBackgroundResource(position == currentPosition ? R.color.divider_color : R.color.transparent);
    String stock = sellBean.getStock();
    // "-1" marks stock that is not tracked, so a label replaces the number.
    if (DecimalUtil.compareNumeric(sellBean.getStock(), "-1") == 0) {
      stock = "未统计";
    }
    binding.tvStock.setText(stock);
    // A spec name is appended in parentheses, e.g. "Cola" with "500ml" shows "Cola(500ml)".
    if (TextUtils.isEmpty(sellBean.getSpec_name())) {
      binding.tvFoodName.setText(sellBean.getFood_name());
    } else {
      binding.tvFoodName.setText(String.format(Locale.CHINA,
              "%s(%s)", sellBean.getFood_name(), sellBean.getSpec_name()));
    }
  }

  @Override
  protected void onItemClick(int position) {
    // Both the old and the new row are redrawn, so the highlight leaves the previous row and
    // appears on the tapped one.
    notifyItemChanged(currentPosition);
    currentPosition = position;
    notifyItemChanged(currentPosition);
  }
}
