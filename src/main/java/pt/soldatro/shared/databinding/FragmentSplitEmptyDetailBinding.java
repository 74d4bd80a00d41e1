/*
 * View binding for fragment_split_empty_detail, whose FrameLayout root has no bound children.
 * inflate creates the tree, and bind only checks and casts the root.
 */
package pt.soldatro.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.soldatro.shared.R;

public final class FragmentSplitEmptyDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentSplitEmptyDetailBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSplitEmptyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to the parent only when attachToParent is true, in which
        // case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_split_empty_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplitEmptyDetailBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException naming rootView; a root that is not a
        // FrameLayout throws ClassCastException at the cast.
        if (rootView != null) {
            return new FragmentSplitEmptyDetailBinding((FrameLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
