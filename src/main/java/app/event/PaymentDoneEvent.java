package app.event;

/**
 * Posted when a payment succeeded; the cart clears and the grid reloads its stock on it.
 */
public class PaymentDoneEvent {
}
