/*
 * Binds one member card record to a row of six text views. A caller gets an instance through
 * inflate or bind, then calls setMemberCard, or setVariable with the one id it accepts. The setter
 * stores the card, sets a dirty bit and asks for a rebind. Later, executeBindings reads the card's
 * getters once and writes each string into its text view. The mDirtyFlags bit field is the state
 * shared by the setter, invalidateAll, hasPendingBindings and executeBindings, and it is only read
 * or written while holding the instance lock.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.RespMemberCard;

public class ItemMemberCardBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null, so there are no included layouts and no views looked up by resource id;
     * mapBindings reaches all seven views through the layout's binding markers.
     */
    @android.support.annotation.Nullable private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 means the card changed and bit 0x2 means a full refresh was requested, as listed in
     * the mapping at the end. The initial all-ones value never reaches executeBindings, because
     * the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvPhone;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvCdate;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvName;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvSumConsumptionAmount;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvSumRechargeAmount;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvAmount;
    // variables
    @android.support.annotation.Nullable
    private RespMemberCard memberCard;

    public ItemMemberCardBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);

        // The 7 is the number of bound views, and the array order is fixed by the layout: index 0
        // is the root and 1 to 6 are the text views, matching the assignments below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once it has been mapped, so only the root keeps a tag,
        // which setRootTag then sets.
        this.mboundView0.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[1];
        this.tvPhone.setTag(null);
        this.tvCdate = (android.widget.TextView) bindings[2];
        this.tvCdate.setTag(null);
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvName.setTag(null);
        this.tvSumConsumptionAmount = (android.widget.TextView) bindings[4];
        this.tvSumConsumptionAmount.setTag(null);
        this.tvSumRechargeAmount = (android.widget.TextView) bindings[5];
        this.tvSumRechargeAmount.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[6];
        this.tvAmount.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost by
            // that, because 0x2 also falls inside the 0x3 mask that executeBindings tests, so
            // every view is rewritten anyway.
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // made before the next pass are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a setter or invalidateAll has run since executeBindings last
            // cleared the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is handled; any other id returns false and leaves memberCard untouched. A
        // value of the wrong class fails the cast with ClassCastException.
        if (14 == variableId) {
            setMemberCard((RespMemberCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMemberCard(@android.support.annotation.Nullable RespMemberCard memberCard) {
        // The field is written before the dirty bit is raised, so the pass triggered by that bit
        // sees the new card.
        this.memberCard = memberCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public RespMemberCard getMemberCard() {
        return memberCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (the super call passes 0), so there are
        // no field changes to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under one lock means a setter on another thread
            // either lands before the copy or leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberCardPhone = null;
        java.lang.String memberCardSumRechargeAmount = null;
        java.lang.String memberCardCdate = null;
        java.lang.String memberCardSumConsumptionAmount = null;
        java.lang.String memberCardAmount = null;
        // The field is read once into a local, so all six getters read the same card even if
        // setMemberCard runs meanwhile.
        com.velritia.cashiercounter.domain.response.RespMemberCard memberCard = this.memberCard;
        java.lang.String memberCardName = null;

        // The 0x3 mask passes when either the card changed (0x1) or a full refresh was asked
        // (0x2). For example, after the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // views are filled.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null card all six strings stay null, and the block below still writes
                // them, so a reused row does not keep the previous card's text.
                if (memberCard != null) {
                    memberCardPhone = memberCard.getPhone();
                    memberCardSumRechargeAmount = memberCard.getSumRechargeAmount();
                    memberCardCdate = memberCard.getCdate();
                    memberCardSumConsumptionAmount = memberCard.getSumConsumptionAmount();
                    memberCardAmount = memberCard.getAmount();
                    memberCardName = memberCard.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvPhone, memberCardPhone);
            TextViewBindingAdapter.setText(this.tvCdate, memberCardCdate);
            TextViewBindingAdapter.setText(this.tvName, memberCardName);
            TextViewBindingAdapter.setText(this.tvSumConsumptionAmount, memberCardSumConsumptionAmount);
            TextViewBindingAdapter.setText(this.tvSumRechargeAmount, memberCardSumRechargeAmount);
            TextViewBindingAdapter.setText(this.tvAmount, memberCardAmount);
        }
    }
    @android.support.annotation.NonNull
    public static ItemMemberCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemMemberCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_membercard, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemMemberCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemMemberCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // These forms inflate with no parent and without attaching, then go through bind, so the
        // tag check below also applies to them.
        return bind(inflater.inflate(R.layout.item_membercard, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemMemberCardBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemMemberCardBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from another layout throws a
        // RuntimeException that names the tag it found.
        if (!"layout/item_membercard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemberCardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): memberCard
        flag 1 (0x2L): null
    flag mapping end*/
}
