/*
 * Binds the stock-change screen to one click handler. The constructor maps the inflated views,
 * then calls invalidateAll, which marks everything dirty and asks for a rebind. setHandler or
 * setVariable stores a handler and sets its dirty bit. executeBindings later takes and clears the
 * dirty bits under the object's lock, then gives the four clickable views one shared
 * HandlerClickListener that forwards each click to the handler. Dirty-flag reads and writes always
 * run inside synchronized blocks, because a rebind can be requested from one thread and run on
 * another.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;

/**
 * Binding for fragment_stock_modity (stock changes). The start time (tv_stime), end time
 * (tv_etime), e-mail (btn_email) and search (btn_search) views share the handler's click
 * listener. Dirty bits: 1 = handler, 2 = invalidateAll.
 */
public class StockModifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings has no include entries to resolve.
        sIncludes = null;
        // The root and four tagged views fill slots 0 to 4; the id-only views take 5 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_name, 5);
        sViewsWithIds.put(R.id.sp_operator, 6);
        sViewsWithIds.put(R.id.rv, 7);
    }

    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView1;
    @NonNull
    private final Button emailButton;
    @NonNull
    private final Button searchButton;
    @NonNull
    public final EditText editName;
    @NonNull
    public final Spinner operatorSpinner;
    @NonNull
    public final SwipeRecyclerView recyclerView;
    @Nullable
    private ViewClickListener handler;
    /**
     * Created on the first bind that has a handler, then reused, so rebinding does not allocate a
     * new listener each time.
     */
    private HandlerClickListener clickListener;
    /**
     * Starts with every bit set, so pending bindings are reported until the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long dirtyFlags = -1L;

    public StockModifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root and the four tagged views at 0 to 4, and the three id-only views
        // from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        // Clears the tag the mapping used to find this view, so the view's tag is free again.
        this.refreshLayout.setTag(null);
        this.textView2 = (TextView) bindings[1];
        this.textView2.setTag(null);
        this.textView1 = (TextView) bindings[2];
        this.textView1.setTag(null);
        this.emailButton = (Button) bindings[3];
        this.emailButton.setTag(null);
        this.searchButton = (Button) bindings[4];
        this.searchButton.setTag(null);
        this.editName = (EditText) bindings[5];
        this.operatorSpinner = (Spinner) bindings[6];
        this.recyclerView = (SwipeRecyclerView) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any setter until the next executeBindings clears the
            // flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.click belongs to this layout. Any other id returns false so the caller knows the
        // variable does not apply here. A value that is not a ViewClickListener fails the cast.
        switch (variableId) {
            case BR.click:
                this.setHandler((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    public void setHandler(@Nullable ViewClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Tells observers of this binding that the click property changed.
        this.notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared together under the lock. A setHandler that arrives
        // during binding then sets a fresh bit and asks for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ViewClickListener handler = this.handler;
        HandlerClickListener handlerClickListener = null;
        // Mask 3 covers both the handler bit and the full-rebind bit. Example: after setHandler(h)
        // the flags are 1, 1 & 3 is nonzero and h is not null, so the shared listener is pointed
        // at h and the four views get it.
        if ((dirtyFlags & 3L) != 0L && handler != null) {
            if (this.clickListener == null) {
                this.clickListener = new HandlerClickListener();
            }
            handlerClickListener = this.clickListener.setHandler(handler);
        }
        // With a null handler the listener stays null, so this removes the click listeners from
        // all four views.
        if ((dirtyFlags & 3L) != 0L) {
            this.textView2.setOnClickListener(handlerClickListener);
            this.textView1.setOnClickListener(handlerClickListener);
            this.emailButton.setOnClickListener(handlerClickListener);
            this.searchButton.setOnClickListener(handlerClickListener);
        }
    }

    public static class HandlerClickListener implements View.OnClickListener {
        private ViewClickListener handler;

        public HandlerClickListener setHandler(ViewClickListener handler) {
            this.handler = handler;
            // Returning null for a null handler is how executeBindings ends up clearing the views'
            // listeners.
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.handler.onClick(v);
        }
    }
}
