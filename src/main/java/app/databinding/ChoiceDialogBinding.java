/*
 * Binds a choice dialog layout to a ChoiceWidget.ChoiceItem and a ViewClickListener. The setters
 * store a value, set a dirty bit and request a rebind. executeBindings later copies the item's
 * value, title, description and label into four text views and attaches the listener to two of
 * them. Dirty bits are shared under the object's lock by the setters, invalidateAll,
 * hasPendingBindings and executeBindings. Instances come from the static inflate or bind methods,
 * which reach the constructor; it maps the views and forces a first full rebind.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.widget.ChoiceWidget;

public class ChoiceDialogBinding extends ViewDataBinding {
	@NonNull
	private final LinearLayout mboundView0;

	// bits of the bindings that still have to be rebound
	private long mDirtyFlags = -1;

	@NonNull
	public final ImageView choiceImage;
	@NonNull
	public final TextView descriptionView;
	@NonNull
	public final TextView labelView;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView valueView;
	@Nullable
	private ChoiceWidget.ChoiceItem choice;
	@Nullable
	private ViewClickListener listener;
	/**
	 * Kept across rebinds, so a new listener is set into the same handler instead of a new handler
	 * being created on every pass.
	 */
	private ClickHandler mListenerClickAndroidViewViewOnClickListener;

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes =
					null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.choice_img, 5);
	}

	/**
	 * Forwards clicks to the current ViewClickListener. setListener returns null for a null
	 * listener, so the caller installs no click handler at all rather than one with nothing to
	 * forward to.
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

	public ChoiceDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0
			);
		// Six slots. The bound views are found through their layout tags, which are cleared below;
		// choiceImage has no tag reset because it is found through sViewsWithIds.
		Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
		this.labelView = ((TextView) bindings[2]);
		this.labelView.setTag(null);
		this.choiceImage = ((ImageView) bindings[5]);
		this.descriptionView = ((TextView) bindings[3]);
		this.descriptionView.setTag(null);
		this.valueView = ((TextView) bindings[4]);
		this.valueView.setTag(null);
		this.titleView = ((TextView) bindings[1]);
		this.titleView.setTag(null);
		this.mboundView0 = ((LinearLayout) bindings[0]);
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Marks everything dirty so the first executeBindings fills every view even if no setter
		// is ever called.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
				// Setting only 0x4 is enough because every mask tested in executeBindings includes
				// it: 0x5 for the choice views and 0x6 for the click wiring.
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction, or after any setter, until executeBindings has taken and
			// cleared the flags.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		if (19 == variableId) {
			setChoice((ChoiceWidget.ChoiceItem) variable);
		}
		else if (3 == variableId) {
			setListener((ViewClickListener) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Stores the item and marks bit 0x1. The views change only on the next executeBindings, not
	 * inside this call.
	 */
	public void setChoice(@Nullable ChoiceWidget.ChoiceItem choice) {
		this.choice = choice;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.record);
		super.requestRebind();
	}
	@Nullable
	public ChoiceWidget.ChoiceItem getChoice() {
		return choice;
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

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Taking and zeroing the flags under the lock means a setter that runs during this
			// pass sets a fresh bit for the next pass instead of being cleared unseen.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ChoiceWidget.ChoiceItem choice = this.choice;
		java.lang.String valueViewValue = null;
		java.lang.String labelViewValue = null;
		int descriptionViewVisibility = 0;
		java.lang.String titleViewValue = null;
		int titleViewVisibility = 0;
		java.lang.String descriptionViewValue = null;
		ViewClickListener listener = this.listener;
		android.view.View.OnClickListener listenerClickAndroidViewViewOnClickListener = null;

		if ((dirtyFlags & 0x5L) != 0) {
			boolean choiceSingle = false;


			// With a null choice every text stays null and choiceSingle stays false. The texts are
			// emptied, the description is GONE and, because the title is empty, the title is GONE
			// too.
			if (choice != null) {
				valueViewValue = choice.getValue();
				choiceSingle = choice.isSingle();
				titleViewValue = choice.getTitle();
				descriptionViewValue = choice.getDescription();
				labelViewValue = choice.getLabel();
			}
			if ((dirtyFlags & 0x5L) != 0) {
				if (choiceSingle) {
					dirtyFlags |= 0x10L;
				} else {
					dirtyFlags |= 0x8L;
				}
			}


			// the description only shows for a single choice
			descriptionViewVisibility = ((choiceSingle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

		// Example: an item with isSingle true and title "" ends with the description VISIBLE and
		// the title GONE.
		boolean isTextUtilsIsEmptyTitleViewValue = TextUtils.isEmpty(titleViewValue);
			if ((dirtyFlags & 0x5L) != 0) {
				if (isTextUtilsIsEmptyTitleViewValue) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}


			// the title hides when it has no text
			titleViewVisibility = ((isTextUtilsIsEmptyTitleViewValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
		}
		// When the listener is null the local stays null, so the setOnClickListener calls below
		// remove any handler left from an earlier listener.
		if (((dirtyFlags & 0x6L) != 0) && (listener != null)) {

				if (this.mListenerClickAndroidViewViewOnClickListener == null) {
					this.mListenerClickAndroidViewViewOnClickListener = new ClickHandler();
				}
				listenerClickAndroidViewViewOnClickListener = this.mListenerClickAndroidViewViewOnClickListener.setListener(listener);
		}
		if ((dirtyFlags & 0x5L) != 0) {

			TextViewBindingAdapter.setText(this.labelView, labelViewValue);
			TextViewBindingAdapter.setText(this.descriptionView, descriptionViewValue);
			this.descriptionView.setVisibility(descriptionViewVisibility);
			TextViewBindingAdapter.setText(this.valueView, valueViewValue);
			TextViewBindingAdapter.setText(this.titleView, titleViewValue);
			this.titleView.setVisibility(titleViewVisibility);
		}
		// Only descriptionView and valueView receive clicks; titleView, labelView and choiceImage
		// get none.
		if ((dirtyFlags & 0x6L) != 0) {

			this.descriptionView.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
			this.valueView.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
		}
	}
	@NonNull
	public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
	    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
	    return (ChoiceDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_choice, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
	    return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
	    // Inflates without a parent, then goes through bind so the root tag check applies here
	    // too.
	    return bind(inflater.inflate(R.layout.dialog_choice, null, false), bindingComponent);
	}
	@NonNull
	public static ChoiceDialogBinding bind(@NonNull View view) {
	  return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ChoiceDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
	    // The root must carry this layout's tag; a view inflated from any other layout is rejected
	    // with a RuntimeException.
	    if (!"layout/dialog_choice_0".equals(view.getTag())) {
	        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	    }
	    return new ChoiceDialogBinding(bindingComponent, view);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
