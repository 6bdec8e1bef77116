/*
 * Maps the member recharge reply into three parts: the recharge records, their sum as text and the
 * card types. The card types reuse RespMemberList.CardType rather than a type of their own.
 */
package com.velritia.cashiercounter.domain.response;

import java.util.List;

/**
 * Member recharge records page: the records, their sum and the card types.
 */
public class RespMemberChargeRecord {

    private List<MemberBean> list;
    private String charge_sum;
    /**
     * Because this is RespMemberList.CardType, this page, the consume page and the member list all
     * parse card types into one class, and a change to that class affects all three.
     */
    private List<RespMemberList.CardType> card_list;

    public List<MemberBean> getList() {
        return list;
    }

    public void setList(List<MemberBean> list) {
        this.list = list;
    }

    public String getCharge_sum() {
        return charge_sum;
    }

    public void setCharge_sum(String charge_sum) {
        this.charge_sum = charge_sum;
    }

    public List<RespMemberList.CardType> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<RespMemberList.CardType> card_list) {
        this.card_list = card_list;
    }

    /**
     * One recharge: the added amount, the balance after it and the time (epoch seconds as text).
     */
    public static class MemberBean {

        private String phone;
        private String name;
        private String amount;
        /**
         * The recharge itself, while amount is the balance after it. For example, a card holding
         * 50.00 that is recharged 100.00 comes as add_amount 100.00 and amount 150.00.
         */
        private String add_amount;
        private String cdate;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAdd_amount() {
            return add_amount;
        }

        public void setAdd_amount(String add_amount) {
            this.add_amount = add_amount;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }
    }
}
