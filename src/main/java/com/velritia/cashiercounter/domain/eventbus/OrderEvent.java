package com.velritia.cashiercounter.domain.eventbus;

import com.velritia.cashiercounter.domain.response.Order;

/**
 * A new order pushed to the store; the order list reloads its days when one is posted.
 */
public class OrderEvent {

    private Order order;
    private String title;

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
