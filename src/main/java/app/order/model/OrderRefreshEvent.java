package app.order.model;

/**
 * Posted after an order's status changes; the order list reloads the selected day.
 */
public class OrderRefreshEvent {
}
