/*
 * Binds the dialog_role layout to a LoginEvent and a ViewClickListener: each of the three role
 * radio buttons is checked when the event's role equals its Role constant, and clicks on them are
 * forwarded to the presenter. The setters and onChangeLoginEvent record what changed as bits in
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits and redoes
 * only the matching work. The LoginEvent is observed in field slot 0, so a later change to its
 * role reaches onFieldChange and refreshes the radios without calling setLoginEvent again.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import android.databinding.adapters.CompoundButtonBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.feature.login.LoginEvent;

public class DialogRoleBinding extends ViewDataBinding {
    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have no binding tag; here only
     * the role group, at slot 4.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootView;
    private LoginEvent loginEvent;
    private ViewClickListener presenter;
    public final RadioButton cashierRadio;
    public final RadioButton mainStoreRadio;
    public final RadioButton subStoreRadio;
    /**
     * Found by id and given no bindings, so its tag is left as is.
     */
    public final RadioGroup roleGroup;
    /**
     * Created on first need and reused, so rebinding only swaps the presenter inside it.
     */
    private RoleClickHandler clickHandler;
    // 1: loginEvent, 2: presenter, 4: role of loginEvent, 8: invalidate all
    private long dirtyFlags;

    public DialogRoleBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable field slot, which setLoginEvent fills with the event at
        // index 0.
        super(bindingComponent, root, 1);
        // Marks everything pending until invalidateAll, two lines below, narrows it to the
        // invalidate-all bit.
        this.dirtyFlags = -1;
        // Five slots: 0 root, 1 main store radio, 2 sub store radio, 3 cashier radio, 4 role
        // group.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view; the views filled in by
        // tag get the same treatment.
        this.rootView.setTag(null);
        this.cashierRadio = (RadioButton) bindings[3];
        this.cashierRadio.setTag(null);
        this.mainStoreRadio = (RadioButton) bindings[1];
        this.mainStoreRadio.setTag(null);
        this.subStoreRadio = (RadioButton) bindings[2];
        this.subStoreRadio.setTag(null);
        this.roleGroup = (RadioGroup) bindings[4];
        // Stores this binding on the root view so the library can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies inside both masks used by executeBindings (10 and 13), so the next pass
            // redoes every binding.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to apply.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An id this layout does not declare returns false, so the caller learns the variable was
        // not taken.
        switch (variableId) {
            case BR.click:
                setPresenter((ViewClickListener) variable);
                break;
            case BR.event:
                setLoginEvent((LoginEvent) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public void setPresenter(ViewClickListener presenter) {
        // Stored before the bit is set, so the rebind reads the new presenter.
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    public ViewClickListener getPresenter() {
        return this.presenter;
    }

    public void setLoginEvent(LoginEvent loginEvent) {
        // Moves observation from the old event to the new one in slot 0; without it, role changes
        // would never reach onFieldChange.
        updateRegistration(0, loginEvent);
        this.loginEvent = loginEvent;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    public LoginEvent getLoginEvent() {
        return this.loginEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the event registered in setLoginEvent.
        switch (localFieldId) {
            case 0:
                return onChangeLoginEvent((LoginEvent) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLoginEvent(LoginEvent LoginEvent, int fieldId) {
        // Returning true makes the library request a rebind; a change to any field other than
        // role, or a change notified for the whole object, is ignored when false is returned.
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case BR.role:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter running during this pass sets
        // fresh bits and schedules another pass, not losing its change.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean cashierRoleCheck = false;
        boolean mainStoreRoleCheck = false;
        RoleClickHandler presenterOnViewClicked = null;
        boolean subStoreRoleCheck = false;
        ViewClickListener presenter = this.presenter;
        LoginEvent loginEvent = this.loginEvent;
        // 10 is presenter (2) plus invalidate-all (8). With a null presenter the listener stays
        // null, which removes click handling from the radios.
        if ((10 & dirtyFlags) != 0 && presenter != null) {
            RoleClickHandler roleClickHandler;
            if (this.clickHandler == null) {
                roleClickHandler = new RoleClickHandler();
                this.clickHandler = roleClickHandler;
            } else {
                roleClickHandler = this.clickHandler;
            }
            presenterOnViewClicked = roleClickHandler.bindPresenter(presenter);
        }
        // 13 is event (1), role (4) and invalidate-all (8). For example a role change sets only 4:
        // 13 & 4 = 4 updates the radios, while 10 & 4 = 0 leaves the listeners alone.
        if ((13 & dirtyFlags) != 0) {
            Role role;
            // With no event the role is null, so all three radios end up unchecked.
            if (loginEvent != null) {
                role = loginEvent.getRole();
            } else {
                role = null;
            }
            // A role matches at most one constant, so at most one radio is checked.
            cashierRoleCheck = role == Role.CASHIER;
            mainStoreRoleCheck = role == Role.MAIN_STORE;
            subStoreRoleCheck = role == Role.SUB_STORE;
        }
        if ((13 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cashierRadio, cashierRoleCheck);
            CompoundButtonBindingAdapter.setChecked(this.mainStoreRadio, mainStoreRoleCheck);
            CompoundButtonBindingAdapter.setChecked(this.subStoreRadio, subStoreRoleCheck);
        }
        if ((10 & dirtyFlags) != 0) {
            // All three radios share one listener, so the presenter must tell them apart by the
            // clicked view.
            this.cashierRadio.setOnClickListener(presenterOnViewClicked);
            this.mainStoreRadio.setOnClickListener(presenterOnViewClicked);
            this.subStoreRadio.setOnClickListener(presenterOnViewClicked);
        }
    }

    public static DialogRoleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogRoleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogRoleBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_role, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, then checks the tag through bind.
     */
    public static DialogRoleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogRoleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_role, null, false), bindingComponent);
    }

    public static DialogRoleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogRoleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other tag, including none,
        // throws with the tag in the message.
        if ("layout/dialog_role_0".equals(view.getTag())) {
            return new DialogRoleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rg_role, 4);
    }

    /**
     * Forwards radio clicks to the current presenter; bindPresenter returns null for a null
     * presenter so the views are left without a listener instead of one that would call a null
     * target.
     */
    public static class RoleClickHandler implements View.OnClickListener {
        private ViewClickListener value;

        public RoleClickHandler bindPresenter(ViewClickListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
