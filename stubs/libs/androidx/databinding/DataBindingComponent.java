// Stand-in for androidx.databinding (data-binding runtime): the per-app component interface that
// generated bindings are handed. The app declares no adapter instances, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
