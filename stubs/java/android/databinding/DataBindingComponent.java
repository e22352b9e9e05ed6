// Small stand-in for the Android data binding library, written for this app: only the members its callers use, doing the real work.
package android.databinding;

public interface DataBindingComponent {
}
