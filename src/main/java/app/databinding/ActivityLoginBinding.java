/*
 * Binds the login layout's views to a click presenter and an observable login event. Setters and
 * the event's change callbacks only record dirty bits and request a rebind; executeBindings later
 * reads and clears those bits and updates just the affected views. The presenter drives the click
 * listeners of four views, while the event's role decides whether the SMS section or the password
 * section shows and what the hint says. Instances come from the inflate and bind factories, which
 * check the root view's layout tag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.feature.login.LoginEvent;

import android.databinding.adapters.TextViewBindingAdapter;

public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots in the bindings array for the views that are found by id rather
     * than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final EditText accountInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText accountField;
    @NonNull
    public final EditText smsField;
    @NonNull
    public final LinearLayout loginContainer;
    @NonNull
    public final LinearLayout smsContainer;
    @NonNull
    public final LinearLayout accountContainer;
    @NonNull
    public final LinearLayout passwordContainer;
    @NonNull
    public final TextView submitView;
    @NonNull
    public final TextView forgotView;
    @NonNull
    public final TextView hintView;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private ViewClickListener presenter;
    @Nullable
    private LoginEvent loginEvent;
    /**
     * Created on the first bind that has a presenter and reused afterwards; only its presenter
     * reference changes.
     */
    private PresenterClickListener clickListener;
    /**
     * Bits: 1 means the event was replaced or all its properties changed, 2 the presenter was
     * replaced, 4 the event's role changed, and 8 a full invalidation; every access is guarded by
     * this object's lock.
     */
    private long dirtyFlags;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed-field slot, slot 0, which holds the login event.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Fills 13 slots, slot 0 being the root layout; slots 8 to 12 come from sViewsWithIds, the
        // rest from the views' binding tags.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.loginButton = (Button) bindings[6];
        // Views found by tag have that tag cleared; the five found by id keep their tags.
        this.loginButton.setTag(null);
        this.accountInput = (EditText) bindings[11];
        this.passwordInput = (EditText) bindings[12];
        this.accountField = (EditText) bindings[9];
        this.smsField = (EditText) bindings[10];
        this.loginContainer = (LinearLayout) bindings[8];
        this.smsContainer = (LinearLayout) bindings[5];
        this.smsContainer.setTag(null);
        this.accountContainer = (LinearLayout) bindings[1];
        this.accountContainer.setTag(null);
        this.passwordContainer = (LinearLayout) bindings[3];
        this.passwordContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitView = (TextView) bindings[7];
        this.submitView.setTag(null);
        this.forgotView = (TextView) bindings[4];
        this.forgotView.setTag(null);
        this.hintView = (TextView) bindings[2];
        this.hintView.setTag(null);
        this.setRootTag(root);
        // Replaces the initial all-ones flags with a full invalidation and schedules the first
        // bind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 8 alone matches both masks in executeBindings (10 and 13),
            // so every bound view is refreshed.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id this layout does not declare, so a caller can tell the
        // value was not applied.
        switch (variableId) {
            case BR.click:
                this.setPresenter((ViewClickListener) variable);
                return true;
            case BR.event:
                this.setLoginEvent((LoginEvent) variable);
                return true;
            default:
                return false;
        }
    }

    public void setPresenter(@Nullable ViewClickListener presenter) {
        // The presenter is stored before its bit is set, so the rebind that follows reads the new
        // value.
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getPresenter() {
        return this.presenter;
    }

    public void setLoginEvent(@Nullable LoginEvent loginEvent) {
        // Moves observation from the previous event to the new one in slot 0, so later property
        // changes on it arrive in onFieldChange; passing null just drops the observation.
        this.updateRegistration(0, loginEvent);
        this.loginEvent = loginEvent;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Nullable
    public LoginEvent getLoginEvent() {
        return this.loginEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return this.onLoginEventChanged((LoginEvent) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A true return makes the binding schedule a rebind; changes to any property other than role,
     * or to the whole object, are ignored and trigger none.
     */
    private boolean onLoginEventChanged(LoginEvent loginEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == BR.role) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String roleName = null;
        // Flags are snapshotted and reset under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ViewClickListener presenter = this.presenter;
        LoginEvent loginEvent = this.loginEvent;
        PresenterClickListener clickListenerPresenterAndroidViewViewOnClickListener = null;
        int androidxDatabindingViewDataBindingIfLoginEventRoleSUB_STORE8Int0 = 0;
        int androidxDatabindingViewDataBindingIfLoginEventRoleSUB_STORE0Int8Int8 = 0;
        Role loginEventRole = null;
        boolean loginEventRoleSUB_STORE = false;
        // Mask 10 is presenter replaced (2) or full invalidation (8); with a null presenter the
        // listener stays null, which clears the views' listeners below.
        if ((dirtyFlags & 10L) != 0L && presenter != null) {
            if (this.clickListener == null) {
                this.clickListener = new PresenterClickListener();
            }

            clickListenerPresenterAndroidViewViewOnClickListener = this.clickListener.setPresenter(presenter);
        }

        // Mask 13 is event replaced (1), role changed (4) or full invalidation (8); a null event
        // or null role leaves roleName null and counts as not SUB_STORE.
        if ((dirtyFlags & 13L) != 0L) {
            if (loginEvent != null) {
                loginEventRole = loginEvent.getRole();
            }

            if (loginEventRole != null) {
                roleName = loginEventRole.getRoleName();
            }

            loginEventRoleSUB_STORE = loginEventRole == Role.SUB_STORE;
            if ((dirtyFlags & 13L) != 0L) {
                if (loginEventRoleSUB_STORE) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE: for SUB_STORE the SMS section shows while
            // the password section and forgot link hide, and any other role, or none, reverses
            // that.
            androidxDatabindingViewDataBindingIfLoginEventRoleSUB_STORE8Int0 = loginEventRoleSUB_STORE ? 0 : 8;
            androidxDatabindingViewDataBindingIfLoginEventRoleSUB_STORE0Int8Int8 = loginEventRoleSUB_STORE ? 8 : 0;
        }

        if ((dirtyFlags & 10L) != 0L) {
            // One listener instance is set on all four views, so the presenter tells them apart by
            // the view passed to onClick.
            this.loginButton.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
            this.accountContainer.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
            this.submitView.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
            this.forgotView.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 13L) != 0L) {
            // Example: the event's role changes to SUB_STORE and bit 4 is set; mask 10 misses, so
            // listeners are left alone, while mask 13 matches, so smsContainer becomes visible,
            // passwordContainer and forgotView go, and hintView shows the role's name.
            this.smsContainer.setVisibility(androidxDatabindingViewDataBindingIfLoginEventRoleSUB_STORE8Int0);
            this.passwordContainer.setVisibility(androidxDatabindingViewDataBindingIfLoginEventRoleSUB_STORE0Int8Int8);
            this.forgotView.setVisibility(androidxDatabindingViewDataBindingIfLoginEventRoleSUB_STORE0Int8Int8);
            TextViewBindingAdapter.setText(this.hintView, roleName);
        }

    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding) DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the same tag check in
        // bind.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including the root of a different
        // layout, makes bind throw.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityLoginBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Resource ids of the five views found by id, mapped to their slots in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_login, 8);
        sViewsWithIds.put(R.id.et_account, 9);
        sViewsWithIds.put(R.id.et_sms, 10);
        sViewsWithIds.put(R.id.edt_input_account, 11);
        sViewsWithIds.put(R.id.edt_input_pwd, 12);
    }

    /**
     * Forwards every click to whichever presenter was last set on it.
     */
    public static class PresenterClickListener implements View.OnClickListener {
        private ViewClickListener presenter;

        public PresenterClickListener setPresenter(ViewClickListener presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter lets executeBindings clear the views' listeners
            // instead of installing one that would call a null presenter.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Only reachable while the presenter is non-null, because a listener is handed out
            // only for a non-null presenter.
            this.presenter.onClick(v);
        }
    }
}
