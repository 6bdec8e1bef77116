/*
 * Binds a member card summary on a payment screen from a RespVerifyMemberBean. The card name,
 * phone and card amount go straight into text views, and the discount is formatted through a
 * string resource into tvDiscount. tvBalance is found by id and exposed for other code; no
 * expression here writes to it. setMember stores the bean and sets flag 0x1, and invalidateAll
 * sets 0x2. executeBindings, run later by the data-binding framework, takes and clears the flags
 * and rewrites the four bound views when either flag is set. The bean is not observed, so later
 * edits to it appear only after setMember or invalidateAll.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.RespVerifyMemberBean;

public class IncludePayMemberBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tvBalance has no binding expression, so it is located by id and given slot 5, after the
        // five tagged views.
        sViewsWithIds.put(R.id.tv_balance, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The bound text views are private, so callers change them only by setting a member; of the
     * views, only tvBalance is public.
     */
    @NonNull
    private final TextView tvCardName;
    @NonNull
    private final TextView tvDiscount;
    @NonNull
    private final TextView tvPhone;
    @NonNull
    private final TextView tvCardAmount;
    @NonNull
    public final TextView tvBalance;

    @Nullable
    private RespVerifyMemberBean member;

    /**
     * -1L makes hasPendingBindings true from construction.
     */
    private long mDirtyFlags = -1L;

    public IncludePayMemberBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // No observable slots: the bean is held by reference only.
        super(bindingComponent, root, 0);
        // Six slots: root 0, tvCardName 1, tvDiscount 2, tvPhone 3, tvCardAmount 4, tvBalance 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCardName = (android.widget.TextView) bindings[1];
        this.tvCardName.setTag(null);
        this.tvDiscount = (android.widget.TextView) bindings[2];
        this.tvDiscount.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[3];
        this.tvPhone.setTag(null);
        this.tvCardAmount = (android.widget.TextView) bindings[4];
        this.tvCardAmount.setTag(null);
        // Unlike the bound views, tvBalance's tag is left as it is.
        this.tvBalance = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all flag inside the 0x3 mask, so all four bound views are
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 14 is accepted; any other id returns false.
            if (14 == variableId) {
                setMember((RespVerifyMemberBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setMember(@Nullable RespVerifyMemberBean Member) {
        this.member = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announced under BR.item to this binding's listeners, then a rebind is scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public RespVerifyMemberBean getMember() {
        return member;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No slot is registered, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock keeps flags raised during this bind for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String stringFormatTvDiscountAndroidStringBindingMemberDiscountCardInfoDiscount = null;
        java.lang.String cardCardInfoName = null;
        java.lang.String cardCardInfoDiscount = null;
        java.lang.String cardPhone = null;
        RespVerifyMemberBean member = this.member;
        java.lang.String cardCardAmount = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null member leaves all four strings null; the discount format below still runs
                // with that null argument.
                if (member != null) {
                    // read member.phone
                    cardPhone = member.getPhone();
                    // read member.cardAmount
                    cardCardAmount = member.getCard_amount();
                    // read member.cardInfoName
                    cardCardInfoName = member.getCard_info_name();
                    // read member.cardInfoDiscount
                    cardCardInfoDiscount = member.getCard_info_discount();
                }
                // read String.format(@string/binding_member_discount, member.cardInfoDiscount)
                stringFormatTvDiscountAndroidStringBindingMemberDiscountCardInfoDiscount = String.format(tvDiscount.getResources().getString(R.string.binding_member_discount), cardCardInfoDiscount);
        }
        // Same 0x3 mask as the read step, so the four views are always written together; tvBalance
        // is never written here.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvCardName, cardCardInfoName);
            TextViewBindingAdapter.setText(this.tvDiscount, stringFormatTvDiscountAndroidStringBindingMemberDiscountCardInfoDiscount);
            TextViewBindingAdapter.setText(this.tvPhone, cardPhone);
            TextViewBindingAdapter.setText(this.tvCardAmount, cardCardAmount);
        }
    }
    @NonNull
    public static IncludePayMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludePayMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludePayMemberBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.include_pay_member, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludePayMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludePayMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.include_pay_member, null, false), bindingComponent);
    }
    @NonNull
    public static IncludePayMemberBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludePayMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for include_pay_member is accepted; any other view throws.
        if (!"layout/include_pay_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludePayMemberBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): null
    flag mapping end*/
}
