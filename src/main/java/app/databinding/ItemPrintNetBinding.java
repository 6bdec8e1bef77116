/*
 * Shows one printer config's address in a row of the network printer list. setPrinter, or
 * setVariable with the accepted id, stores the config, raises dirty bit 0x1 and requests a rebind.
 * executeBindings then reads getAddress once and writes it into tvPrinterName. The second text
 * view, tvActive, is found by resource id and exposed publicly, but no binding writes to it, so
 * its content is up to the caller.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.util.printer.bean.PrinterConfig;

public class ItemPrintNetBinding extends android.databinding.ViewDataBinding  {

    @android.support.annotation.Nullable private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_active is mapped by resource id into slot 2, which is why its tag is never cleared
        // and no binding code touches it.
        sViewsWithIds.put(R.id.tv_active, 2);
    }
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvPrinterName;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvActive;
    // variables
    @android.support.annotation.Nullable
    private PrinterConfig printer;

    public ItemPrintNetBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);

        // The 3 covers slot 0 for the root, slot 1 for the printer name view, found by binding
        // tag, and slot 2 for tv_active, found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPrinterName = (android.widget.TextView) bindings[1];
        this.tvPrinterName.setTag(null);
        this.tvActive = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 triggers a full refresh of tvPrinterName, because the 0x3 mask in
            // executeBindings accepts it.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted; any other id returns false and leaves the printer field
        // unchanged. The value must be a PrinterConfig, or the cast fails.
        if (14 == variableId) {
            setPrinter((PrinterConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrinter(@android.support.annotation.Nullable PrinterConfig printer) {
        // The config is stored before the dirty bit is raised, so the triggered pass reads it.
        this.printer = printer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified under BR.item, separately from the numeric id compared in
        // setVariable.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public PrinterConfig getPrinter() {
        return printer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside a PrinterConfig only appear after
        // setPrinter or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside one lock keeps a concurrent setPrinter either
            // in this pass or pending for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String printerAddress = null;
        // The field is read once so that the null check and getAddress use the same config.
        com.velritia.cashiercounter.util.printer.bean.PrinterConfig printer = this.printer;

        // Either a new printer (0x1) or a full refresh (0x2) passes the mask; otherwise no view is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null printer leaves the address null, and it is still written, replacing the
                // text a reused row showed before.
                if (printer != null) {
                    printerAddress = printer.getAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The view named tvPrinterName receives the address string, not a name field.
            TextViewBindingAdapter.setText(this.tvPrinterName, printerAddress);
        }
    }
    @android.support.annotation.NonNull
    public static ItemPrintNetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPrintNetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_print_net, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemPrintNetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPrintNetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached with no parent, then passes through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.item_print_net, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemPrintNetBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPrintNetBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root that is not tagged for this layout causes a RuntimeException reporting the tag
        // found.
        if (!"layout/item_print_net_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPrintNetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): printer
        flag 1 (0x2L): null
    flag mapping end*/
}
