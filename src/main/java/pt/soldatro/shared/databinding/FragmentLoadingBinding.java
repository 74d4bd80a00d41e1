/*
 * View binding for fragment_loading: a ConstraintLayout root holding a loading TextView and a
 * ProgressBar. inflate builds the view tree, optionally attaches it, then hands the root to bind.
 * bind finds both children by id and fails fast if either is absent, so callers hold direct
 * references instead of repeating lookups.
 */
package pt.soldatro.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.shared.R;

public final class FragmentLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView loadingTextView;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadingTextView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.loadingTextView = loadingTextView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind receives the layout's own root. When
        // attachToParent is true, parent must be non-null despite @Nullable.
        View root = inflater.inflate(R.layout.fragment_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoadingBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that on failure it names the view not found. For
        // example, a missing progress bar reports progressBar's resource name.
        int id = R.id.loadingTextView;
        TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
        if (loadingTextView != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                // The cast expects the layout root to be a ConstraintLayout; any other root type
                // throws ClassCastException.
                return new FragmentLoadingBinding((ConstraintLayout) rootView, loadingTextView, progressBar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
