/*
 * Stand-in for the 3.1 data-binding runtime's DataBinderMapper (the runtime library is served by no reachable
 * registry): the table from layout ids and root tags to binding classes that LayoutDataBinderMapper fills in.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
