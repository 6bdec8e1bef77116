/*
 * RecyclerView adapter base that frames a list of K items with an optional header view and footer
 * view, each taking one adapter position. getItemViewType and getItemCount translate between
 * adapter positions and data indexes. onBindViewHolder skips the header and footer, tags each
 * item's root with its data index and passes it to onBindItemView, and clicks on that root come
 * back through onClick to onItemClick. currentPosition is a data index that setData and updateData
 * keep in range and getCurrentItem reads.
 */
package com.velritia.cashiercounter.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.OnSelectListener;

import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T extends ViewDataBinding, K> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    protected Context context;
    /**
     * Held by reference: addData and removeFrom change this list in place, so the list the caller
     * passed in changes too.
     */
    protected List<K> items;


    /**
     * Set through setOnItemClickListener; protected, so subclasses read it directly.
     */
    protected OnSelectListener<K> onItemClickListener;

    protected View footerView;
    protected View headerView;
    protected int currentPosition;
    /**
     * Header and footer rows use types 2 and 1. Ordinary rows get super.getItemViewType, which is
     * 0 unless a subclass overrides it.
     */
    protected final int TYPE_HEADER = 2;
    protected final int TYPE_FOOTER = 1;

    private int clickMode = 0;//0时响应条目点击

    public BaseRecyclerAdapter(Context context, List<K> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                // The header and footer holders wrap the stored views directly; the anonymous
                // subclasses are needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(footerView) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            case TYPE_HEADER:
                return new RecyclerView.ViewHolder(headerView) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            default:
                return onCreateItemView(parent, viewType);
        }


    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        BindingViewHolder<T> holder1 = (BindingViewHolder<T>) holder;
        // Example: with a header and three items, adapter positions 1 to 3 tag and bind data
        // indexes 0 to 2.
        holder1.getBinding().getRoot().setTag(position - (headerView == null ? 0 : 1));
        holder1.getBinding().getRoot().setOnClickListener(this);
        this.onBindItemView(holder1, position - (headerView == null ? 0 : 1));
    }


    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with an empty list and both views, position 0 is the
        // header and position 1 is the footer.
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    public abstract BindingViewHolder<T> onCreateItemView(ViewGroup parent, int viewType);

    public abstract void onBindItemView(BindingViewHolder<T> holder, int position);

    @Override
    public int getItemCount() {

        // Example: 3 items plus a header and a footer give 5 positions, with the footer at
        // position 4.
        return items.size() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
    }

    public void setData(List<K> items) {
        this.items = items;
        // setData always returns the selection to the first item.
        currentPosition = 0;
        notifyDataSetChanged();
    }

    public void updateData(List<K> items) {
        this.items = items;
        // updateData keeps the selection unless it falls outside the new list; for example,
        // currentPosition 5 with 3 new items resets to 0.
        if (items.size() <= currentPosition) {
            currentPosition = 0;
        }
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void addData(List<K> items) {
        // Appends to the held list itself rather than replacing it.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSelectListener<K> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * getItemCount and getItemViewType read these fields directly, so setting a header shifts
     * every data row down one position.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }


    protected abstract void onItemClick(int which);


    public K getCurrentItem() {
        // currentPosition is a data index, so the header does not shift it.
        return items.get(currentPosition);
    }

    @Override
    public void onClick(View v) {
        // Any clickMode other than 0 ignores row clicks. The tag is the data index stored in
        // onBindViewHolder.
        if (clickMode == 0) {
            onItemClick((Integer) v.getTag());
        }
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    public int getDataCount() {
        return items.size();
    }

    /** Removes the items from index start to the end. */
    public void removeFrom(int start) {
        // Example: start 2 on five items clears indexes 2 to 4 and leaves two items; a start at or
        // past the size changes nothing.
        if (start < items.size()) {
            items.subList(start, items.size()).clear();
            notifyDataSetChanged();
        }
    }
}
