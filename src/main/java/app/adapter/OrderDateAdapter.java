/*
 * Shows closing dates of finished orders as a single-choice list. The row at the base adapter's
 * currentPosition is drawn with white text on light gray, and other rows with label-colored text
 * on a lighter gray. A tap redraws the previous and new rows, moves currentPosition and passes the
 * chosen date with its position to the listener if one is set.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.OrderDate;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemOrderDateBinding;

import java.util.List;

/**
 * 已完结订单日期
 */
public class OrderDateAdapter extends BaseRecyclerAdapter<ItemOrderDateBinding, OrderDate> implements View.OnClickListener {


    public OrderDateAdapter(Context context, List<OrderDate> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<ItemOrderDateBinding> onCreateItemView(ViewGroup parent, int viewType) {
        ItemOrderDateBinding binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_order_date, parent, false);
        return new BindingViewHolder<>(binder);
    }

    @Override
    protected void onItemClick(int position) {
        // Redrawing the old index first clears its highlight, since onBindItemView compares each
        // row with currentPosition.
        notifyItemChanged(currentPosition);
        currentPosition = position;
        notifyItemChanged(currentPosition);
        if (onItemClickListener != null)
            onItemClickListener.onSelect(items.get(currentPosition), currentPosition);
    }

    @Override
    public void onBindItemView(BindingViewHolder<ItemOrderDateBinding> holder, int position) {
        OrderDate bean = items.get(position);
        // The whole date object goes to the layout, and tvDate is then set directly to the day
        // string.
        holder.getBinding().setOrderDate(bean);
        holder.getBinding().tvDate.setText(bean.getDate_day());
        int txtColor = currentPosition == position ? R.color.text_white : R.color.text_label;
        // setTextColor needs a color value, so the resource id is resolved through the resources
        // first.
        holder.getBinding().tvDate.setTextColor(context.getResources().getColor(txtColor));
        int bgColor = currentPosition == position ? R.color.light_gray : R.color.light_light_gray;
        // A color resource also works as a background drawable, so the id is passed without
        // resolving it.
        holder.getBinding().getRoot().setBackgroundResource(bgColor);
    }

}
