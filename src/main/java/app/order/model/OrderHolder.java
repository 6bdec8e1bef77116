/*
 * Mutable wrapper around one Order, which stays null when built with the no-argument constructor.
 */
package app.order.model;

import com.velritia.cashiercounter.domain.response.Order;

public class OrderHolder {

    private Order order;

    public OrderHolder() {
    }

    public OrderHolder(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
