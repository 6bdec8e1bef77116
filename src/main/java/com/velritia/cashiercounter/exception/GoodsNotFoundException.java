/*
 * Unchecked exception that carries only the message passed to its constructor.
 */
package com.velritia.cashiercounter.exception;

public class GoodsNotFoundException extends RuntimeException {

    public GoodsNotFoundException(String s) {
        super(s);
    }
}
