package com.velritia.cashiercounter.feature.main.statement.fragment;

import app.order.model.OrderHolder;

import com.velritia.cashiercounter.feature.main.order.fragments.OrderDetailFragment;

public class MemberOrderDetailFragment extends OrderDetailFragment {

    @Override
    public void onOrderSelected(OrderHolder selectedOrder) {
        // Selecting an order needs no handling in this screen.
    }

    /**
     * Lets the host show one order here by passing its number to the inherited detail load.
     */
    public void deliverOrder(String orderNo) {
        loadOrderDetail(orderNo);
    }
}
