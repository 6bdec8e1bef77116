/*
 * Binds one RespGoodsSellBean.SellBean to the item_goods_sell row, showing its sale, its class
 * name and a formatted total in three TextViews. The constructor maps the views once and ends in
 * invalidateAll. After that, setSellBean and invalidateAll set bits in dirtyFlags under the
 * instance lock and request a rebind. executeBindings later snapshots and clears those bits and
 * rewrites the views. tvFoodName and tvStock are public, but this class never writes them.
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
import com.velritia.cashiercounter.domain.response.RespGoodsSellBean;

public class ItemGoodsSellBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// These two views have ids but no bound value, so they are registered here to land in
		// binding slots 4 and 5, after the three bound views.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tv_food_name, 4);
		sViewsWithIds.put(R.id.tv_stock, 5);
	}

	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final TextView tvClassName;
	@NonNull
	private final TextView tvRecord;
	@NonNull
	public final TextView tvFoodName;
	@NonNull
	public final TextView tvSale;
	@NonNull
	public final TextView tvStock;
	@Nullable
	private RespGoodsSellBean.SellBean sellBean;

	// bit 0: bound bean changed, bit 1: full rebind requested
	private long dirtyFlags = -1;

	public ItemGoodsSellBinding(@NonNull DataBindingComponent bindingComponent,
	                            @NonNull View root) {
		super(bindingComponent, root, 0);
		// mapBindings fills six slots: 0 is the root, 1 to 3 are the tagged bound views, and 4 and
		// 5 come from sViewsWithIds. Each cast must match the layout's view type, or it throws
		// ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.rootLayout = (LinearLayout) bindings[0];
		// Views found by their binding tag have that tag cleared. tvFoodName and tvStock were
		// found by id, so they keep theirs.
		this.rootLayout.setTag(null);
		this.tvClassName = (TextView) bindings[1];
		this.tvClassName.setTag(null);
		this.tvRecord = (TextView) bindings[3];
		this.tvRecord.setTag(null);
		this.tvFoodName = (TextView) bindings[4];
		this.tvSale = (TextView) bindings[2];
		this.tvSale.setTag(null);
		this.tvStock = (TextView) bindings[5];
		setRootTag(root);
		// Sets bit 1 so that the first executeBindings writes all three views, even if no bean is
		// ever set.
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
		// Only variable id 14 is handled, and any other id returns false without a change. A value
		// of another type for id 14 fails the cast with ClassCastException.
		if (14 == variableId) {
			setSellBean((RespGoodsSellBean.SellBean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setSellBean(@Nullable RespGoodsSellBean.SellBean sellBean) {
		this.sellBean = sellBean;
		synchronized (this) {
			// The flag is set under the lock, so it is not lost when executeBindings() reads and
			// clears the flags at the same time.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}

	@Nullable
	public RespGoodsSellBean.SellBean getSellBean() {
		return sellBean;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Copying and zeroing the flags in one locked step means a setter that runs during the
		// view writes leaves a fresh bit and gets another pass.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// The field is read once, so all three views come from the same bean even if setSellBean
		// runs meanwhile.
		RespGoodsSellBean.SellBean sellBean = this.sellBean;
		java.lang.String sale = null;
		java.lang.String class_name = null;
		java.lang.String total = null;
		double dlevel = 0.0;

		// Mask 3 covers bit 0 (bean changed) and bit 1 (full rebind). After setSellBean the flags
		// are 1, and 1 & 3 = 1, so every view is recomputed. Flags of 0 skip both blocks.
		if ((dirtyFlags & 3) != 0) {
			// With a null bean, sale and class_name stay null and dlevel stays 0.0, so the total
			// text is still formatted, from 0.0.
			if (sellBean != null) {
				sale = sellBean.getSale();
				class_name = sellBean.getClass_name();
				dlevel = sellBean.getTotal();
			}
			total = String.format(tvRecord.getResources().getString(R.string.binding_member_record), dlevel);
		}
		// batch finished
		if ((dirtyFlags & 3) != 0) {
			TextViewBindingAdapter.setText(this.tvClassName, class_name);
			TextViewBindingAdapter.setText(this.tvRecord, total);
			TextViewBindingAdapter.setText(this.tvSale, sale);
		}
	}

	@NonNull
	public static ItemGoodsSellBinding inflate(@NonNull LayoutInflater inflater,
	                                           @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemGoodsSellBinding inflate(@NonNull LayoutInflater inflater,
	                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemGoodsSellBinding) DataBindingUtil.inflate(inflater, R.layout.item_goods_sell, root, attachToRoot,
				bindingComponent);
	}

	@NonNull
	public static ItemGoodsSellBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemGoodsSellBinding inflate(@NonNull LayoutInflater inflater,
	                                           @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.item_goods_sell, null, false), bindingComponent);
	}

	@NonNull
	public static ItemGoodsSellBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemGoodsSellBinding bind(@NonNull View view,
	                                        @Nullable DataBindingComponent bindingComponent) {
		// The root must carry the tag layout/item_goods_sell_0. Any other tag throws a
		// RuntimeException naming the tag found.
		if (!"layout/item_goods_sell_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemGoodsSellBinding(bindingComponent, view);
	}
}
