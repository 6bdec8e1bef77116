/*
 * Binds a RespMemberChargeRecord.MemberBean to the item_member_charge row. Phone and name are
 * shown as they are, amount and add_amount go through the binding_member_record string resource,
 * and DateHelper turns cdate into a long and then into text. The constructor maps six views and
 * ends in invalidateAll. setMemberBean and invalidateAll set dirtyFlags bits under the instance
 * lock and request a rebind. executeBindings later takes and clears those bits and writes all five
 * TextViews.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.RespMemberChargeRecord;
import app.util.DateHelper;

public class ItemMemberChargeBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final TextView tvAmount;
	@NonNull
	private final TextView tvAddAmount;
	@NonNull
	private final TextView tvCdate;
	@NonNull
	public final TextView tvPhone;
	@NonNull
	public final TextView tvName;
	@Nullable
	private RespMemberChargeRecord.MemberBean memberBean;

	// bit 0: bound member changed, bit 1: full rebind requested
	private long dirtyFlags = -1;

	public ItemMemberChargeBinding(@NonNull DataBindingComponent bindingComponent,
	                               @NonNull View root) {
		super(bindingComponent, root, 0);
		// There are six slots: 0 is the root and 1 to 5 are the TextViews in the layout's tag
		// order, not field order. For example, tvPhone is slot 1 and tvCdate is slot 5.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.tvAmount = (TextView) bindings[2];
		this.tvAmount.setTag(null);
		this.tvAddAmount = (TextView) bindings[3];
		this.tvAddAmount.setTag(null);
		this.tvCdate = (TextView) bindings[5];
		this.tvCdate.setTag(null);
		this.tvPhone = (TextView) bindings[1];
		this.tvPhone.setTag(null);
		this.tvName = (TextView) bindings[4];
		this.tvName.setTag(null);
		setRootTag(root);
		// Bit 1 makes the first pass write all five views, including the formatted texts, before
		// any member is set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only variable id 14 is handled, and other ids return false. A value of another type for
		// id 14 throws ClassCastException.
		if (14 == variableId) {
			setMemberBean((RespMemberChargeRecord.MemberBean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setMemberBean(@Nullable RespMemberChargeRecord.MemberBean memberBean) {
		this.memberBean = memberBean;
		synchronized (this) {
			// Set under the lock so a concurrent read-and-clear in executeBindings() cannot lose it.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}

	@Nullable
	public RespMemberChargeRecord.MemberBean getMemberBean() {
		return memberBean;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The constructor registers no observable fields (it passes 0 to super), so no field
		// change is ever handled.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Taking and zeroing the flags in one locked step means a setMemberBean during the writes
		// leaves a fresh bit and schedules another pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// A single read of the field keeps all five texts from the same member object, even if the
		// setter runs meanwhile.
		RespMemberChargeRecord.MemberBean memberBean = this.memberBean;
		java.lang.String addAmountText = null;
		java.lang.String cdateText = null;
		java.lang.String amountText = null;
		java.lang.String amount = null;
		java.lang.String name = null;
		java.lang.String cdate = null;
		java.lang.String phone = null;
		java.lang.String add_amount = null;
		long cdateValue = 0;

		// Mask 3 matches either the member-changed bit or the full-rebind bit. With flags of 0,
		// nothing is recomputed or written.
		if ((dirtyFlags & 3) != 0) {
			// With a null member every raw field stays null, yet the two formatted amounts and the
			// date are still computed from those nulls.
			if (memberBean != null) {
				phone = memberBean.getPhone();
				add_amount = memberBean.getAdd_amount();
				cdate = memberBean.getCdate();
				amount = memberBean.getAmount();
				name = memberBean.getName();
			}
			// Both amounts use the same binding_member_record resource, each formatted with its
			// own raw string.
			addAmountText = String.format(tvAddAmount.getResources().getString(R.string.binding_member_record), add_amount);
			// The date string is first converted to a long by DateHelper. That long, not the raw
			// string, is what formatEpochSeconds renders for tvCdate.
			cdateValue =
					DateHelper.parseLongOrZero(cdate);
			amountText = String.format(tvAmount.getResources().getString(R.string.binding_member_record), amount);
			cdateText =
					DateHelper.formatEpochSeconds(cdateValue);
		}
		// batch finished
		if ((dirtyFlags & 3) != 0) {
			TextViewBindingAdapter.setText(this.tvAmount, amountText);
			TextViewBindingAdapter.setText(this.tvAddAmount, addAmountText);
			TextViewBindingAdapter.setText(this.tvCdate, cdateText);
			TextViewBindingAdapter.setText(this.tvPhone, phone);
			TextViewBindingAdapter.setText(this.tvName, name);
		}
	}

	@NonNull
	public static ItemMemberChargeBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMemberChargeBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemMemberChargeBinding) DataBindingUtil.inflate(inflater, R.layout.item_member_charge, root, attachToRoot,
				bindingComponent);
	}

	@NonNull
	public static ItemMemberChargeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMemberChargeBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.item_member_charge, null, false), bindingComponent);
	}

	@NonNull
	public static ItemMemberChargeBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMemberChargeBinding bind(@NonNull View view,
	                                           @Nullable DataBindingComponent bindingComponent) {
		// Only a root tagged layout/item_member_charge_0 is accepted. Any other tag throws a
		// RuntimeException naming the tag found.
		if (!"layout/item_member_charge_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemMemberChargeBinding(bindingComponent, view);
	}
}
