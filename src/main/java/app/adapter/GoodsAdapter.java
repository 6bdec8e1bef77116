/*
 * Shows goods tiles with price, summed stock and an optional picture, and turns a tap into a cart
 * change. Binding works out each item's total stock in bindStock and stores it back on the item;
 * onItemClick later reads that stored value to refuse sold-out or short-stocked taps. A tap on a
 * single-spec item raises that spec's count in place and posts a CartLine on the default EventBus,
 * while weighed or multi-spec goods open a GoodsSelectDialog. filter narrows the shown items from
 * the copy kept by setData, matching on an IO scheduler and swapping the list on the main thread.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.feature.main.bill.dialog.GoodsSelectDialog;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;

import app.databinding.ItemGoodsBinding;
import app.goods.CartLine;
import io.reactivex.functions.Function;
import app.util.CashierPrefs;
import app.util.DecimalUtil;
import app.util.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import app.rx.IoScheduler;
import app.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsAdapter extends SwipeRecyclerAdapter<ItemGoodsBinding, GoodsItem> implements View.OnClickListener {

  /**
   * Unfiltered copy of the last list given to setData; filter always searches this list, so
   * narrowing and then widening the visible items never loses entries.
   */
  protected List<GoodsItem> originItems;

  /**
   * The stock text colours from the layout, restored before each bind.
   */
  private ColorStateList defaultStockColors;

  public GoodsAdapter(Context context) {
    super(context);
    super.clickMode = 16;
    super.spanCount = 16;
  }

  @Override
  public void setData(List<GoodsItem> datas, SwipeRecyclerView recyclerView) {
    super.setData(datas, recyclerView);
    // A separate list, so filter clearing and refilling items leaves this copy intact.
    this.originItems = new ArrayList<>(datas);
  }

  @Override
  public BindingViewHolder<ItemGoodsBinding> onCreateItemView(ViewGroup parent, int viewType) {
    ItemGoodsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_goods, parent, false);
    // Taken once, from the first inflated row; every row uses the same layout, so one capture
    // serves them all.
    if (defaultStockColors == null) {
      defaultStockColors = binding.tvStock.getTextColors();
    }
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindItemView(BindingViewHolder<ItemGoodsBinding> holder, int position) {
    GoodsItem goodsItem = items.get(position);
    ItemGoodsBinding binding = holder.getBinding();
    binding.setGoodsItem(goodsItem);
    // Hidden first because rows are recycled; bindStock or the sell-out flag below may show it
    // again.
    binding.imgSellOut.setVisibility(View.INVISIBLE);
    // The price comes from the first spec only, e.g. "12.00" with unit "kg" shows "12.00/kg"; an
    // empty unit leaves the bare price.
    String price = goodsItem.getSpec_data().get(0).getSale_price();
    if (!TextUtils.isEmpty(goodsItem.getUnit_name())) {
      price += "/" + goodsItem.getUnit_name();
    }

    bindStock(goodsItem, binding);

    binding.tvPrice.setText(price);
    if (goodsItem.isSellOut()) {
      binding.imgSellOut.setVisibility(View.VISIBLE);
    }
    // The preference is read on every bind with true as its default, so a change applies to rows
    // bound after it.
    if (CashierPrefs.getBoolean2("SHOWIAMGE", true)) {
      binding.imgGoods.setVisibility(View.VISIBLE);
      ImageLoader.loadImage(goodsItem.getPic_img(), R.mipmap.ic_default, binding.imgGoods);
    } else {
      binding.imgGoods.setVisibility(View.INVISIBLE);
    }
    // Applies the bound item now rather than on the next frame, so a recycled row does not briefly
    // show its previous item.
    binding.executePendingBindings();
  }

  /**
   * Sums the stock of all specs to three decimals and stores it on the item, where onItemClick
   * reads it. A spec without stock tracking makes the total "-1" and ends the loop. Below 10, a
   * positive total is painted red, exactly 0 shows the sell-out image and a negative total hides
   * the text. For example, specs of 4 and 3.5 give "7.5" in red. With no specs the total stays
   * "0".
   */
  private void bindStock(GoodsItem goodsItem, ItemGoodsBinding binding) {
    String sumStock = "0";
    for (GoodsItem.SpecDataBean specDataBean : goodsItem.getSpec_data()) {
      if (!specDataBean.isStockOpen()) {
        sumStock = "-1";
        break;
      } else {
        sumStock = DecimalUtil.addStrings(sumStock, specDataBean.getStock(), 3);
      }
    }
    goodsItem.setStock(sumStock);
    binding.tvStock.setText(sumStock);
    binding.tvStock.setVisibility(View.VISIBLE);
    // Reset on every bind, since a recycled row may still carry the red colour.
    binding.tvStock.setTextColor(defaultStockColors);
    if (DecimalUtil.compareNumeric(sumStock, "10") < 0) {
      if (DecimalUtil.compareNumeric(sumStock, "0") > 0) {
        binding.tvStock.setTextColor(context.getResources().getColor(R.color.red));
      } else if (DecimalUtil.compareNumeric(sumStock, "0") == 0) {
        binding.imgSellOut.setVisibility(View.VISIBLE);
      } else {
        binding.tvStock.setVisibility(View.INVISIBLE);
      }
    }
  }


  @Override
  protected void onItemClick(int position) {
    GoodsItem goodsItem = items.get(position);
    String itemCount = "0";
    for (GoodsItem.SpecDataBean specDataBean : goodsItem.getSpec_data()) {
      itemCount = DecimalUtil.addStrings(specDataBean.getCount(), itemCount, 3);
    }
    if (goodsItem.isSellOut() || DecimalUtil.compareNumeric(goodsItem.getStock(), "0") == 0) {
      ToastUtil.show(context, "已售罄");
      return;
    } else if (!DecimalUtil.isEqualNumeric(goodsItem.getStock(), "-1") && DecimalUtil.compareNumeric(goodsItem.getStock(), itemCount) <= 0) {
      ToastUtil.show(context, "库存不足");
      return;
    }
    if (goodsItem.isWeightOpen()) {
      showSpecDialog(goodsItem);
    } else if (goodsItem.getSpec_data().size() == 1) {
      if (prepareSingleSpec(goodsItem)) {
        // Posted only when prepareSingleSpec accepted the tap; the count on the spec was already
        // raised there.
        CartLine cartLine = new CartLine();
        cartLine.setGoods(goodsItem);
        EventBus.getDefault().post(cartLine);
      }
    } else if (goodsItem.getSpec_data().size() > 1) {
      showSpecDialog(goodsItem);
    }
  }

  private void showSpecDialog(GoodsItem goodsItem) {
    GoodsSelectDialog mGoodsSelectDialog = new GoodsSelectDialog(context);
    mGoodsSelectDialog.setGoods(goodsItem);
    mGoodsSelectDialog.show();
  }

  /**
   * Raises the only spec's count by one. When tracked stock would leave 1 or less, it sets the
   * count to the whole stock instead: stock 2.5 with count 1.8 leaves 0.7, so the count becomes
   * 2.5. It returns false with a toast when the count already reaches the stock.
   */
  private boolean prepareSingleSpec(GoodsItem goodsItem) {
    GoodsItem.SpecDataBean spec_data = goodsItem.getSpec_data().get(0);
    String minStock = DecimalUtil.subtractStrings(spec_data.getStock(), spec_data.getCount(), 3);
    if (spec_data.isStockOpen() && DecimalUtil.compareNumeric(minStock, "1") <= 0) {
      if (DecimalUtil.compareNumeric(spec_data.getStock(), spec_data.getCount()) <= 0) {
        ToastUtil.show(context, "库存不足");
        return false;
      }
      spec_data.setCount(spec_data.getStock());
    } else {
      spec_data.setCount(DecimalUtil.addStrings(spec_data.getCount(), "1", 3));
    }
    return true;
  }

  /**
   * Matching is a case-sensitive substring test on the food name; an empty or null keyword
   * restores every original item. The result replaces items on the main thread and redraws the
   * whole list.
   */
  public void filter(String keyword) {
    Observable.just(keyword)
            .subscribeOn(IoScheduler.io())
            .map(new Function() {
              @Override
              public Object apply(@NonNull Object o) throws Exception {
                return filterItems((String) o);
              }

              private List<GoodsItem> filterItems(@NonNull String keyword) throws Exception {
                List<GoodsItem> result = new ArrayList<>();
                if (!TextUtils.isEmpty(keyword)) {
                  for (GoodsItem item : originItems) {
                    if (item.getFood_name().contains(keyword))
                      result.add(item);
                  }
                } else {
                  result.addAll(originItems);
                }
                return result;
              }
            })
            .observeOn(RxSchedulers.mainThread())

            .subscribe(new SimpleObserver() {
              @Override
              public void onNext(@NonNull Object value) {
                handleResult((List<GoodsItem>) value);
              }

              private void handleResult(@NonNull List<GoodsItem> result) {
                items.clear();
                items.addAll(result);
                notifyDataSetChanged();
              }

            });
  }

  public void refresh() {
  }
}
