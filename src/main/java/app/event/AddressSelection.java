/*
 * Mutable holder for an address choice: a province, city and county from the address picker, plus
 * a free-text detail line. Each field starts null and is set on its own, and nothing here checks
 * that the parts belong together.
 */
package app.event;

import com.velritia.cashiercounter.widget.picker.addresspicker.City;
import com.velritia.cashiercounter.widget.picker.addresspicker.County;
import com.velritia.cashiercounter.widget.picker.addresspicker.Province;

public class AddressSelection {
  private Province province;
  private City city;
  private County county;
  private String detail;

  public Province getProvince() {
    return province;
  }

  public void setProvince(Province province) {
    this.province = province;
  }

  public City getCity() {
    return city;
  }

  public void setCity(City city) {
    this.city = city;
  }

  public County getCounty() {
    return county;
  }

  public void setCounty(County county) {
    this.county = county;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }
}
