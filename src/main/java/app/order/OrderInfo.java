/*
 * Contract for an order's chosen spec items and note, and for turning those items into
 * order-creation beans.
 */
package app.order;

import com.velritia.cashiercounter.domain.response.GoodsItem.SpecDataBean;
import com.velritia.cashiercounter.feature.pay.bean.CreateOrderBean;

import java.util.List;

public interface OrderInfo {

  void setSpecs(List<SpecDataBean> specs);

  List<SpecDataBean> getSpecs();

  void setNote(String note);

  String getNote();

  List<CreateOrderBean> toCreateOrderBeans();
}
