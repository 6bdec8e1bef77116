/*
 * Shows the cart's spec rows and handles their count edits. Both the ShopCountButton's own count
 * changes and a number typed into NumberInputDialog go through changeCount. changeCount formats
 * the count as a string with scale 3 and refuses it when stock is tracked and the count exceeds
 * the stock. Otherwise it writes the count into the spec and tells the OnCountChangeListener. The
 * spec's String count is the stored value; the button only shows a float copy of it.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.feature.main.bill.dialog.NumberInputDialog;
import com.velritia.cashiercounter.widget.ShopCountButton;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.BillGoodsItemBinding;
import app.util.DecimalUtil;

import java.util.List;

/**
 * Cart rows: name, spec, price and a ShopCountButton for the spec's count (3 decimals). A count
 * above tracked stock is refused; a tap on the number opens NumberInputDialog.
 */
public class GoodsSpecAdapter extends BaseRecyclerAdapter<BillGoodsItemBinding, GoodsItem.SpecDataBean> {

    /**
     * Must be non-null: changeCount calls it without a check.
     */
    private final OnCountChangeListener listener;

    public GoodsSpecAdapter(Context context, List<GoodsItem.SpecDataBean> items, OnCountChangeListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public BindingViewHolder<BillGoodsItemBinding> onCreateItemView(ViewGroup parent, int viewType) {
        BillGoodsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_bill_goods, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindItemView(BindingViewHolder<BillGoodsItemBinding> holder, int position) {
        final GoodsItem.SpecDataBean spec = items.get(position);
        final ShopCountButton button = holder.getBinding().shopCountButton;
        holder.getBinding().setSpec(spec);
        // The button is reset from the stored count on each bind, so a recycled row shows its own
        // spec's count.
        button.setCount(DecimalUtil.toFloatScaled(spec.getCount(), 3));
        button.setOnCountChangeListener(new ShopCountButton.OnCountChangeListener() {
            @Override
            public void onCountClicked() {
                NumberInputDialog dialog = new NumberInputDialog(context);
                dialog.setAmount(button.getCount());
                // The dialog gets the stock as its cap only when stock is tracked; otherwise -1 is
                // passed in place of a cap.
                dialog.setMaxValue(spec.isStockOpen() ? DecimalUtil.toFloatScaled(spec.getStock(), 3) : -1, 3);
                dialog.setOnSureListener(new NumberInputDialog.OnSureListener() {
                    @Override
                    public void onSure(String inputAmount) {
                        // Typed input goes through the same stock check as button changes.
                        changeCount(spec, button, DecimalUtil.toFloatScaled(inputAmount, 3));
                    }
                });
                dialog.show();
            }

            @Override
            public void onCountChanged(float count) {
                changeCount(spec, button, count);
            }
        });
        holder.getBinding().executePendingBindings();
    }

    private void changeCount(GoodsItem.SpecDataBean spec, ShopCountButton button, float count) {
        // Turns the float into the scale-3 string kept on the spec, so the stock comparison and
        // the stored count use the same string form.
        String newCount = DecimalUtil.addStrings(String.valueOf(count), "0", 3);
        // Example: with stock "5" and a count of 6, compareNumeric is above 0, so the change is
        // refused and the button goes back to the stored count, say 2. A count equal to the stock
        // passes.
        if (spec.isStockOpen() && DecimalUtil.compareNumeric(newCount, spec.getStock()) > 0) {
            ToastUtil.show(context, "库存不足");
            button.setCount(DecimalUtil.toFloatScaled(spec.getCount(), 3));
            return;
        }
        spec.setCount(newCount);
        button.setCount(count);
        // Runs only after the spec holds the new count, so the listener can read it from item.
        listener.onCountChanged(spec, count);
    }

    /**
     * Rows have no click of their own; the count button handles the taps.
     */
    @Override
    protected void onItemClick(int position) {
    }

    public interface OnCountChangeListener {
        void onCountChanged(GoodsItem.SpecDataBean item, float count);
    }
}
