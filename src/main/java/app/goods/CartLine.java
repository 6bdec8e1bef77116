/*
 * Mutable holder for one cart line: a goods item, a count and a float price, each set
 * independently; nothing here derives the price from the count or the goods.
 */
package app.goods;

import com.velritia.cashiercounter.domain.response.GoodsItem;

public class CartLine {

  private int count;
  private float price;
  private GoodsItem goods;

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public float getPrice() {
    return price;
  }

  public void setPrice(float price) {
    this.price = price;
  }

  public GoodsItem getGoods() {
    return goods;
  }

  public void setGoods(GoodsItem goods) {
    this.goods = goods;
  }
}
