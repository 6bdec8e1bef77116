/*
 * Shows configured network printers in a read-only list. Each row binds the printer config and
 * shows a status label whose text and color come only from isEnabled. Taps on a row are ignored.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.util.printer.bean.PrinterConfig;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemPrintNetBinding;

import java.util.List;

/**
 * 网络打印机适配器
 */
public class PrinterNetAdapter extends BaseRecyclerAdapter<ItemPrintNetBinding, PrinterConfig> {


    public PrinterNetAdapter(Context context, List<PrinterConfig> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<ItemPrintNetBinding> onCreateItemView(ViewGroup parent, int viewType) {
        ItemPrintNetBinding binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_print_net, parent, false);
        return new BindingViewHolder<>(binder);
    }

    @Override
    protected void onItemClick(int position) {

    }

    @Override
    public void onBindItemView(final BindingViewHolder<ItemPrintNetBinding> holder, int position) {
        final PrinterConfig bean = items.get(position);
        holder.getBinding().setPrinter(bean);
        // An enabled printer shows "已连接" in red; otherwise the label shows "未连接" in light gray.
        holder.getBinding().tvActive.setText(bean.isEnabled() ? "已连接" : "未连接");
        holder.getBinding().tvActive.setTextColor(context.getResources().getColor(bean.isEnabled() ? R.color.red : R.color.light_gray));
    }
}
