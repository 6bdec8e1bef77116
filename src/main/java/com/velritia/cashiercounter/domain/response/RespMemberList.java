/*
 * Maps the member list reply into three parts: the card rows, three store-wide totals as text and
 * the card types. Its nested CardType is the one class the recharge and consume pages also use for
 * their card lists.
 */
package com.velritia.cashiercounter.domain.response;

import java.util.List;

/**
 * Member list page: the cards, the consumption, recharge and balance totals, and the card types.
 */
public class RespMemberList {

    private List<RespMemberCard> list;
    private String consumptionAmountToal;
    private String rechargeAmountTotal;
    private String sumBalance;
    /**
     * The card types offered for filtering; the recharge and consume replies parse their own
     * card_list into this same CardType.
     */
    private List<CardType> card_list;

    public List<RespMemberCard> getList() {
        return list;
    }

    public void setList(List<RespMemberCard> list) {
        this.list = list;
    }

    public String getConsumptionAmountToal() {
        return consumptionAmountToal;
    }

    public void setConsumptionAmountToal(String consumptionAmountToal) {
        this.consumptionAmountToal = consumptionAmountToal;
    }

    public String getRechargeAmountTotal() {
        return rechargeAmountTotal;
    }

    public void setRechargeAmountTotal(String rechargeAmountTotal) {
        this.rechargeAmountTotal = rechargeAmountTotal;
    }

    public String getSumBalance() {
        return sumBalance;
    }

    public void setSumBalance(String sumBalance) {
        this.sumBalance = sumBalance;
    }

    public List<CardType> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<CardType> card_list) {
        this.card_list = card_list;
    }

    /**
     * A member card type, shared by the member, charge and consume pages.
     */
    public static class CardType {

        /**
         * Both card fields are text, so match a selected type by comparing card_id strings.
         */
        private String card_id;
        private String card_name;

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }
    }
}
