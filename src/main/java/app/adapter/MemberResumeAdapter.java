/*
 * Lists a member's consumption records, with the last tapped row tinted light gray. A tap redraws
 * the previous and the new row, then passes the tapped record and position to the click listener
 * when one is set.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.domain.response.RespMemberConsumeRecord;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.ItemMemberResumeBinding;

import java.util.List;

/**
 * Function: 会员消费记录Adapter
 */
public class MemberResumeAdapter extends BaseRecyclerAdapter<ItemMemberResumeBinding, RespMemberConsumeRecord.MemberBean> {

  public MemberResumeAdapter(Context context, List<RespMemberConsumeRecord.MemberBean> items) {
    super(context, items);
  }

  @Override
  public BindingViewHolder<ItemMemberResumeBinding> onCreateItemView(ViewGroup parent, int viewType) {
    ItemMemberResumeBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_member_resume, parent, false);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindItemView(BindingViewHolder<ItemMemberResumeBinding> holder, int position) {
    holder.getBinding().setMemberBean(items.get(position));
    // Rows are recycled, so every bind sets the background, transparent for all but the selected
    // row.
    int color = currentPosition == position ? R.color.light_light_gray : R.color.transparent;
    holder.getBinding().getRoot().setBackgroundResource(color);
  }

  @Override
  protected void onItemClick(int position) {
    notifyItemChanged(currentPosition);
    currentPosition = position;
    notifyItemChanged(currentPosition);
    // Runs after the highlight moves, so the record passed is the one just tapped.
    if (onItemClickListener != null) {
      onItemClickListener.onSelect(items.get(currentPosition), currentPosition);
    }
  }
}
