package androidx.databinding;

/**
 * What the data-binding compiler generates when no layout names a binding adapter instance: an
 * empty component interface that the bindings take.
 */
public interface DataBindingComponent {
}
