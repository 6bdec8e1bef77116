package com.velritia.cashiercounter.domain.emuation;

/**
 * 支付方式 0 全部 1 微信支付 2 支付宝支付 5 会员卡支付 7 现金支付
 */
public enum PayType {
    All(0, "全部"),
    WX(1, "微信支付"),
    ZFB(2, "支付宝支付"),
    MEMBER(5, "会员卡支付"),
    CASH(7, "现金支付");

    int type;
    String name;

    PayType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * A code without a matching constant yields null.
     */
    public static PayType getPayType(int payTypeValue) {
        for (PayType type : values()) {
            if (payTypeValue == type.getType()) {
                return type;
            }
        }
        return null;
    }
}
