/*
 * Enumerates two font size values: Normal and Large.
 */
package com.velritia.cashiercounter.util.printer.bean;

public enum FontSize {
    Normal,
    Large,
}
