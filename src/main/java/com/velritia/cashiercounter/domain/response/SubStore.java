/*
 * Plain holder for a store record with fifty-seven String fields, each with a matching getter and
 * setter and no other behavior. Nothing here validates, converts or links fields. The class is
 * neither Parcelable nor observable, unlike Store, so as it stands it can't be written to a Parcel
 * or drive data-binding refreshes. Whatever fills it sets each value as a whole string, and
 * readers get that string back unchanged.
 */
package com.velritia.cashiercounter.domain.response;

public class SubStore {
    /**
     * Every field is a String, so any number, flag or date a field carries stays unparsed; a value
     * that is never set stays null.
     */
    private String id;
    private String store_name;
    private String phone;
    private String password;
    private String weixin_id;
    private String mainstore_id;
    private String sale_userid;
    private String certsale_userid;
    private String showimg_id;
    private String erweima;
    private String payqrcode;
    private String authqrcode;
    private String fansid;
    private String province;
    private String city;
    private String district;
    private String address;
    private String capita_price;
    /**
     * location_x and location_y are separate strings, and nothing here checks that both are set or
     * keeps them consistent.
     */
    private String location_x;
    private String location_y;
    /**
     * The three category levels are independent fields, and nothing here enforces any relation
     * between them.
     */
    private String category_big;
    private String category_mid;
    private String category_small;
    /**
     * status, is_valid and shutdown are independent strings; nothing here combines them or keeps
     * them consistent, so each caller decides how to read them together.
     */
    private String status;
    private String is_valid;
    private String pass_time;
    private String shutdown;
    private String income_total;
    private String income_kt;
    private String tx_pwd;
    private String from_type;
    private String money_list;
    private String is_cashmsg;
    /**
     * boost_status and boost_cdate, like daijin_status and daijin_cdate, are set independently, so
     * changing a status leaves its date untouched.
     */
    private String boost_status;
    private String boost_cdate;
    private String daijin_status;
    private String daijin_cdate;
    private String cdate;
    private String cuid;
    private String udate;
    private String uuid;
    private String open_card_status;
    private String card_service_charge;
    private String vip_level;
    private String is_spe;
    /**
     * pic_json and con_json are kept as raw text that this class never parses, so malformed
     * content only surfaces where a caller decodes it.
     */
    private String pic_json;
    private String con_json;
    private String opening_time;
    private String byfriends;
    private String mobile;
    private String xq_type;
    private String info_url;
    private String details;
    private String is_switch;
    private String is_gold;
    private String is_sign;
    private String access_token;


    /**
     * Getters return the stored reference as is, with no defaults, so an unset field reads as
     * null.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters assign without checks, so null, empty or repeated values are accepted and simply
     * overwrite the previous one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWeixin_id() {
        return weixin_id;
    }

    public void setWeixin_id(String weixin_id) {
        this.weixin_id = weixin_id;
    }

    public String getMainstore_id() {
        return mainstore_id;
    }

    public void setMainstore_id(String mainstore_id) {
        this.mainstore_id = mainstore_id;
    }

    public String getSale_userid() {
        return sale_userid;
    }

    public void setSale_userid(String sale_userid) {
        this.sale_userid = sale_userid;
    }

    public String getCertsale_userid() {
        return certsale_userid;
    }

    public void setCertsale_userid(String certsale_userid) {
        this.certsale_userid = certsale_userid;
    }

    public String getShowimg_id() {
        return showimg_id;
    }

    public void setShowimg_id(String showimg_id) {
        this.showimg_id = showimg_id;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }

    public String getPayqrcode() {
        return payqrcode;
    }

    public void setPayqrcode(String payqrcode) {
        this.payqrcode = payqrcode;
    }

    public String getAuthqrcode() {
        return authqrcode;
    }

    public void setAuthqrcode(String authqrcode) {
        this.authqrcode = authqrcode;
    }

    public String getFansid() {
        return fansid;
    }

    public void setFansid(String fansid) {
        this.fansid = fansid;
    }

    /**
     * Accessors do not follow field declaration order. The class has no order-dependent
     * serialization like Store's Parcel code, so this order affects nothing.
     */
    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCapita_price() {
        return capita_price;
    }

