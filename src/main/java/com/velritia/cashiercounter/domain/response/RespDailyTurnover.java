/*
 * Maps the daily turnover reply into three parts: the sum as text, the list of paid orders and the
 * list of cashiers. The nested beans only hold values. Pay and order types stay as integer codes
 * for callers to resolve.
 */
package com.velritia.cashiercounter.domain.response;

import java.util.List;

/**
 * Daily turnover page: the paid orders, their sum (charge_sum) and the cashiers to filter by.
 */
public class RespDailyTurnover {

    /**
     * Taken from the reply as text; nothing here adds up the list, so this sum and the orders'
     * sum_amount values agree only as far as the reply makes them.
     */
    private String charge_sum;
    private List<DailtyBean> list;
    private List<OperatorBean> cashier_list;

    public String getCharge_sum() {
        return charge_sum;
    }

    public void setCharge_sum(String charge_sum) {
        this.charge_sum = charge_sum;
    }

    public List<DailtyBean> getList() {
        return list;
    }

    public void setList(List<DailtyBean> list) {
        this.list = list;
    }

    public List<OperatorBean> getCashier_list() {
        return cashier_list;
    }

    public void setCashier_list(List<OperatorBean> cashier_list) {
        this.cashier_list = cashier_list;
    }

    /**
     * One paid order: number, pay type (PayType code), amount, order type (OrderType code), pay time
     * (epoch seconds as text) and the cashier's phone.
     */
    public static class DailtyBean {

        private String order_no;
        /**
         * Resolve this code with PayType.getPayType, which returns null for a code that has no
         * constant, for example 3.
         */
        private int pay_type;
        private String sum_amount;
        private int order_type;
        private String pay_time;
        private String cashier_phone;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getSum_amount() {
            return sum_amount;
        }

        public void setSum_amount(String sum_amount) {
            this.sum_amount = sum_amount;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getCashier_phone() {
            return cashier_phone;
        }

        public void setCashier_phone(String cashier_phone) {
            this.cashier_phone = cashier_phone;
        }
    }

    /**
     * A cashier of the store.
     */
    public static class OperatorBean {

        /**
         * Kept as text like the other identifiers in these replies.
         */
        private String id;
        private String name;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
