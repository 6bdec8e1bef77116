/*
 * Exposes the payment screen's views as typed fields and shows or hides parts of the screen
 * according to an Integer payment type. It also wires the confirm button to a caller-supplied
 * click handler. Each setter stores its value, raises a dirty bit and requests a rebind.
 * executeBindings later copies the bits under a lock, recomputes only the affected visibilities or
 * listener, and then binds the included member layout. The included member binding is treated as a
 * child: invalidation, pending checks and the lifecycle owner are all forwarded to it.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class PayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eighteen slots in total. Slot 1, the second LinearLayout, hosts one include, and the
        // include's binding is stored in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1,
                new String[]{"include_pay_member"},
                new int[]{8},
                new int[]{R.layout.include_pay_member});
        // The views found by id occupy slots 9 to 17. Unlike the tag-located views in slots 0 to
        // 7, the constructor does not clear their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title, 9);
        sViewsWithIds.put(R.id.txt_bill_num, 10);
        sViewsWithIds.put(R.id.txt_bill_amount, 11);
        sViewsWithIds.put(R.id.txt_sign, 12);
        sViewsWithIds.put(R.id.edt_discount, 13);
        sViewsWithIds.put(R.id.txt_pay_amount, 14);
        sViewsWithIds.put(R.id.txt_money_sign, 15);
        sViewsWithIds.put(R.id.edt_money, 16);
        sViewsWithIds.put(R.id.txt_change, 17);
    }

    @NonNull
    private final android.widget.LinearLayout layoutFirst;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.EditText discountEdit;
    @NonNull
    public final android.widget.EditText moneyEdit;
    @NonNull
    private final android.widget.LinearLayout layoutSecond;
    @NonNull
    public final android.widget.EditText inputEdit;
    @Nullable
    public final IncludePayMemberBinding payMember;
    @NonNull
    public final android.widget.LinearLayout panel;
    @NonNull
    private final android.widget.LinearLayout keyboardContainer;
    @NonNull
    public final android.widget.RelativeLayout infoPanel;
    @NonNull
    public final android.widget.TextView billAmountText;
    @NonNull
    public final android.widget.TextView billNumText;
    @NonNull
    public final android.widget.TextView changeText;
    @NonNull
    public final android.widget.TextView moneySignText;
    @NonNull
    public final android.widget.TextView payAmountText;
    @NonNull
    public final android.widget.TextView signText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.velritia.cashiercounter.widget.NumKeyboardView keyboard;
    @Nullable
    private Integer payType;
    @Nullable
    private ViewClickListener clickHandler;
    /**
     * The bits are 0x1 for a member change, 0x2 for the pay type, 0x4 for the click handler and
     * 0x8 for full invalidation. The initial value of all ones makes the binding report pending
     * work before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first pass that has a non-null handler and reused afterwards, so the confirm
     * button keeps the same listener object across handler changes.
     */
    private PayClickListener clickListener;

    public PayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed field, the included member binding, which onFieldChange
        // receives as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.confirmButton = ((android.widget.Button) bindings[7]);
        this.confirmButton.setTag(null);
        this.discountEdit = ((android.widget.EditText) bindings[13]);
        this.layoutFirst = ((android.widget.LinearLayout) bindings[0]);
        this.layoutFirst.setTag(null);
        this.moneyEdit = ((android.widget.EditText) bindings[16]);
        this.layoutSecond = ((android.widget.LinearLayout) bindings[1]);
        this.layoutSecond.setTag(null);
        this.inputEdit = ((android.widget.EditText) bindings[3]);
        this.inputEdit.setTag(null);
        this.payMember = (IncludePayMemberBinding) bindings[8];
        // Ties the include's binding to this one as its container.
        setContainedBinding(this.payMember);
        this.panel = ((android.widget.LinearLayout) bindings[5]);
        this.panel.setTag(null);
        this.keyboardContainer = ((android.widget.LinearLayout) bindings[2]);
        this.keyboardContainer.setTag(null);
        this.infoPanel = ((android.widget.RelativeLayout) bindings[4]);
        this.infoPanel.setTag(null);
        this.billAmountText = ((android.widget.TextView) bindings[11]);
        this.billNumText = ((android.widget.TextView) bindings[10]);
        this.changeText = ((android.widget.TextView) bindings[17]);
        this.moneySignText = ((android.widget.TextView) bindings[15]);
        this.payAmountText = ((android.widget.TextView) bindings[14]);
        this.signText = ((android.widget.TextView) bindings[12]);
        this.titleText = ((android.widget.TextView) bindings[9]);
        this.keyboard = ((com.velritia.cashiercounter.widget.NumKeyboardView) bindings[6]);
        this.keyboard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x8 alone is enough, because both the 0xa and the 0xc tests in
            // executeBindings include that bit, so every expression is recomputed on the next
            // pass.
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so the member layout is rebound in the same pass that
        // executeBindingsOn triggers.
        payMember.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the include counts as pending here, so callers only need to query
        // the outer binding.
        if (payMember.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 27 goes to the pay type and id 3 goes to the click handler. Any other id is left
        // unset and reported with false.
        if (27 == variableId) {
            setPayType((Integer) variable);
        } else if (3 == variableId) {
            setClickHandler((ViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The value is stored before bit 0x2 is raised, so the next pass reads the new type. Null is
     * accepted and later unboxed as 0.
     */
    public void setPayType(@Nullable Integer payType) {
        this.payType = payType;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }

    @Nullable
    public Integer getPayType() {
        return payType;
    }

    /**
     * Bit 0x4 makes the next pass rebuild the confirm button's listener. A null handler leads to
     * the listener being cleared.
     */
    public void setClickHandler(@Nullable ViewClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getClickHandler() {
        return clickHandler;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the include so that both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        payMember.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeMember((IncludePayMemberBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only the whole-object notice BR._all raises bit 0x1 and returns true; any other field id is
     * ignored. Bit 0x1 passes neither the 0xa nor the 0xc test, so such a change only reaches
     * executeBindingsOn at the end of the pass.
     */
    private boolean onChangeMember(IncludePayMemberBinding Member, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags inside one lock means that a setter running during the
            // pass raises fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer payType = this.payType;
        int payTypeGONEPayTypeInt8ViewVISIBLE = 0;
        int payTypeInt5ViewVISIBLEViewGONE = 0;
        int payTypeGONEPayTypeInt5ViewGONEViewVISIBLE = 0;
        boolean payTypeInt5 = false;
        int payTypeGONEPayTypeInt7ViewVISIBLE = 0;
        boolean payTypeInt8 = false;
        boolean payTypeInt7 = false;
        PayClickListener clickHandlerOnClick = null;
        com.velritia.cashiercounter.base.ViewClickListener clickHandler = this.clickHandler;

        // Runs when the type changed (0x2) or everything was invalidated (0x8). Otherwise the
        // visibility locals keep their defaults and are not applied.
        if ((dirtyFlags & 0xaL) != 0) {

            // a null payType counts as 0
            int safePayType = ViewDataBinding.safeUnbox(payType);
            // read payType == 8
            payTypeInt8 = safePayType == 8;
            // read payType == 7
            payTypeInt7 = safePayType == 7;
            // read payType == 5
            payTypeInt5 = safePayType == 5;
            if ((dirtyFlags & 0xaL) != 0) {
                if (payTypeInt8) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (payTypeInt7) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (payTypeInt5) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }


            // read payType == 8 ? View.VISIBLE : View.GONE
            payTypeGONEPayTypeInt8ViewVISIBLE = ((payTypeInt8) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read payType == 7 ? View.VISIBLE : View.GONE
            payTypeGONEPayTypeInt7ViewVISIBLE = ((payTypeInt7) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read payType == 5 ? View.GONE : View.VISIBLE
            payTypeGONEPayTypeInt5ViewGONEViewVISIBLE = ((payTypeInt5) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read payType == 5 ? View.VISIBLE : View.GONE
            payTypeInt5ViewVISIBLEViewGONE = ((payTypeInt5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null handler this step is skipped, clickHandlerOnClick stays null, and the next
        // step removes the button's listener.
        if (((dirtyFlags & 0xcL) != 0) && (clickHandler != null)) {
            // read (clickListener == null) ? (clickListener = new PayClickListener()) : clickListener
            clickHandlerOnClick = ((clickListener == null) ? (clickListener = new PayClickListener()) : clickListener).withHandler(clickHandler);
        }
        // Uses mask 0xc: the handler changed (0x4) or a full invalidation happened (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

            this.confirmButton.setOnClickListener(clickHandlerOnClick);
        }
        // For payType 7, panel, infoPanel and the keyboard pair are visible, while inputEdit and
        // the member root are GONE. For payType 5, only the member root is visible among these six
        // views. A null payType unboxes to 0 and leaves only keyboardContainer and keyboard
        // visible.
        if ((dirtyFlags & 0xaL) != 0) {

            this.inputEdit.setVisibility(payTypeGONEPayTypeInt8ViewVISIBLE);
            this.payMember.getRoot().setVisibility(payTypeInt5ViewVISIBLEViewGONE);
            this.panel.setVisibility(payTypeGONEPayTypeInt7ViewVISIBLE);
            this.keyboardContainer.setVisibility(payTypeGONEPayTypeInt5ViewGONEViewVISIBLE);
            this.infoPanel.setVisibility(payTypeGONEPayTypeInt7ViewVISIBLE);
            this.keyboard.setVisibility(payTypeGONEPayTypeInt5ViewGONEViewVISIBLE);
        }
        // Runs last and on every pass, so the include is bound even when only bit 0x1 was raised.
        executeBindingsOn(payMember);
    }

    /**
     * Adapts a ViewClickListener to View.OnClickListener. One instance is kept in clickListener
     * and repointed each time withHandler is called.
     */
    public static class PayClickListener implements android.view.View.OnClickListener {
        private ViewClickListener handler;

        /**
         * The field is overwritten even when the handler is null. Returning null in that case lets
         * executeBindings pass the result straight to setOnClickListener, which removes the
         * listener.
         */
        public PayClickListener withHandler(ViewClickListener handler) {
            this.handler = handler;
            if (this.handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged. executeBindings only attaches this object after
            // a non-null handler has been set.
            this.handler.onClick(arg0);
        }
    }

    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PayBinding) DataBindingUtil.<PayBinding>inflate(inflater, R.layout.fragment_pay, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates through bind, so a root without the expected
        // tag raises a RuntimeException.
        return bind(inflater.inflate(R.layout.fragment_pay, null, false), bindingComponent);
    }

    @NonNull
    public static PayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails the literal's equals check, so any view not inflated from
        // this layout is rejected before construction.
        if (!"layout/fragment_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayBinding(bindingComponent, view);
    }
}
