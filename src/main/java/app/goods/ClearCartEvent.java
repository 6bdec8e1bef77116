package app.goods;

/**
 * Posted by the cart's clear button; the cart and the category counts reset on it.
 */
public class ClearCartEvent {
}
