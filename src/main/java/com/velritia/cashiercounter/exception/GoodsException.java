/*
 * Unchecked exception that carries no message, cause or extra state.
 */
package com.velritia.cashiercounter.exception;

public class GoodsException extends RuntimeException {
}
