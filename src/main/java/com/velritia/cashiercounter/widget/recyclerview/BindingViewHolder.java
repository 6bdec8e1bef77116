/*
 * Holds a data-binding object for a RecyclerView row, using the binding's root view as the row's
 * item view so adapters reach bound views through getBinding.
 */
package com.velritia.cashiercounter.widget.recyclerview;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
