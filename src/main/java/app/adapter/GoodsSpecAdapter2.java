/*
 * Shows product specs as buttons where only one is selected at a time; the selected index is the
 * base adapter's currentPosition. A tap redraws the old and new rows and then reports the chosen
 * spec to the listener. setSelectedPosition only stores the index, so the caller must refresh the
 * list before the highlight moves.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemGoodsSelectSpecBinding;

import java.util.List;

public class GoodsSpecAdapter2 extends BaseRecyclerAdapter<ItemGoodsSelectSpecBinding, GoodsItem.SpecDataBean> {

    public GoodsSpecAdapter2(Context context, List<GoodsItem.SpecDataBean> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<ItemGoodsSelectSpecBinding> onCreateItemView(ViewGroup parent, int viewType) {
        ItemGoodsSelectSpecBinding binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_goods_select_spec, parent, false);
        return new BindingViewHolder<>(binder);
    }

    @Override
    public void onBindItemView(BindingViewHolder<ItemGoodsSelectSpecBinding> holder, int position) {
        holder.getBinding().tvSpecName.setText(items.get(position).getSpec_name());
        // The selected row gets the main button background and the Btn_Red style; every other row
        // gets the gray-red pair.
        holder.getBinding().tvSpecName.setBackgroundResource(currentPosition == position ? R.drawable.main_btn_selector : R.drawable.selector_bg_btn_grayred);
        holder.getBinding().tvSpecName.setTextAppearance(context, currentPosition == position ? R.style.Btn_Red : R.style.Btn_GrayRed);
        // An out-of-stock spec is still shown but disabled.
        holder.getBinding().tvSpecName.setEnabled(!items.get(position).isStockOut());
    }

    /**
     * 设置选中
     *
     * @param pos 选中位置
     */
    public void setSelectedPosition(int pos) {
        // No notify call here, so rows already drawn keep their old highlight until the list is
        // redrawn.
        currentPosition = pos;
    }

    @Override
    protected void onItemClick(int position) {
        // The old row is redrawn before the index changes so it loses the highlight, then the new
        // row is redrawn to gain it.
        notifyItemChanged(currentPosition);
        currentPosition = position;
        notifyItemChanged(currentPosition);
        if (onItemClickListener != null)
            onItemClickListener.onSelect(items.get(currentPosition), currentPosition);
    }
}
