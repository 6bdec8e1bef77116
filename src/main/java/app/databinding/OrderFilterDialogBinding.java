/*
 * Binds the order filter dialog layout to an observable OrderFilter and a ViewClickListener.
 * setFilter registers the filter so that its property notifications come back through
 * onFieldChange and onFilterChanged, which set per-property dirty bits; setListener sets its own
 * bit. executeBindings then copies the keyword and two dates into text views. It also attaches the
 * one listener to the buttons, the close icon, the five time radios and both date views. The
 * payment radios and the two radio groups are only mapped by id and receive nothing from these
 * bindings.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import app.order.binding.OrderFilter;

public class OrderFilterDialogBinding extends ViewDataBinding {
	@NonNull
	private final FrameLayout mboundView0;

	// bits of the bindings that still have to be rebound
	private long mDirtyFlags = -1;

	@NonNull
	public final Button confirmButton;
	@NonNull
	public final ImageView closeIcon;
	@NonNull
	public final RadioButton cashRadio;
	@NonNull
	public final TextView endDateView;
	@NonNull
	public final Button resetButton;
	@NonNull
	public final EditText searchEdit;
	@NonNull
	public final RadioButton memberRadio;
	@NonNull
	public final RadioButton payAllRadio;
	@NonNull
	public final RadioGroup payTypeGroup;
	@NonNull
	public final RadioButton radioTimeFifth;
	@NonNull
	public final RadioButton radioTimeFirst;
	@NonNull
	public final RadioButton radioTimeFourth;
	@NonNull
	public final RadioButton radioTimeSecond;
	@NonNull
	public final RadioButton radioTimeThird;
	@NonNull
	public final TextView startDateView;
	@NonNull
	public final RadioGroup timeTypeGroup;
	@NonNull
	public final RadioButton wxRadio;
	@NonNull
	public final RadioButton zfbRadio;
	@Nullable
	private OrderFilter filter;
	@Nullable
	private ViewClickListener listener;
	/**
	 * Reused across rebinds; only its target changes when a new listener arrives.
	 */
	private ClickHandler mListenerClickAndroidViewViewOnClickListener;

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes =
					null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.rg_time_type, 12);
		sViewsWithIds.put(R.id.rg_pay_type, 13);
		sViewsWithIds.put(R.id.rb_pay_all, 14);
		sViewsWithIds.put(R.id.rb_wx, 15);
		sViewsWithIds.put(R.id.rb_zfb, 16);
		sViewsWithIds.put(R.id.rb_cash, 17);
		sViewsWithIds.put(R.id.rb_member, 18);
	}

	public OrderFilterDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 1 reserves one observable local field, slot 0, which setFilter fills through
		// updateRegistration.
		super(bindingComponent, root, 1
			);
		// Nineteen slots. Views with bound attributes come from layout tags, which are cleared
		// below; the seven id-mapped views keep whatever they had.
		Object[] bindings = mapBindings(bindingComponent, root, 19, includes, sViewsWithIds);
		this.confirmButton = ((Button) bindings[10]);
		this.confirmButton.setTag(null);
		this.closeIcon = ((ImageView) bindings[1]);
		this.closeIcon.setTag(null);
		this.cashRadio = ((RadioButton) bindings[17]);
		this.endDateView = ((TextView) bindings[7]);
		this.endDateView.setTag(null);
		this.resetButton = ((Button) bindings[11]);
		this.resetButton.setTag(null);
		this.searchEdit = ((EditText) bindings[9]);
		this.searchEdit.setTag(null);
		this.memberRadio = ((RadioButton) bindings[18]);
		this.payAllRadio = ((RadioButton) bindings[14]);
		this.payTypeGroup = ((RadioGroup) bindings[13]);
		this.radioTimeFifth = ((RadioButton) bindings[2]);
		this.radioTimeFifth.setTag(null);
		this.radioTimeFirst = ((RadioButton) bindings[3]);
		this.radioTimeFirst.setTag(null);
		this.radioTimeFourth = ((RadioButton) bindings[6]);
		this.radioTimeFourth.setTag(null);
		this.radioTimeSecond = ((RadioButton) bindings[5]);
		this.radioTimeSecond.setTag(null);
		this.radioTimeThird = ((RadioButton) bindings[4]);
		this.radioTimeThird.setTag(null);
		this.startDateView = ((TextView) bindings[8]);
		this.startDateView.setTag(null);
		this.timeTypeGroup = ((RadioGroup) bindings[12]);
		this.wxRadio = ((RadioButton) bindings[15]);
		this.zfbRadio = ((RadioButton) bindings[16]);
		this.mboundView0 = ((FrameLayout) bindings[0]);
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
				// 0x10 is part of every mask tested in executeBindings (0x12, 0x1d, 0x11, 0x19,
				// 0x15), so this bit alone refreshes every view.
				mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		if (3 == variableId) {
			setListener((ViewClickListener) variable);
		}
		else if (15 == variableId) {
			setFilter((OrderFilter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setListener(@Nullable ViewClickListener listener) {
		this.listener = listener;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.click);
		super.requestRebind();
	}
	@Nullable
	public ViewClickListener getListener() {
		return listener;
	}
	/**
	 * Swaps the observed object in slot 0 before storing it. Notifications from a previously set
	 * filter stop reaching this binding, and those from the new one start.
	 */
	public void setFilter(@Nullable OrderFilter filter) {
		updateRegistration(0, filter);
		this.filter = filter;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.model);
		super.requestRebind();
	}
	@Nullable
	public OrderFilter getFilter() {
		return filter;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onFilterChanged((OrderFilter) object, fieldId);
		}
		return false;
	}
	/**
	 * Returning true tells the base class the change affects these bindings. A whole-object
	 * notification (_all) marks the filter bit, while sTime and eTime mark only their own bits.
	 * Any other notified property returns false and causes no rebind.
	 */
	private boolean onFilterChanged(OrderFilter filter, int fieldId) {
		switch (fieldId) {
			case BR._all: {
					synchronized(this) {
						mDirtyFlags |= 0x1L;
					}
					return true;
			}
			case BR.sTime: {
						synchronized(this) {
							mDirtyFlags |= 0x4L;
						}
						return true;
			}
			case BR.eTime: {
						synchronized(this) {
							mDirtyFlags |= 0x8L;
						}
						return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Snapshot and reset under the lock, so notifications arriving during this pass set bits
		// for the next one.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ViewClickListener listener = this.listener;
		OrderFilter filter = this.filter;
		java.lang.String startDateViewValue = null;
		java.lang.String endDateViewValue = null;
		java.lang.String searchEditValue = null;
		android.view.View.OnClickListener listenerClickAndroidViewViewOnClickListener = null;

		// Mask 0x12 is the listener bit or a full rebind. With a null listener the local stays
		// null, and the setOnClickListener calls below remove earlier handlers.
		if (((dirtyFlags & 0x12L) != 0) && (listener != null)) {

				if (this.mListenerClickAndroidViewViewOnClickListener == null) {
					this.mListenerClickAndroidViewViewOnClickListener = new ClickHandler();
				}
				listenerClickAndroidViewViewOnClickListener = this.mListenerClickAndroidViewViewOnClickListener.setListener(listener);
		}
		// 0x1d joins every bit that can change a text: filter, sTime, eTime and full rebind. A
		// null filter leaves all three strings null, which clears the texts.
		if ((dirtyFlags & 0x1dL) != 0) {

			// 0x11: only a filter swap, a whole-object notification or a full rebind refreshes the
			// keyword.
			if (((dirtyFlags & 0x11L) != 0) && (filter != null)) {
				searchEditValue = filter.getKeyword();
			}
			// 0x19 adds the eTime bit, so an eTime notification (0x8) alone refreshes
			// startDateView from getEndDate and leaves the keyword and endDateView as they are.
			if (((dirtyFlags & 0x19L) != 0) && (filter != null)) {
				startDateViewValue = filter.getEndDate();
			}
			// 0x15 adds the sTime bit, so an sTime notification (0x4) alone refreshes endDateView
			// from getStartDate.
			if (((dirtyFlags & 0x15L) != 0) && (filter != null)) {
				endDateViewValue = filter.getStartDate();
			}
		}
		// The single handler serves all ten views; the listener tells them apart by the view
		// passed to onClick.
		if ((dirtyFlags & 0x12L) != 0) {

			this.confirmButton.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.resetButton.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.closeIcon.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.radioTimeFirst.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.radioTimeSecond.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.radioTimeThird.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.radioTimeFourth.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.radioTimeFifth.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.startDateView.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.endDateView.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
		}
		// Each text is written only under the same mask that computed it, so a view whose bits are
		// clean keeps its current text.
		if ((dirtyFlags & 0x11L) != 0) {

			TextViewBindingAdapter.setText(this.searchEdit, searchEditValue);
		}
		if ((dirtyFlags & 0x19L) != 0) {

			TextViewBindingAdapter.setText(this.startDateView, startDateViewValue);
		}
		if ((dirtyFlags & 0x15L) != 0) {

			TextViewBindingAdapter.setText(this.endDateView, endDateViewValue);
		}
	}
	@NonNull
	public static OrderFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
	    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static OrderFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
	    return (OrderFilterDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_order_filter, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static OrderFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
	    return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static OrderFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
	    // Inflates without a parent, then goes through bind so the tag check applies here too.
	    return bind(inflater.inflate(R.layout.dialog_order_filter, null, false), bindingComponent);
	}
	@NonNull
	public static OrderFilterDialogBinding bind(@NonNull View view) {
	  return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static OrderFilterDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
	    // The root must carry this layout's tag; any other root throws a RuntimeException.
	    if (!"layout/dialog_order_filter_0".equals(view.getTag())) {
	        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	    }
	    return new OrderFilterDialogBinding(bindingComponent, view);
	}
	// Listener Stub Implementations
	public static class ClickHandler implements android.view.View.OnClickListener {
		private ViewClickListener value;

		/**
		 * Returning null for a null listener lets executeBindings install no click handler at all,
		 * rather than one with nothing to forward to.
		 */
		public ClickHandler setListener(ViewClickListener listener) {
			this.value = listener;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View view) {
			// Reached only with a non-null value, because executeBindings installs this handler
			// only after setListener has returned it.
			this.value.onClick(view);
		}
	}
}
