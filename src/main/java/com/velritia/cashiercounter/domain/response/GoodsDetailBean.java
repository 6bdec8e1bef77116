/*
 * A plain bean describing one product's details, with 29 private fields, each exposed through a
 * getter and setter that perform no checks. Of these, 27 fields are strings, ret_code is an int
 * and flag is a boolean. Unlike the other response types, it implements no interface, so it cannot
 * be put into a Parcel as it stands and has no data-binding notifications. Its accessors are
 * grouped in an order unrelated to the field order.
 */
package com.velritia.cashiercounter.domain.response;

public class GoodsDetailBean {

    /**
     * Field names are used verbatim in the accessor names, so getGoodsName corresponds to
     * goodsName.
     */
    private String goodsName;
    private String code;
    private String units;
    private String manuName;
    private String img;
    /**
     * price and inPrice are text, not numbers. Nothing here parses, rounds or compares them, so a
     * caller that needs a margin must parse both first.
     */
    private String price;
    private String inPrice;
    private String kd;
    private String spec;
    private String prodAddr;
    /**
     * weight and packNum are strings too, and any numeric handling belongs to the caller.
     */
    private String weight;
    private String packNum;
    private String gd;
    private String ycg;
    private String zzjb;
    private String goodsType;
    private String note;
    /**
     * Kept as received text. No date parsing or format check is done.
     */
    private String inStorageDate;
    /**
     * The mixed underscore and capital in this name carries into the accessors as
     * getManufacturer_Code and setManufacturer_Code.
     */
    private String manufacturer_Code;
    /**
     * An int that stays 0 until setRet_code is called.
     */
    private int ret_code;
    /**
     * Defaults to false. Following the boolean convention, its getter is isFlag rather than
     * getFlag.
     */
    private boolean flag;
    private String trademark;
    private String engName;
    /**
     * Stored alongside img as a second independent string. Neither one is derived from the other.
     */
    private String sptmImg;
    private String jdms;

    /**
     * These four fields form their own block, and their accessors appear after jdms and packNum.
     */
    private String cddm;
    private String sd;
    private String sfwjbdy;
    /**
     * keyword is stored as one string, with no splitting into separate terms.
     */
    private String keyword;

    public String getSptmImg() {
        return sptmImg;
    }

    public void setSptmImg(String sptmImg) {
        this.sptmImg = sptmImg;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getProdAddr() {
        return prodAddr;
    }

    public void setProdAddr(String prodAddr) {
        this.prodAddr = prodAddr;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGd() {
        return gd;
    }

    public void setGd(String gd) {
        this.gd = gd;
    }

    public String getYcg() {
        return ycg;
    }

    public void setYcg(String ycg) {
        this.ycg = ycg;
    }

    public String getZzjb() {
        return zzjb;
    }

    public void setZzjb(String zzjb) {
        this.zzjb = zzjb;
    }

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getKd() {
        return kd;
    }

    public void setKd(String kd) {
        this.kd = kd;
    }

    public String getInPrice() {
        return inPrice;
    }

    public void setInPrice(String inPrice) {
        this.inPrice = inPrice;
    }

    public String getManufacturer_Code() {
        return manufacturer_Code;
    }

    public void setManufacturer_Code(String manufacturer_Code) {
        this.manufacturer_Code = manufacturer_Code;
    }

    public String getInStorageDate() {
        return inStorageDate;
    }

    public void setInStorageDate(String inStorageDate) {
        this.inStorageDate = inStorageDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getJdms() {
        return jdms;
    }

    public void setJdms(String jdms) {
        this.jdms = jdms;
    }

    public String getPackNum() {
        return packNum;
    }

    public void setPackNum(String packNum) {
        this.packNum = packNum;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCddm() {
        return cddm;
    }

    public void setCddm(String cddm) {
        this.cddm = cddm;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getSfwjbdy() {
        return sfwjbdy;
    }

    public void setSfwjbdy(String sfwjbdy) {
        this.sfwjbdy = sfwjbdy;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getManuName() {
        return manuName;
    }

    public void setManuName(String manuName) {
        this.manuName = manuName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getTrademark() {
        return trademark;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
