package com.velritia.cashiercounter.domain.response;

/**
 * One day that has orders; date_day is the key passed to getCashOrders.
 */
public class OrderDate {

    private String date_day;

    public String getDate_day() {
        return date_day;
    }

    public void setDate_day(String date_day) {
        this.date_day = date_day;
    }
}
