/*
 * Maps the goods sales reply into three parts: the per-spec sales list, the amount total as text
 * and the categories offered for filtering. The nested beans only hold values and compute nothing.
 */
package com.velritia.cashiercounter.domain.response;

import java.util.List;

/**
 * Goods sales page: sales per spec, the amount total and the categories to filter by.
 */
public class RespGoodsSellBean {

    /**
     * One entry per spec, not per goods, so a goods with two specs appears twice, with food_name
     * repeated and spec_name differing.
     */
    private List<SellBean> data;
    private String amount_total;
    private List<Category> class_list;

    public List<SellBean> getData() {
        return data;
    }

    public void setData(List<SellBean> data) {
        this.data = data;
    }

    public String getAmount_total() {
        return amount_total;
    }

    public void setAmount_total(String amount_total) {
        this.amount_total = amount_total;
    }

    public List<Category> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<Category> class_list) {
        this.class_list = class_list;
    }

    /**
     * Sales of one spec: quantity sold (sale), amount (total) and current stock ("-1" untracked).
     */
    public static class SellBean {

        private String food_name;
        private String spec_name;
        private String stock;
        private String sale;
        private String class_name;
        /**
         * Parsed as a number, while sale, stock and the outer amount_total stay as text;
         * arithmetic on total needs no parsing, but the others must be parsed first.
         */
        private double total;

        public String getFood_name() {
            return food_name;
        }

        public void setFood_name(String food_name) {
            this.food_name = food_name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    /**
     * A goods category.
     */
    public static class Category {

        /**
         * Text, like the class_id carried on GoodsItem, so compare the two as strings.
         */
        private String id;
        private String class_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }
    }
}