    public void setCapita_price(String capita_price) {
        this.capita_price = capita_price;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    public String getCategory_big() {
        return category_big;
    }

    public void setCategory_big(String category_big) {
        this.category_big = category_big;
    }

    public String getCategory_mid() {
        return category_mid;
    }

    public void setCategory_mid(String category_mid) {
        this.category_mid = category_mid;
    }

    public String getCategory_small() {
        return category_small;
    }

    public void setCategory_small(String category_small) {
        this.category_small = category_small;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPass_time() {
        return pass_time;
    }

    public void setPass_time(String pass_time) {
        this.pass_time = pass_time;
    }

    public String getShutdown() {
        return shutdown;
    }

    public void setShutdown(String shutdown) {
        this.shutdown = shutdown;
    }

    /**
     * income_total and income_kt are separate strings, and no code here relates one to the other.
     */
    public String getIncome_total() {
        return income_total;
    }

    public void setIncome_total(String income_total) {
        this.income_total = income_total;
    }

    public String getIncome_kt() {
        return income_kt;
    }

    public void setIncome_kt(String income_kt) {
        this.income_kt = income_kt;
    }

    public String getTx_pwd() {
        return tx_pwd;
    }

    public void setTx_pwd(String tx_pwd) {
        this.tx_pwd = tx_pwd;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getMoney_list() {
        return money_list;
    }

    public void setMoney_list(String money_list) {
        this.money_list = money_list;
    }

    public String getIs_cashmsg() {
        return is_cashmsg;
    }

    public void setIs_cashmsg(String is_cashmsg) {
        this.is_cashmsg = is_cashmsg;
    }

    public String getBoost_status() {
        return boost_status;
    }

    public void setBoost_status(String boost_status) {
        this.boost_status = boost_status;
    }

    public String getBoost_cdate() {
        return boost_cdate;
    }

    public void setBoost_cdate(String boost_cdate) {
        this.boost_cdate = boost_cdate;
    }

    public String getDaijin_status() {
        return daijin_status;
    }

    public void setDaijin_status(String daijin_status) {
        this.daijin_status = daijin_status;
    }

    public String getDaijin_cdate() {
        return daijin_cdate;
    }

    public void setDaijin_cdate(String daijin_cdate) {
        this.daijin_cdate = daijin_cdate;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getIs_spe() {
        return is_spe;
    }

    public void setIs_spe(String is_spe) {
        this.is_spe = is_spe;
    }

    public String getPic_json() {
        return pic_json;
    }

    public void setPic_json(String pic_json) {
        this.pic_json = pic_json;
    }

    public String getCon_json() {
        return con_json;
    }

    public void setCon_json(String con_json) {
        this.con_json = con_json;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    public String getByfriends() {
        return byfriends;
    }

    public void setByfriends(String byfriends) {
        this.byfriends = byfriends;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getXq_type() {
        return xq_type;
    }

    public void setXq_type(String xq_type) {
        this.xq_type = xq_type;
    }

    public String getInfo_url() {
        return info_url;
    }

    public void setInfo_url(String info_url) {
        this.info_url = info_url;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * cdate, cuid, udate and uuid are only set by whoever fills the object; nothing here stamps or
     * updates them when other setters run.
     */
    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getUdate() {
        return udate;
    }

    public void setUdate(String udate) {
        this.udate = udate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOpen_card_status() {
        return open_card_status;
    }

    public void setOpen_card_status(String open_card_status) {
        this.open_card_status = open_card_status;
    }

    public String getCard_service_charge() {
        return card_service_charge;
    }

    public void setCard_service_charge(String card_service_charge) {
        this.card_service_charge = card_service_charge;
    }

    /**
     * is_switch, is_valid, is_gold and is_sign are strings, not booleans. Unlike
     * Store.getIsTakeOut, there is no helper mapping them to true or false, so each caller must
     * choose which value counts as on.
     */
    public String getIs_switch() {
        return is_switch;
    }

    public void setIs_switch(String is_switch) {
        this.is_switch = is_switch;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getIs_gold() {
        return is_gold;
    }

    public void setIs_gold(String is_gold) {
        this.is_gold = is_gold;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * The class defines no equals, hashCode or toString. Two instances with identical values
     * therefore compare unequal, and printing one shows only the default object form.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

}
