/*
 * Lists the items of a checked-out order: the name, with the spec in parentheses when there is
 * one, the sale price after a yuan sign and the quantity after an "x". Rows do not react to taps.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.CateOrderInfo;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemOrderDetailBinding;

import java.text.MessageFormat;
import java.util.List;

/**
 * 订单结账明细
 */
public class OrderDetailAdapter extends BaseRecyclerAdapter<ItemOrderDetailBinding, CateOrderInfo> {


    public OrderDetailAdapter(Context context, List<CateOrderInfo> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<ItemOrderDetailBinding> onCreateItemView(ViewGroup parent, int viewType) {
        ItemOrderDetailBinding binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_order_detail, parent, false);
        return new BindingViewHolder<>(binder);
    }

    @Override
    protected void onItemClick(int position) {

    }

    @Override
    public void onBindItemView(BindingViewHolder<ItemOrderDetailBinding> holder, int position) {
        CateOrderInfo bean = items.get(position);
        String goodsName = bean.getFood_name();
        // An item "Tea" with spec "Large" shows as "Tea(Large)"; an empty or null spec leaves just
        // the name.
        if (!TextUtils.isEmpty(bean.getSpec_name()))
            goodsName = String.format("%s(%s)", goodsName, bean.getSpec_name());
        holder.getBinding().tvName.setText(goodsName);
        // If the sale price is a number, MessageFormat applies locale number formatting, so 1234
        // shows as "￥1,234"; a string value is inserted unchanged.
        holder.getBinding().tvPrice.setText(MessageFormat.format("￥{0}", bean.getSale_price()));
        holder.getBinding().tvCount.setText(MessageFormat.format("x{0}", bean.getNumber()));
    }

}
