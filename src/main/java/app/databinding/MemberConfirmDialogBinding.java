/*
 * Binds the member confirmation dialog layout to one ViewClickListener, which becomes the click
 * handler of the send-SMS, confirm and cancel views. setListener records a dirty bit and requests
 * a rebind. executeBindings then reads the bits under the object's lock and applies the handler.
 * The phone and SMS edit fields and their error texts are only exposed as fields and get no bound
 * values. Instances come from the static inflate or bind methods, which reach the constructor; it
 * maps the views and forces a first full rebind.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class MemberConfirmDialogBinding extends ViewDataBinding {
	@NonNull
	private final LinearLayout mboundView0;

	// bits of the bindings that still have to be rebound
	private long mDirtyFlags = -1;

	@NonNull
	public final TextView cancelView;
	@NonNull
	public final TextView confirmView;
	@NonNull
	public final EditText phoneEdit;
	@NonNull
	public final TextView phoneError;
	@NonNull
	public final TextView sendSmsView;
	@NonNull
	public final EditText smsEdit;
	@NonNull
	public final TextView smsError;
	@Nullable
	private ViewClickListener listener;
	/**
	 * Kept across rebinds; a new listener is set into the same handler instance.
	 */
	private ClickHandler mListenerClickAndroidViewViewOnClickListener;

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes =
					null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.et_phone, 4);
		sViewsWithIds.put(R.id.tv_error_phone, 5);
		sViewsWithIds.put(R.id.et_sms, 6);
		sViewsWithIds.put(R.id.tv_error_sms, 7);
	}

	/**
	 * Returning null from setListener for a null listener leaves the views with no click handler,
	 * instead of one that has no target.
	 */
	public static class ClickHandler implements android.view.View.OnClickListener {
		private ViewClickListener value;

		public ClickHandler setListener(ViewClickListener listener) {
			this.value = listener;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View view) {
			this.value.onClick(view);
		}
	}

	public MemberConfirmDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0
			);
		// Eight slots. Only the tag-bound views and the root have their tags cleared below; the
		// four id-mapped views are read as they are.
		Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
		this.cancelView = ((TextView) bindings[3]);
		this.cancelView.setTag(null);
		this.confirmView = ((TextView) bindings[2]);
		this.confirmView.setTag(null);
		this.phoneEdit = ((EditText) bindings[4]);
		this.sendSmsView = ((TextView) bindings[1]);
		this.sendSmsView.setTag(null);
		this.smsEdit = ((EditText) bindings[6]);
		this.mboundView0 = ((LinearLayout) bindings[0]);
		this.mboundView0.setTag(null);
		this.phoneError = ((TextView) bindings[5]);
		this.smsError = ((TextView) bindings[7]);
		setRootTag(root);
		// Starts with a pending full rebind so the click handlers are applied on the first
		// executeBindings.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
				// 0x2 alone is enough because executeBindings tests 0x3, which covers both the
				// listener bit and this bit.
				mDirtyFlags = 0x2L;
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
		// Only one variable id is handled; any other id returns false.
		if (3 == variableId) {
			setListener((ViewClickListener) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Takes effect on the next executeBindings. Passing null later clears the handlers on all
	 * three views.
	 */
	public void setListener(@Nullable ViewClickListener listener) {
		this.listener = listener;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.click);
		super.requestRebind();
	}
	@Nullable
	public ViewClickListener getListener() {
		return listener;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Snapshot and reset under the lock, so a concurrent setListener leaves its bit for
			// the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ViewClickListener listener = this.listener;
		android.view.View.OnClickListener listenerClickAndroidViewViewOnClickListener = null;

		// Example: setListener(null) sets 0x1. The condition then fails on the null listener, and
		// the three views below receive a null click listener.
		if (((dirtyFlags & 0x3L) != 0) && (listener != null)) {

				if (this.mListenerClickAndroidViewViewOnClickListener == null) {
					this.mListenerClickAndroidViewViewOnClickListener = new ClickHandler();
				}
				listenerClickAndroidViewViewOnClickListener = this.mListenerClickAndroidViewViewOnClickListener.setListener(listener);
		}
		if ((dirtyFlags & 0x3L) != 0) {

			// The same handler serves all three views, so the listener tells them apart by the
			// view passed to onClick.
			this.cancelView.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.confirmView.setOnClickListener(listenerClickAndroidViewViewOnClickListener);

			this.sendSmsView.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
		}
	}
	@NonNull
	public static MemberConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
	    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static MemberConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
	    return (MemberConfirmDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_member_confirm, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static MemberConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
	    return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static MemberConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
	    return bind(inflater.inflate(R.layout.dialog_member_confirm, null, false), bindingComponent);
	}
	@NonNull
	public static MemberConfirmDialogBinding bind(@NonNull View view) {
	  return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static MemberConfirmDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
	    // The root must carry this layout's tag; a root from any other layout throws a
	    // RuntimeException.
	    if (!"layout/dialog_member_confirm_0".equals(view.getTag())) {
	        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	    }
	    return new MemberConfirmDialogBinding(bindingComponent, view);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
