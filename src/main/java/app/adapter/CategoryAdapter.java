/*
 * Shows the category column with at most one row highlighted: the row whose index equals the base
 * adapter's currentPosition. A tap moves currentPosition, redraws the list and reports the
 * category and index to the OnSelectListener. setData swaps the list but leaves the selection
 * where it was.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.CategoryBinding;

import java.util.List;

/**
 * Category column with one selected row (the current position); a tap selects the row and tells
 * the listener.
 */
public class CategoryAdapter extends BaseRecyclerAdapter<CategoryBinding, Category> {

    public CategoryAdapter(Context context, List<Category> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<CategoryBinding> onCreateItemView(ViewGroup parent, int viewType) {
        CategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_category, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindItemView(BindingViewHolder<CategoryBinding> holder, int position) {
        CategoryBinding binding = holder.getBinding();
        binding.setCategory(items.get(position));
        // The highlight is recomputed from currentPosition on each bind, so a recycled row never
        // keeps an old selected state, background or text colour.
        boolean selected = position == currentPosition;
        binding.getRoot().setSelected(selected);
        binding.getRoot().setBackgroundColor(selected ? Color.parseColor("#F2F2F2") : Color.WHITE);
        binding.classNameView.setTextColor(selected ? Color.parseColor("#E8483B") : Color.parseColor("#222222"));
        // Binds at once rather than on the next frame, so a recycled row does not show the
        // previous category while scrolling.
        binding.executePendingBindings();
    }

    @Override
    protected void onItemClick(int position) {
        currentPosition = position;
        // The whole list is redrawn because both the old and the new selected row change colour.
        notifyDataSetChanged();
        if (onItemClickListener != null) {
            onItemClickListener.onSelect(items.get(position), position);
        }
    }

    /**
     * Keeps the selected position across reloads; the caller falls back when it is out of range.
     */
    @Override
    public void setData(List<Category> items) {
        // currentPosition is not reset, so after a shorter list it may point past the end. In that
        // case no row is highlighted.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener<Category> listener) {
        setOnItemClickListener(listener);
    }

    public int getSelectedPosition() {
        return currentPosition;
    }

    public Category getSelectedItem() {
        return getCurrentItem();
    }

    public void addFooterView(View footerView) {
        setFooterView(footerView);
        notifyDataSetChanged();
    }
}
