// Stand-in for the data-binding compiler's generated androidx.databinding.DataBindingComponent (not served):
// a type only, as the app declares no binding adapters that need a component.
package androidx.databinding;

public interface DataBindingComponent {
}
