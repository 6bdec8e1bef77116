/*
 * Shared-preference keys for print settings: one print count plus one flag per printer connection
 * type.
 */
package app.data;

/**
 * 打印相关SP存储key。
 */

public interface PrintPrefKeys {

    String printCountKey = "Key_Print_Count";
    String printSunmiKey = "Key_Print_Sunmi";
    String printUsbKey = "Key_Print_Usb";
    String printBtKey = "Key_Print_BT";
    String printLinluoKey = "Key_Print_Linluo";
}
