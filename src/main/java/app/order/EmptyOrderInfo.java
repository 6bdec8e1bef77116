/*
 * OrderInfo that keeps only a note. Specs passed in are dropped, and getSpecs and
 * toCreateOrderBeans both return null rather than an empty list.
 */
package app.order;

import com.velritia.cashiercounter.domain.response.GoodsItem.SpecDataBean;
import com.velritia.cashiercounter.feature.pay.bean.CreateOrderBean;

import java.util.List;

public class EmptyOrderInfo implements OrderInfo {

  private String note;

  @Override
  public void setSpecs(List<SpecDataBean> specs) {

  }

  @Override
  public List<SpecDataBean> getSpecs() {
    return null;
  }

  @Override
  public void setNote(String note) {
    this.note = note;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public List<CreateOrderBean> toCreateOrderBeans() {
    return null;
  }
}
