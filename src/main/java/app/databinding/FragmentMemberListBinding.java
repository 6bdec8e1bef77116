/*
 * Binds the member list layout, whose only variable is a click presenter. setPresenter records a
 * dirty bit and requests a rebind; executeBindings clears the bits and installs one shared
 * listener that forwards clicks on the add button and the two labels to that presenter. The
 * refresh layout, list, spinner, phone field and amount texts are only exposed as fields for
 * callers to drive directly. Instances come from the inflate and bind factories, which check the
 * root view's layout tag.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;

public class FragmentMemberListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button addButton;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SwipeRecyclerView recyclerView;
    @NonNull
    public final Spinner classSpinner;
    @NonNull
    public final TextView chargeAmountView;
    @NonNull
    public final TextView consumeAmountView;
    @NonNull
    public final TextView actionLabel;
    @NonNull
    public final TextView searchLabel;
    @NonNull
    public final TextView balanceView;
    @Nullable
    private ViewClickListener presenter;
    private ClickListener clickListener;
    /**
     * Bits: 1 means the presenter was replaced and 2 a full invalidation; every access is guarded
     * by this object's lock.
     */
    private long dirtyFlags;

    public FragmentMemberListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 means no observable fields are watched, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Ten slots: 0 is the root refresh layout, 1 to 3 come from binding tags, and 4 to 9 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addButton = (Button) bindings[3];
        // Views found by tag have that tag cleared; the six found by id keep theirs.
        this.addButton.setTag(null);
        this.phoneInput = (EditText) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.recyclerView = (SwipeRecyclerView) bindings[6];
        this.classSpinner = (Spinner) bindings[4];
        this.chargeAmountView = (TextView) bindings[8];
        this.consumeAmountView = (TextView) bindings[7];
        this.actionLabel = (TextView) bindings[2];
        this.actionLabel.setTag(null);
        this.searchLabel = (TextView) bindings[1];
        this.searchLabel.setTag(null);
        this.balanceView = (TextView) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 matches mask 3 in executeBindings, so the click listeners are reinstalled on the
            // next pass.
            this.dirtyFlags = 2L;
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
        // Only BR.click is accepted; any other variable id reports false and changes nothing.
        boolean variableSet = true;
        switch (variableId) {
            case BR.click:
                this.setPresenter((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setPresenter(@Nullable ViewClickListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Requests a rebind only when the presenter is replaced; nothing else in this layout
            // is bound.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getPresenter() {
        return this.presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are snapshotted and reset under the lock, so a presenter set during binding is
        // picked up on the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ViewClickListener presenter = this.presenter;
        ClickListener clickListenerPresenterAndroidViewViewOnClickListener = null;
        // Mask 3 is presenter replaced (1) or full invalidation (2); with a null presenter the
        // listener stays null, so the three views below lose their click listeners.
        if ((dirtyFlags & 3L) != 0L && presenter != null) {
            if (this.clickListener == null) {
                this.clickListener = new ClickListener();
            }

            clickListenerPresenterAndroidViewViewOnClickListener = this.clickListener.setPresenter(presenter);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // One listener instance serves all three views; the presenter tells them apart by the
            // clicked view.
            this.addButton.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
            this.actionLabel.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
            this.searchLabel.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
        }

    }

    @NonNull
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMemberListBinding) DataBindingUtil
                .<FragmentMemberListBinding>inflate(inflater, R.layout.fragment_member_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the same tag check in
        // bind.
        return bind(inflater.inflate(R.layout.fragment_member_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMemberListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMemberListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view makes bind throw.
        if (!"layout/fragment_member_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentMemberListBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Resource ids of the six views found by id, mapped to their slots in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sp_classes, 4);
        sViewsWithIds.put(R.id.edt_phone, 5);
        sViewsWithIds.put(R.id.rv, 6);
        sViewsWithIds.put(R.id.tv_consume_amount, 7);
        sViewsWithIds.put(R.id.tv_charge_amount, 8);
        sViewsWithIds.put(R.id.tv_sum_balance, 9);
    }

    public static class ClickListener implements View.OnClickListener {
        private ViewClickListener presenter;

        public ClickListener setPresenter(ViewClickListener presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter lets executeBindings clear the listeners rather
            // than install one that would call a null presenter.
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
