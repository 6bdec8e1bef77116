/*
 * Holds one member card row of the member list as six text values, with no parsing or computation.
 */
package com.velritia.cashiercounter.domain.response;

/**
 * One member card row of the member list: phone, holder name, creation date, balance and the
 * card's recharge and consumption totals.
 */
public class RespMemberCard {

    private String phone;
    private String name;
    private String cdate;
    private String amount;
    private String sumRechargeAmount;
    private String sumConsumptionAmount;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSumRechargeAmount() {
        return sumRechargeAmount;
    }

    public void setSumRechargeAmount(String sumRechargeAmount) {
        this.sumRechargeAmount = sumRechargeAmount;
    }

    public String getSumConsumptionAmount() {
        return sumConsumptionAmount;
    }

    public void setSumConsumptionAmount(String sumConsumptionAmount) {
        this.sumConsumptionAmount = sumConsumptionAmount;
    }
}
