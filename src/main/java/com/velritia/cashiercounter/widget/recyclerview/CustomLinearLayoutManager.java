package com.velritia.cashiercounter.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Overrides canScrollVertically() so it always returns false instead of the inherited result.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
