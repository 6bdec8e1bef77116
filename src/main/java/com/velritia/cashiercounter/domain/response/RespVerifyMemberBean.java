/*
 * Plain holder for seven string values describing a member card check: a code, a card amount,
 * store and card names, a card discount, a phone and a date. It has no logic and is not
 * Parcelable, so it can't be written to a Parcel as it stands.
 */
package com.velritia.cashiercounter.domain.response;

public class RespVerifyMemberBean {

    private String code;

    private String card_amount;

    private String store_name;

    private String card_info_name;

    /**
     * Stored as text, so its scale and format are not fixed here; callers must parse it before
     * applying it to any amount.
     */
    private String card_info_discount;

    private String phone;

    private String card_user_cdate;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(String card_amount) {
        this.card_amount = card_amount;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCard_info_name() {
        return card_info_name;
    }

    public void setCard_info_name(String card_info_name) {
        this.card_info_name = card_info_name;
    }

    public String getCard_info_discount() {
        return card_info_discount;
    }

    public void setCard_info_discount(String card_info_discount) {
        this.card_info_discount = card_info_discount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCard_user_cdate() {
        return card_user_cdate;
    }

    public void setCard_user_cdate(String card_user_cdate) {
        this.card_user_cdate = card_user_cdate;
    }
}
