/*
 * Enumerates three alignment values: Left, Center and Right.
 */
package com.velritia.cashiercounter.util.printer.bean;

public enum Alignment {
    Left,
    Center,
    Right,
}
