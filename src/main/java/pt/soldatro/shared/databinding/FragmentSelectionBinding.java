/*
 * View binding for fragment_selection, whose root is itself the RecyclerView, so the root and
 * recyclerView refer to the same object.
 */
package pt.soldatro.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pt.soldatro.shared.R;

public final class FragmentSelectionBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentSelectionBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added only on request; a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectionBinding bind(@NonNull View rootView) {
        // An explicit check turns a null argument into a NullPointerException naming rootView,
        // before the cast runs.
        if (rootView != null) {
            RecyclerView view = (RecyclerView) rootView;
            // The same view is passed twice because the root is the list itself, so no child
            // lookup is done. A root that is not a RecyclerView throws ClassCastException.
            return new FragmentSelectionBinding(view, view);
        }
        throw new NullPointerException("rootView");
    }
}
