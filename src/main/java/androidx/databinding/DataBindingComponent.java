package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler would generate it; every binding
 * adapter of the app is static, so it asks for no instances.
 */
public interface DataBindingComponent {
}
