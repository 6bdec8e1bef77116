/*
 * Shows settings section titles with one row highlighted. It keeps its own selectedPosition,
 * starting at 0, and its own listener; the overridden setOnItemClickListener stores the listener
 * here. Each bound row carries its position as a tag and this adapter as its click listener.
 * onItemClick redraws the old and new rows and reports only the new index.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.SettingTitleBinding;

import java.util.List;

/**
 * 设置标题
 */
public class SettingTitleAdapter extends BaseRecyclerAdapter<SettingTitleBinding, String> implements View.OnClickListener {

    /**
     * Starting at 0 highlights the first title before any tap.
     */
    private int selectedPosition = 0;
    private OnSelectListener<String> listener;

    public SettingTitleAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<SettingTitleBinding> onCreateItemView(ViewGroup parent, int viewType) {
        SettingTitleBinding binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_setting_titile, parent, false);
        return new BindingViewHolder<>(binder);
    }

    @Override
    protected void onItemClick(int position) {
        // The old row is redrawn before the index changes so it returns to the plain background.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        if (listener != null) {
            // An empty string is sent in place of the title, so the listener can only use the
            // position.
            listener.onSelect("", selectedPosition);
        }
    }

    @Override
    public void onBindItemView(BindingViewHolder<SettingTitleBinding> holder, int position) {
        holder.getBinding().getRoot().setTag(position);
        holder.getBinding().getRoot().setOnClickListener(this);
        holder.getBinding().titleText.setText(items.get(position));
        // The selected row uses the pressed-goods background and every other row uses light black.
        if (position == selectedPosition) {
            holder.getBinding().getRoot().setBackgroundColor(context.getResources().getColor(R.color.goods_press_bg));
        } else {
            holder.getBinding().getRoot().setBackgroundColor(context.getResources().getColor(R.color.light_black));
        }
    }

    @Override
    public void setOnItemClickListener(OnSelectListener<String> listener) {
        this.listener = listener;
    }
}
