package com.velritia.cashiercounter.domain.response;

import java.util.List;

/**
 * One page of getOrderDays: the days that have orders, and the amount and count of all matching orders.
 */
public class RespOrderDate {

    private List<OrderDate> data;
    private double sum_amount;
    private int order_count;

    public List<OrderDate> getData() {
        return data;
    }

    public void setData(List<OrderDate> data) {
        this.data = data;
    }

    public double getSum_amount() {
        return sum_amount;
    }

    public void setSum_amount(double sum_amount) {
        this.sum_amount = sum_amount;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }
}
