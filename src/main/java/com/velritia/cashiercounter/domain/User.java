/*
 * An empty class with no fields, methods or state.
 */
package com.velritia.cashiercounter.domain;

public class User {
}
