package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.CategoryEditBinding;

import java.util.List;

/**
 * Category grid of the category management screen, with an "add" cell after the categories. A tap
 * on a category asks the listener to rename it (onAccept); in edit mode each cell shows a delete
 * mark that asks the listener to delete it (onReject).
 */
public class CategoryAdapter2 extends BaseRecyclerAdapter<CategoryEditBinding, Category> {

    private ItemActionListener<Category> itemActionListener;
    private boolean editMode;

    public CategoryAdapter2(Context context, List<Category> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<CategoryEditBinding> onCreateItemView(ViewGroup parent, int viewType) {
        CategoryEditBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_category_edit, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindItemView(BindingViewHolder<CategoryEditBinding> holder, int position) {
        CategoryEditBinding binding = holder.getBinding();
        final Category category = items.get(position);
        binding.setCategory(category);
        binding.ivDel.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onReject(category);
                }
            }
        });
        binding.executePendingBindings();
    }

    @Override
    protected void onItemClick(int position) {
        if (itemActionListener != null) {
            itemActionListener.onAccept(items.get(position));
        }
    }

    public void setItemActionListener(ItemActionListener<Category> itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /** The "add" cell, shown after the categories. */
    public void setAddView(View addView) {
        setFooterView(addView);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
