/*
 * Lists finished orders and marks one as selected. Each row binds the whole order to its layout.
 * The row at currentPosition gets a light gray background and the others are transparent. A tap
 * redraws the old and new rows, updates the index and passes the order with its position to the
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.Order;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemOrderListBinding;

import java.util.List;

/**
 * 已完结订单列表
 */
public class OrderListAdapter extends BaseRecyclerAdapter<ItemOrderListBinding, Order> implements View.OnClickListener {


    public OrderListAdapter(Context context, List<Order> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<ItemOrderListBinding> onCreateItemView(ViewGroup parent, int viewType) {
        ItemOrderListBinding binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_order_list, parent, false);
        return new BindingViewHolder<>(binder);
    }

    @Override
    protected void onItemClick(int position) {
        notifyItemChanged(currentPosition);
        currentPosition = position;
        notifyItemChanged(currentPosition);
        // Without a listener the highlight still moves; nothing else happens.
        if (onItemClickListener != null)
            onItemClickListener.onSelect(items.get(currentPosition), currentPosition);
    }

    @Override
    public void onBindItemView(BindingViewHolder<ItemOrderListBinding> holder, int position) {
        Order bean = items.get(position);
        holder.getBinding().setOrder(bean);
        // Only the background marks the selection, so other row content is the same for selected
        // and unselected orders.
        int bgColor = currentPosition == position ? R.color.light_light_gray : R.color.transparent;
        holder.getBinding().getRoot().setBackgroundResource(bgColor);
    }

}
