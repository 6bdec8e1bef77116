/*
 * Binds the dialog_settings_download layout to a ViewClickListener whose only effect is to make
 * the cancel image forward its clicks to that presenter. The progress bar, description text and
 * progress text are only located and exposed, so callers set their content directly. setPresenter
 * sets bit 1 in dirtyFlags, invalidateAll sets bit 2, and executeBindings reapplies the listener
 * when either bit is set. No model objects are observed, so field changes never cause a rebind.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class DialogSettingsDownloadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids to binding slots for the three untagged views: description 2, progress bar 3,
     * progress text 4.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final FrameLayout rootView;
    private ViewClickListener presenter;
    public final ProgressBar progressBar;
    public final TextView descriptionText;
    public final TextView progressText;
    public final ImageView cancelImage;
    /**
     * Cached on first use and reused on later rebinds, with only its presenter replaced.
     */
    private DownloadClickHandler clickHandler;
    // 1: presenter, 2: invalidate all
    private long dirtyFlags;

    /**
     * Forwards clicks to the bound presenter; bindPresenter returns null for a null presenter so
     * the cancel image gets no listener instead of one that would call a null target.
     */
    public static class DownloadClickHandler implements View.OnClickListener {
        private ViewClickListener value;

        public DownloadClickHandler bindPresenter(ViewClickListener value) {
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

    public DialogSettingsDownloadBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding observes no fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Five slots: 0 root, 1 cancel image (tagged), 2 to 4 the views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        // Views found by id carry no binding tag, so only the tagged root and cancel image get
        // setTag(null).
        this.descriptionText = (TextView) bindings[2];
        this.progressText = (TextView) bindings[4];
        this.cancelImage = (ImageView) bindings[1];
        this.cancelImage.setTag(null);
        // Stores the binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all bit; it falls within mask 3, so the listener is
            // reapplied.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.click belongs to this layout; any other id returns false so the caller knows it
        // was not taken.
        switch (variableId) {
            case BR.click:
                setPresenter((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    public void setPresenter(ViewClickListener presenter) {
        // Stored before the bit is set so the scheduled rebind sees the new presenter.
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    public ViewClickListener getPresenter() {
        return this.presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report is declined and never triggers a
        // rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared together under the lock, so a setPresenter during this pass
        // schedules another rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DownloadClickHandler presenterOnClickAndroidViewViewOnClickListener = null;
        ViewClickListener presenter = this.presenter;
        // Mask 3 covers presenter (1) and invalidate-all (2). For example, after
        // setPresenter(null) the bits are 1, the handler is skipped and the listener is set to
        // null.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            DownloadClickHandler downloadClickHandler;
            if (this.clickHandler == null) {
                downloadClickHandler = new DownloadClickHandler();
                this.clickHandler = downloadClickHandler;
            } else {
                downloadClickHandler = this.clickHandler;
            }
            presenterOnClickAndroidViewViewOnClickListener = downloadClickHandler.bindPresenter(presenter);
        }
        if ((dirtyFlags & 3) != 0) {
            // Runs even when the listener is null, which clears click handling on the cancel
            // image.
            this.cancelImage.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }

    public static DialogSettingsDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSettingsDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogSettingsDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_settings_download, root, attachToRoot, bindingComponent);
    }

    public static DialogSettingsDownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSettingsDownloadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then passes the view through bind for its tag
        // check.
        return bind(inflater.inflate(R.layout.dialog_settings_download, null, false), bindingComponent);
    }

    public static DialogSettingsDownloadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSettingsDownloadBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag, including an untagged one, makes bind throw
        // with the tag in the message.
        if ("layout/dialog_settings_download_0".equals(view.getTag())) {
            return new DialogSettingsDownloadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_description, 2);
        viewsWithIds.put(R.id.progress, 3);
        viewsWithIds.put(R.id.tv_progress, 4);
    }
}
