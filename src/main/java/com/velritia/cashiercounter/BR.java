/*
 * Fixed integer ids that name the data-binding variables and properties. Bindings compare against
 * them in setVariable and pass them to notifyPropertyChanged.
 */
package com.velritia.cashiercounter;

/** Data-binding variable and property ids, in the order of LayoutDataBinderMapper's name table. */
public class BR {
    /**
     * Id 0 stands for every property at once.
     */
    public static final int _all = 0;
    public static final int category = 1;
    public static final int city_name = 2;
    /**
     * The only id that StockModifyBinding.setVariable accepts. It is passed on to setHandler.
     */
    public static final int click = 3;
    public static final int count = 4;
    public static final int date = 5;
    public static final int dayAmount = 6;
    public static final int dayOrders = 7;
    public static final int district_name = 8;
    public static final int eTime = 9;
    public static final int event = 10;
    public static final int goods = 11;
    public static final int isEdit = 12;
    public static final int isTakeOut = 13;
    public static final int item = 14;
    public static final int model = 15;
    public static final int order = 16;
    public static final int presenter = 17;
    public static final int province_name = 18;
    public static final int record = 19;
    public static final int role = 20;
    public static final int sTime = 21;
    public static final int stock = 22;
    public static final int store = 23;
    public static final int storeName = 24;
    public static final int totalAmount = 25;
    public static final int totalOrders = 26;
    public static final int type = 27;
}
