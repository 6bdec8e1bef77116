/*
 * Keeps the spec list and note as given, and converts the specs into order-creation beans on
 * request.
 */
package app.order;

import com.velritia.cashiercounter.domain.response.GoodsItem.SpecDataBean;
import com.velritia.cashiercounter.feature.pay.bean.CreateOrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoImpl implements OrderInfo {

  private List<SpecDataBean> specs;
  private String note;

  @Override
  public void setSpecs(List<SpecDataBean> specs) {
    // The list is kept by reference, so later changes to the caller's list show up in the beans.
    this.specs = specs;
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
  public List<SpecDataBean> getSpecs() {
    return specs;
  }

  @Override
  public List<CreateOrderBean> toCreateOrderBeans() {
    // Builds one bean per spec, in list order. A count of 3 becomes "3", and the spec's own id
    // becomes spec_id. A null list gives an empty list.
    List<CreateOrderBean> beans = new ArrayList<>();
    if (specs == null) return beans;
    for (SpecDataBean dataBean : specs) {
      CreateOrderBean orderBean = new CreateOrderBean();
      orderBean.setFood_id(dataBean.getFood_id());
      orderBean.setClass_id(dataBean.getClass_id());
      orderBean.setFood_num(String.valueOf(dataBean.getCount()));
      orderBean.setSpec_id(dataBean.getId());
      beans.add(orderBean);
    }
    return beans;
  }
}
