/*
 * Mutable holder for a goods item's spec entries, storing and returning the list as given.
 */
package app.goods;

import com.velritia.cashiercounter.domain.response.GoodsItem;

import java.util.List;

public class GoodsSpecHolder {

  private List<GoodsItem.SpecDataBean> specs;

  public List<GoodsItem.SpecDataBean> getSpecs() {
    return specs;
  }

  public void setSpecs(List<GoodsItem.SpecDataBean> specs) {
    this.specs = specs;
  }
}
