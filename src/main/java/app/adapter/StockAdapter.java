/*
 * Lists stock change log entries. Each row gets its bean through setStock, and the goods column
 * text is set by hand in onBindItemView. Taps on rows are ignored.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.RespStockModityBean;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemStockModifyBinding;

import java.util.List;
import java.util.Locale;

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
        RespStockModityBean.StockBean stock = items.get(position);
        holder.getBinding().setStock(stock);
        // The goods column has no binding expression: "name(spec)", or the name alone without a spec name.
        if (TextUtils.isEmpty(stock.getSpec_name())) {
            holder.getBinding().foodNameView.setText(stock.getFood_name());
        } else {
            // Example: food "Cola" with spec "500ml" shows "Cola(500ml)". TextUtils.isEmpty above
            // also sends a null spec name to the name-only branch.
            holder.getBinding().foodNameView.setText(String.format(Locale.CHINA, "%s(%s)", stock.getFood_name(), stock.getSpec_name()));
        }
    }

    /**
     * Left empty, so a tap on a log row does nothing.
     */
    @Override
    protected void onItemClick(int position) {
    }
}
