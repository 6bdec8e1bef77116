/*
 * Maps numeric order-type codes to display labels, with a reverse lookup from a code to its
 * constant.
 */
package com.velritia.cashiercounter.domain.emuation;

/**
 * 订单类型 0 全部 1收银 2 点餐 3 到店 4 会员卡 5 收银台 6外卖订单
 */
public enum OrderType {
    All(0, "全部"),
    TYPE1(1, "收银订单"),
    TYPE2(2, "点餐订单"),
    TYPE3(3, "到店订单"),
    TYPE4(4, "会员卡订单"),
    TYPE5(5, "收银台订单"),
    TYPE6(6, "外卖订单");

    int type;//0 全部 1收银 2 点餐 3 到店 4 会员卡 5 收银台 6外卖订单
    String name;

    OrderType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * The setters change the shared enum constant for the whole process, and getOrderType then
     * matches the new value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static OrderType getOrderType(int orderTypeValue){

        for (OrderType type:values()) {
            if(orderTypeValue == type.getType()){
                return type;
            }
        }
        // Any code with no match, such as 7, lands here, so it cannot be told apart from 0.
        return All;
    }
}
