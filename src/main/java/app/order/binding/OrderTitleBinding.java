/*
 * Builds an order's title from its order type, adding the table name after a space for type "2"; a
 * null order gives an empty title.
 */
package app.order.binding;

import android.databinding.BaseObservable;

import com.velritia.cashiercounter.domain.response.Order;

public class OrderTitleBinding extends BaseObservable {

    public String formatTitle(Order order) {
        if (order == null) return "";

        switch (order.getOrder_type()) {
            case "2":
                return order.getOrder_type() + " " + order.getTable_name();
            default:
                return order.getOrder_type();
        }
    }
}
