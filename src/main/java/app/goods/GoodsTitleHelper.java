/*
 * Derives display state from a goods item: a non-null id means editing, and status "0" means off
 * shelf. A null item counts as new and as not off shelf.
 */
package app.goods;

import android.text.TextUtils;

import com.velritia.cashiercounter.domain.response.GoodsItem;

public class GoodsTitleHelper {
  public String getTitle(GoodsItem goods) {
    return goods != null && goods.getId() != null ? "编辑商品" : "新增商品";
  }

  public boolean isOffShelf(GoodsItem goods) {
    return goods != null && TextUtils.equals("0", goods.getStatus());
  }
}
