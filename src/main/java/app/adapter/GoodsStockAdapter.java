/*
 * Binds stock rows, showing each item's stock text. A stock equal to "-1" is shown as a single
 * backslash. Taps are ignored.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.GoodsStock;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemGoodsStockBinding;
import app.util.DecimalUtil;

import java.util.List;

/**
 * Function: 库存Adapter
 */
public class GoodsStockAdapter extends BaseRecyclerAdapter<ItemGoodsStockBinding, GoodsStock> {

  public GoodsStockAdapter(Context context, List<GoodsStock> items) {
    super(context, items);
  }

  @Override
  public BindingViewHolder<ItemGoodsStockBinding> onCreateItemView(ViewGroup parent, int viewType) {
    ItemGoodsStockBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_goods_stock, parent,false);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindItemView(BindingViewHolder<ItemGoodsStockBinding> holder, int position) {
    holder.getBinding().setGoodsStock(items.get(position));
    String stock = items.get(position).getStock();

    // The comparison is numeric, so "-1.000" is caught as well as "-1"; the Java literal is one
    // backslash character.
    if (DecimalUtil.isEqualNumeric(stock, "-1")){
     stock="\\";
    }
    holder.getBinding().tvStock.setText(stock);
  }

  @Override
  protected void onItemClick(int position) {

  }
}
