/*
 * Binds each daily turnover entry to an item_daily_turnover row through its binding's
 * setDailyTurnover. The adapter adds no logic of its own beyond creating and binding rows, so
 * anything shown in a row comes from the layout's binding expressions. Taps on rows are ignored.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.RespDailyTurnover;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.DailyTurnoverBinding;

import java.util.List;

/**
 * One row per order of the daily turnover report.
 */
public class DailyTurnoverAdapter extends BaseRecyclerAdapter<DailyTurnoverBinding, RespDailyTurnover.DailtyBean> {

    public DailyTurnoverAdapter(Context context, List<RespDailyTurnover.DailtyBean> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<DailyTurnoverBinding> onCreateItemView(ViewGroup parent, int viewType) {
        DailyTurnoverBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_daily_turnover, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindItemView(BindingViewHolder<DailyTurnoverBinding> holder, int position) {
        // Only the bean is handed over. The row's columns are whatever the layout's expressions
        // read from it.
        holder.getBinding().setDailyTurnover(items.get(position));
    }

    /**
     * Left empty, so a tap on a turnover row does nothing.
     */
    @Override
    protected void onItemClick(int position) {
    }
}
