/*
 * Binds a GoodsStock to the item_goods_stock row, copying its food name and class name into two
 * TextViews. The constructor maps four views once and ends in invalidateAll. After that,
 * setGoodsStock and invalidateAll mark bits in dirtyFlags under the instance lock and request a
 * rebind. executeBindings later takes and clears those bits and writes both names. tvStock is
 * found by id and exposed as public, but it is never written here.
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
import com.velritia.cashiercounter.domain.response.GoodsStock;

public class ItemGoodsStockBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// tvStock has an id but no bound value, so it is registered here to land in slot 3, after
		// the root and the two bound views.
		sViewsWithIds.put(R.id.tv_stock, 3);
	}

	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final TextView tvFoodName;
	@NonNull
	private final TextView tvClassName;
	@NonNull
	public final TextView tvStock;
	@Nullable
	private GoodsStock goodsStock;

	// bit 0: bound stock changed, bit 1: full rebind requested
	private long dirtyFlags = -1;

	public ItemGoodsStockBinding(@NonNull DataBindingComponent bindingComponent,
	                             @NonNull View root) {
		super(bindingComponent, root, 0);
		// Slot 0 is the root, slots 1 and 2 are the tagged bound views, and slot 3 is tvStock. The
		// casts must match the layout's view types, or they throw ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.tvFoodName = (TextView) bindings[1];
		// Views found by their binding tag have it cleared. tvStock was found by id and keeps its
		// tag.
		this.tvFoodName.setTag(null);
		this.tvClassName = (TextView) bindings[2];
		this.tvClassName.setTag(null);
		this.tvStock = (TextView) bindings[3];
		setRootTag(root);
		// A fresh binding therefore always has pending work, so the first pass writes both names
		// even when no GoodsStock is set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites any pending flag with bit 1, which the mask 3 in executeBindings() treats
			// as a full rebind.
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
		// Only variable id 11 is handled, and other ids return false with no change. A value for
		// id 11 that is not a GoodsStock throws ClassCastException.
		if (11 == variableId) {
			setGoodsStock((GoodsStock) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setGoodsStock(@Nullable GoodsStock goodsStock) {
		this.goodsStock = goodsStock;
		synchronized (this) {
			// Set under the lock so that a concurrent read-and-clear in executeBindings() cannot
			// drop it.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.goods);
		super.requestRebind();
	}

	@Nullable
	public GoodsStock getGoodsStock() {
		return goodsStock;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Taking and zeroing the flags in one locked step means a setGoodsStock during the writes
		// leaves a new bit and schedules a further pass.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// A single read of the field keeps both names from the same object, even if the setter
		// runs meanwhile.
		GoodsStock goodsStock = this.goodsStock;
		java.lang.String className = null;
		java.lang.String foodName = null;

		// Either bit triggers the pass: a setGoodsStock leaves the flags at 1 and invalidateAll
		// leaves them at 2, and 1 & 3 and 2 & 3 are both non-zero.
		if ((dirtyFlags & 3) != 0) {
			// A null GoodsStock leaves both names null, so null text is passed to both TextViews.
			if (goodsStock != null) {
				className = goodsStock.getClassName();
				foodName = goodsStock.getFoodName();
			}
		}
		// batch finished
		if ((dirtyFlags & 3) != 0) {
			TextViewBindingAdapter.setText(this.tvFoodName, foodName);
			TextViewBindingAdapter.setText(this.tvClassName, className);
		}
	}

	@NonNull
	public static ItemGoodsStockBinding inflate(@NonNull LayoutInflater inflater,
	                                            @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemGoodsStockBinding inflate(@NonNull LayoutInflater inflater,
	                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemGoodsStockBinding) DataBindingUtil.inflate(inflater, R.layout.item_goods_stock, root, attachToRoot,
				bindingComponent);
	}

	@NonNull
	public static ItemGoodsStockBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemGoodsStockBinding inflate(@NonNull LayoutInflater inflater,
	                                            @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.item_goods_stock, null, false), bindingComponent);
	}

	@NonNull
	public static ItemGoodsStockBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemGoodsStockBinding bind(@NonNull View view,
	                                         @Nullable DataBindingComponent bindingComponent) {
		// The root must carry the tag layout/item_goods_stock_0. Any other tag throws a
		// RuntimeException naming the tag found.
		if (!"layout/item_goods_stock_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemGoodsStockBinding(bindingComponent, view);
	}
}
