/*
 * Holds one account-and-store record as plain fields, each with a public getter and setter, and no
 * logic of its own. LoginActivity builds it with Gson straight from a login response and stores it
 * in AppSession. There are no naming annotations, so each field name must match its JSON key
 * exactly, underscores included. Nearly every value is kept as a String, including prices, income,
 * coordinates, dates and yes/no flags; only numcashier and guanggunum are int. Nothing is checked
 * or converted here, so callers must parse and check whatever they read.
 */
package com.velritia.cashiercounter.domain.response;

public class User {

    /**
     * Any String field whose key is absent from the response stays null, so readers must handle
     * null before using the value.
     */
    private String id;//	主键
    private String store_name;//	店铺名称
    private String province;//	省
    private String city;//	市
    private String district;//	区
    private String address;//	详细地址
    /**
     * The price is kept as text, so it must be parsed before it can be compared or summed.
     */
    private String capita_price;//	平均消费价格
    /**
     * Both coordinates are Strings and must be parsed to numbers before any distance or map
     * calculation.
     */
    private String location_x;//	经度
    private String location_y;//	纬度
    /**
     * The big and mid category ids pair with category_big_name and category_mid_name further down;
     * there is no name field for the small category.
     */
    private String category_big;//	所属行业大ID
    private String category_mid;//	所属行业中ID
    private String category_small;//	所属行业小ID
    /**
     * The display text for this id is held separately in status_name.
     */
    private String status;//	主体类型ID
    private String phone;//	登陆账号（手机）
    private String password;//	密码
    private String sale_userid;//	店员主账号ID
    private String certsale_userid;//	加盟主ID
    private String info_url;//	主体信息URL
    private String img_url;//	主体图片URL
    private String showimg_id;//	门头照片ID
    private String erweima;//	固定二维码微信ID
    private String payqrcode;//	付款码二维码微信ID
    private String authqrcode;//	授权二维码微信ID
    private String fansid;
    private String pass_time;//	认证时间
    private String uuid;//	唯一识别码
    /**
     * The creation, update and pass_time values are kept as raw strings; nothing here parses them
     * or fixes their format.
     */
    private String cdate;//	创建时间
    private String cuid;//	创建人ID
    private String udate;//	更新时间
    private String status_name;//主体类型名

    /**
     * These four flags are Strings, not booleans, and no allowed values are set here, so any test
     * must compare against the exact text the server sends.
     */
    private String is_valid;	//是否为会员店
    private String is_switch;	//是否支持收银台
    private String is_gold;//是否支持余额宝
    private String is_sign;	//是否签约

    /**
     * The *_name fields carry display names beside the codes in province, city and district; the
     * two sets are filled independently, so one can be present without the other.
     */
    private String province_name ;	//省
    private String city_name ;	//市
    private String district_name ;	//区
    private String mainstore_id ;	//智能收银主 店ID
    private String category_big_name ;	//所属行业大类名称
    private String category_mid_name ;	//所属行业中类名称

    private String from_type;
    public String getFrom_type() {
		return from_type;
	}

	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}

	/**
	 * The value is held as a single raw String, not as a list, so any structure inside it must be
	 * decoded by the reader.
	 */
	private String money_list;
    
    public String getMoney_list() {
		return money_list;
	}
	
	public void setMoney_list(String money_list) {
		this.money_list = money_list;
	}
	
	/**
	 * The tx_pwd field is declared further down the class; Java lets a method use a field declared
	 * after it, and Gson's mapping does not depend on where a field sits.
	 */
	public String getTx_pwd() {
		return tx_pwd;
	}
	
	public void setTx_pwd(String tx_pwd) {
		this.tx_pwd = tx_pwd;
	}

	/**
	 * As an int, a missing key leaves this at 0, and a non-numeric JSON value makes the Gson parse
	 * fail instead of storing text.
	 */
	private int numcashier ;	//收银员个数
    private String shutdown ;	//微信小店是否关闭
    /**
     * Income amounts arrive as text, for example "12.50", and must be parsed before any
     * arithmetic.
     */
    private String income_total ;//总收入
    private String income_kt ;//可提取

    private String is_cashmsg ;//是否收银短信
    /**
	 * @return the numcashier
	 */
	public int getNumcashier() {
		return numcashier;
	}

	/**
	 * @param numcashier the numcashier to set
	 */
	public void setNumcashier(int numcashier) {
		this.numcashier = numcashier;
	}

	/**
	 * This is another int field, so it also defaults to 0 when its key is absent.
	 */
	private int guanggunum ;	//已关注公众号个数
    private String tx_pwd ;	//提现密码
    /**
     * Each status field is paired with a *_cdate field, and both are stored as plain strings.
     */
    private String boost_status ;	//是否用使用了微信助力
    private String boost_cdate ;
    private String daijin_status ;	//微信代金券是否开通
    private String daijin_cdate ;
    private String vip_level ;	//收银vip等级
    private String is_spe ;	//是否是特殊账号
    /**
     * Both fields hold JSON text rather than parsed objects, so readers must decode them
     * themselves.
     */
    private String pic_json ;	//图文列表
    private String con_json ;	//文本列表
    private String opening_time ;	//微信小店开张时间
    private String byfriends ;	//介绍人
    /**
     * This number is separate from phone, which holds the login account.
     */
    private String mobile ;	//介绍人手机号码

    private String xq_type ;	//发票行情抬头
    private String details ;	//发票行情公司全称
    
    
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

	public String getId() {
		return id;
	}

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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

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

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	public String getIs_switch() {
		return is_switch;
	}

	public void setIs_switch(String is_switch) {
		this.is_switch = is_switch;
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

	/**
	 * The accessors for open_card_status and card_service_charge come before those fields are
	 * declared further down.
	 */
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

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getCategory_big_name() {
		return category_big_name;
	}

	public void setCategory_big_name(String category_big_name) {
		this.category_big_name = category_big_name;
	}

	public String getCategory_mid_name() {
		return category_mid_name;
	}

	public void setCategory_mid_name(String category_mid_name) {
		this.category_mid_name = category_mid_name;
	}

	private String open_card_status ;	//会员卡开通状态
    private String card_service_charge ;	//会员卡手续费
    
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

    /**
     * The token is kept as a plain String from the same response, and nothing here tracks when it
     * expires.
     */
    private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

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

	/**
	 * The weixin_id field is declared after its accessors.
	 */
	public String getWeixin_id() {
		return weixin_id;
	}

	public void setWeixin_id(String weixin_id) {
		this.weixin_id = weixin_id;
	}

	public String getShutdown() {
		return shutdown;
	}

	public void setShutdown(String shutdown) {
		this.shutdown = shutdown;
	}

	private String weixin_id;//微信ID

	/**
	 * @return the guanggunum
	 */
	public int getGuanggunum() {
		return guanggunum;
	}

	/**
	 * @param guanggunum the guanggunum to set
	 */
	public void setGuanggunum(int guanggunum) {
		this.guanggunum = guanggunum;
	}
}
