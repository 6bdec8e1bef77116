/*
 * Lists a member's charge records. The phone and name in every row come from the one card set
 * through setCard, not from the record. The last tapped row is highlighted and reported to the
 * click listener.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.RespMemberCard;
import com.velritia.cashiercounter.domain.response.RespMemberChargeRecord;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemMemberChargeBinding;

import java.util.List;

public class MemberChargeAdapter extends BaseRecyclerAdapter<ItemMemberChargeBinding, RespMemberChargeRecord.MemberBean> {
  /**
   * Shared by all rows. setCard does not redraw, so rows already bound keep the previous card's
   * phone and name until they are bound again.
   */
  private RespMemberCard card;

  public MemberChargeAdapter(Context context, List<RespMemberChargeRecord.MemberBean> items) {
    super(context, items);
  }

  public void setCard(RespMemberCard card) {
    this.card = card;
  }

  @Override
  public BindingViewHolder<ItemMemberChargeBinding> onCreateItemView(ViewGroup parent, int viewType) {
    ItemMemberChargeBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_member_charge, parent, false);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindItemView(BindingViewHolder<ItemMemberChargeBinding> holder, int position) {
    holder.getBinding().setMemberBean(items.get(position));
    // With no card set, these two views are left as the binding fills them.
    if (card != null) {
      holder.getBinding().tvPhone.setText(card.getPhone());
      holder.getBinding().tvName.setText(card.getName());
    }
    int color = currentPosition == position ? R.color.light_light_gray : R.color.transparent;
    holder.getBinding().getRoot().setBackgroundResource(color);
  }

  @Override
  protected void onItemClick(int position) {
    // The old row is redrawn before currentPosition moves, so its highlight is cleared; then the
    // new row is redrawn and reported.
    notifyItemChanged(currentPosition);
    currentPosition = position;
    notifyItemChanged(currentPosition);
    if (onItemClickListener != null) {
      onItemClickListener.onSelect(items.get(currentPosition), currentPosition);
    }
  }
}
