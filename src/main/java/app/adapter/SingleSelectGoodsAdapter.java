/*
 * Reuses the goods tile binding from GoodsAdapter, but a tap only reports the item to the click
 * listener. It skips the stock checks, cart count and spec dialog. Every row is bound as selected.
 */
package app.adapter;

import android.content.Context;

import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemGoodsBinding;

public class SingleSelectGoodsAdapter extends GoodsAdapter {
  public SingleSelectGoodsAdapter(Context context) {
    super(context);
    setClickMode(23);
  }

  @Override
  protected void onItemClick(int position) {
    GoodsItem goodsItem = items.get(position);
    if (onItemClickListener != null) {
      onItemClickListener.onSelect(goodsItem, position);
    }
  }

  @Override
  public void onBindItemView(BindingViewHolder<ItemGoodsBinding> holder, int position) {
    super.onBindItemView(holder, position);
    // Set after the parent bind, so it applies on top of the parent's bound state.
    holder.getBinding().setSelected(true);
  }
}
