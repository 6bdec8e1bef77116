/*
 * Binds a RespMemberConsumeRecord.MemberBean to the item_member_resume row. It shows the phone,
 * the sum_amount formatted through the binding_member_record resource, and the cdate that
 * DateHelper converts to a long and then to text. The constructor maps the views once and ends in
 * invalidateAll. setMemberBean and invalidateAll set dirtyFlags bits under the instance lock and
 * request a rebind, after which executeBindings takes and clears the bits and rewrites all three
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
import com.velritia.cashiercounter.domain.response.RespMemberConsumeRecord;
import app.util.DateHelper;

public class ItemMemberResumeBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final TextView tvSumAmount;
	@NonNull
	public final TextView tvPhone;
	@NonNull
	public final TextView tvCdate;
	@Nullable
	private RespMemberConsumeRecord.MemberBean memberBean;

	// bit 0: bound member changed, bit 1: full rebind requested
	private long dirtyFlags = -1;

	public ItemMemberResumeBinding(@NonNull DataBindingComponent bindingComponent,
	                               @NonNull View root) {
		super(bindingComponent, root, 0);
		// There are four slots: 0 is the root, 1 is tvCdate, 2 is tvPhone and 3 is tvSumAmount. If
		// the layout's views are of other types, these casts fail.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.tvSumAmount = (TextView) bindings[3];
		this.tvSumAmount.setTag(null);
		this.tvPhone = (TextView) bindings[2];
		this.tvPhone.setTag(null);
		this.tvCdate = (TextView) bindings[1];
		this.tvCdate.setTag(null);
		setRootTag(root);
		// Forces bit 1 so that the first executeBindings fills all three views, even with no
		// member set.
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
		// Only variable id 14 is handled, and other ids return false with no change. A value of
		// another type for id 14 throws ClassCastException.
		if (14 == variableId) {
			setMemberBean((RespMemberConsumeRecord.MemberBean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setMemberBean(@Nullable RespMemberConsumeRecord.MemberBean memberBean) {
		this.memberBean = memberBean;
		synchronized (this) {
			// Set under the lock so a concurrent read-and-clear in executeBindings() cannot lose it.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}

	@Nullable
	public RespMemberConsumeRecord.MemberBean getMemberBean() {
		return memberBean;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false because no observable field was registered; the constructor passes 0 local
		// fields to super.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying and zeroing the flags together under the lock means a setMemberBean during the
		// writes sets a fresh bit and schedules another pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// A single read of the field keeps phone, amount and date from the same object.
		RespMemberConsumeRecord.MemberBean memberBean = this.memberBean;
		java.lang.String phone = null;
		java.lang.String sumAmount = null;
		java.lang.String sumAmountText = null;
		java.lang.String cdateText = null;
		long cdateValue = 0;
		java.lang.String cdate = null;

		// Either bit triggers the pass. After setMemberBean the flags are 1, after invalidateAll
		// they are 2, and 1 & 3 and 2 & 3 are both non-zero.
		if ((dirtyFlags & 3) != 0) {
			// A null member leaves phone, sumAmount and cdate null, but the amount formatting and
			// the date conversion still run on those nulls.
			if (memberBean != null) {
				phone = memberBean.getPhone();
				sumAmount = memberBean.getSum_amount();
				cdate = memberBean.getCdate();
			}
			sumAmountText = String.format(tvSumAmount.getResources().getString(R.string.binding_member_record), sumAmount);
			// The date goes through two DateHelper steps, string to long and then long to text.
			// Only the resulting text reaches tvCdate.
			cdateValue =
					DateHelper.parseLongOrZero(cdate);
			cdateText =
					DateHelper.formatEpochSeconds(cdateValue);
		}
		// batch finished
		if ((dirtyFlags & 3) != 0) {
			TextViewBindingAdapter.setText(this.tvSumAmount, sumAmountText);
			TextViewBindingAdapter.setText(this.tvPhone, phone);
			TextViewBindingAdapter.setText(this.tvCdate, cdateText);
		}
	}

	@NonNull
	public static ItemMemberResumeBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMemberResumeBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemMemberResumeBinding) DataBindingUtil.inflate(inflater, R.layout.item_member_resume, root, attachToRoot,
				bindingComponent);
	}

	@NonNull
	public static ItemMemberResumeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMemberResumeBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.item_member_resume, null, false), bindingComponent);
	}

	@NonNull
	public static ItemMemberResumeBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMemberResumeBinding bind(@NonNull View view,
	                                           @Nullable DataBindingComponent bindingComponent) {
		// The root must carry the tag layout/item_member_resume_0. Any other tag throws a
		// RuntimeException naming the tag found.
		if (!"layout/item_member_resume_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemMemberResumeBinding(bindingComponent, view);
	}
}
