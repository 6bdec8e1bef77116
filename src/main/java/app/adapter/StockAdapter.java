package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.RespStockModityBean;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemStockModifyBinding;

import java.util.List;

/**
 * One row per stock change of the stock change log.
 */
public class StockAdapter extends BaseRecyclerAdapter<ItemStockModifyBinding, RespStockModityBean.StockBean> {

    public StockAdapter(Context context, List<RespStockModityBean.StockBean> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<ItemStockModifyBinding> onCreateItemView(ViewGroup parent, int viewType) {
        ItemStockModifyBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_stock_modify, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindItemView(BindingViewHolder<ItemStockModifyBinding> holder, int position) {
        holder.getBinding().setStock(items.get(position));
    }

    @Override
    protected void onItemClick(int position) {
    }
}
