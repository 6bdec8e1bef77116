package com.velritia.cashiercounter.domain.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Goods stock page: the stock of each goods and the categories to filter by.
 */
public class RespGoodsStock {

    private List<GoodsStock> data;
    @JSONField(name = "class_list")
    private List<Category> classList;

    public List<GoodsStock> getData() {
        return data;
    }

    public void setData(List<GoodsStock> data) {
        this.data = data;
    }

    public List<Category> getClassList() {
        return classList;
    }

    public void setClassList(List<Category> classList) {
        this.classList = classList;
    }
}
