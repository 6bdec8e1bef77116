/*
 * Shows a goods' specs in a four-column grid beside a quantity field. The field is filled from an
 * on-screen number keyboard limited to 3 decimals or, for weighed goods, from the scale listener
 * registered on the App while the dialog is open. setGoods must be called before the dialog is
 * first shown, because onCreate reads goods at once. The selected spec index is shared between the
 * grid's click listener and confirm(). confirm() updates the spec's count on the goods object
 * itself and then posts a CartLine on the default EventBus.
 */
package com.velritia.cashiercounter.feature.main.bill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velritia.cashiercounter.App;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.widget.NumKeyboardView;
import com.velritia.cashiercounter.widget.ToastUtil;

import app.adapter.GoodsSpecAdapter2;
import app.adapter.OnSelectListener;
import app.goods.CartLine;
import app.util.DecimalUtil;
import app.util.SerialPortReader;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Picks the spec and the quantity (or weight, 3 decimals) of a multi-spec or weighed goods. The
 * quantity must be above 0 and, with stock tracked, fit the spec's stock beside what is already in
 * the cart; then the spec's count grows by it and a CartLine (count = spec index) is posted.
 */
public class GoodsSelectDialog extends Dialog {

    /**
     * Read by onCreate and confirm; a null here fails as soon as the dialog is created.
     */
    private GoodsItem goods;
    /**
     * Index into goods.getSpec_data(). It stays 0 when every spec is out of stock, so confirm then
     * reaches the sold-out toast.
     */
    private int specIndex;
    private EditText edtCount;

    public GoodsSelectDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
    }

    public void setGoods(GoodsItem goods) {
        this.goods = goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_select);
        ((TextView) findViewById(R.id.txt_goods_name)).setText(goods.getFood_name());
        edtCount = findViewById(R.id.edt_count);
        NumKeyboardView keyboardView = findViewById(R.id.view_keyboard);
        keyboardView.setEditText(edtCount);
        keyboardView.setPointLen(3);
        // The first spec in stock is selected at first.
        for (int i = 0; i < goods.getSpec_data().size(); i++) {
            if (!goods.getSpec_data().get(i).isStockOut()) {
                specIndex = i;
                break;
            }
        }
        GoodsSpecAdapter2 adapter = new GoodsSpecAdapter2(getContext(), goods.getSpec_data());
        // The adapter highlights the same index that confirm will use; later grid clicks only move
        // specIndex through the listener below.
        adapter.setSelectedPosition(specIndex);
        adapter.setOnItemClickListener(new OnSelectListener<GoodsItem.SpecDataBean>() {
            @Override
            public void onSelect(GoodsItem.SpecDataBean bean, int position) {
                specIndex = position;
            }
        });
        RecyclerView rvSpec = findViewById(R.id.rv_spec);
        rvSpec.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSpec.setAdapter(adapter);
        // Counted goods start at "1", with the cursor placed after that single digit.
        if (!goods.isWeightOpen()) {
            edtCount.setText("1");
            edtCount.setSelection(1);
        } else {
            // Weighed goods take the scale's weight while the dialog shows.
            ((App) getContext().getApplicationContext()).setWeightListener(new SerialPortReader.WeightListener() {
                @Override
                public void onWeight(float weight) {
                    // Locale.US keeps a dot as the decimal separator on any device locale; a
                    // weight of 1.25 is shown as "1.250".
                    edtCount.setText(String.format(Locale.US, "%.3f", weight));
                }
            });
            // Drops the App's weight listener when the dialog closes, so later scale readings no
            // longer write into this dialog's field.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((App) getContext().getApplicationContext()).setWeightListener(null);
                }
            });
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        GoodsItem.SpecDataBean spec = goods.getSpec_data().get(specIndex);
        // The typed text goes through DecimalUtil.addStrings with "0" at scale 3, and this result,
        // not the raw text, is checked and added.
        String amount = DecimalUtil.addStrings(edtCount.getText().toString(), "0", 3);
        // A zero or negative amount returns early and leaves the dialog open.
        if (DecimalUtil.compareNumeric(amount, "0") <= 0) {
            ToastUtil.show(getContext(), "请输入正确的数量");
            return;
        }
        if (spec.isStockOut()) {
            ToastUtil.show(getContext(), "已售罄");
            return;
        }
        // The new cart total of this spec. For example, a count of "1.000" plus an amount of
        // "0.333" gives "1.333", which is what is compared with the stock.
        String count = DecimalUtil.addStrings(spec.getCount(), amount, 3);
        // There is an upper bound only while stock is tracked; otherwise any positive amount is
        // accepted.
        if (spec.isStockOpen() && DecimalUtil.compareNumeric(count, spec.getStock()) > 0) {
            ToastUtil.show(getContext(), "库存不足");
            return;
        }
        // The count is written to the shared spec bean before posting, so whoever receives the
        // line already sees the new total.
        spec.setCount(count);
        CartLine line = new CartLine();
        line.setGoods(goods);
        // The CartLine's count carries the spec index, not a quantity.
        line.setCount(specIndex);
        EventBus.getDefault().post(line);
        dismiss();
    }
}
