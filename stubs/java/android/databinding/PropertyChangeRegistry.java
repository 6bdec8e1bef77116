/*
 * Stand-in for the data-binding runtime's PropertyChangeRegistry: a CallbackRegistry that calls
 * onPropertyChanged(sender, fieldId) on each property-change callback.
 */
package android.databinding;

/**
 * Unlike the library's class, it lacks notifyChange(Observable, int); callers use notifyCallbacks.
 */
public class PropertyChangeRegistry
        extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    private static final NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER =
            new NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender,
                        int fieldId, Void unused) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            };

    public PropertyChangeRegistry() {
        super(NOTIFIER);
    }
}
