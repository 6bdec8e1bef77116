/*
 * Maps the member consumption reply into three parts: the member-card payments, their sum in
 * charge_sum and the card types, shared with RespMemberList. Each record links back to its order
 * through order_id.
 */
package com.velritia.cashiercounter.domain.response;

import java.util.List;

/**
 * Member consume records page: the records, their sum (charge_sum) and the card types.
 */
public class RespMemberConsumeRecord {

    private List<MemberBean> list;
    private String charge_sum;
    /**
     * The same RespMemberList.CardType list that the recharge page receives, so one card-type
     * filter can serve both pages.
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
     * One member-card payment: its order, the amount and the time (epoch seconds as text).
     */
    public static class MemberBean {

        /**
         * The order this payment settled, kept as text.
         */
        private String order_id;
        private String phone;
        /**
         * The amount of this single payment, as text, and one of the values that charge_sum
         * totals.
         */
        private String sum_amount;
        private String cdate;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSum_amount() {
            return sum_amount;
        }

        public void setSum_amount(String sum_amount) {
            this.sum_amount = sum_amount;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }
    }
}
