/*
 * Lists member cards and highlights the one last tapped. A tap redraws the old and new rows and
 * reports the tapped card and its position to the click listener, if one is set.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.RespMemberCard;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemMemberCardBinding;

import java.util.List;

/**
 * Function: 会员卡Adapter
 */
public class MemberCardAdapter extends BaseRecyclerAdapter<ItemMemberCardBinding, RespMemberCard> {

  public MemberCardAdapter(Context context, List<RespMemberCard> items) {
    super(context, items);
  }

  @Override
  public BindingViewHolder<ItemMemberCardBinding> onCreateItemView(ViewGroup parent, int viewType) {
    ItemMemberCardBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_membercard, parent, false);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindItemView(BindingViewHolder<ItemMemberCardBinding> holder, int position) {
    holder.getBinding().setMemberCard(items.get(position));
    // Only the row at currentPosition is tinted; recycled rows are reset to transparent.
    int color = currentPosition == position ? R.color.divider_color : R.color.transparent;
    holder.getBinding().getRoot().setBackgroundResource(color);
  }

  @Override
  protected void onItemClick(int position) {
    notifyItemChanged(currentPosition);
    currentPosition = position;
    notifyItemChanged(currentPosition);
    // Called after currentPosition is updated, so the listener gets the newly tapped card.
    if (onItemClickListener != null) {
      onItemClickListener.onSelect(items.get(currentPosition), currentPosition);
    }
  }
}
