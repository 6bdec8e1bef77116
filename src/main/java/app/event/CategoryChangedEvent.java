package app.event;

/**
 * Posted when the catalogue (categories or goods) was edited; the cashier grid reloads on it.
 */
public class CategoryChangedEvent {
}
