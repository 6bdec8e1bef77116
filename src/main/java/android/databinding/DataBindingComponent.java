package android.databinding;

/** The project's generated component; the app has no instance binding adapters, so it declares no getters. */
public interface DataBindingComponent {
}
