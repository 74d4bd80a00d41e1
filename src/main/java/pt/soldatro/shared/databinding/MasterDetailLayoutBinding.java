/*
 * View binding for master_detail_layout: a ConstraintLayout root holding a detail FrameLayout and
 * a master FrameLayout host container. inflate builds the tree detached, attaches it on request,
 * then calls bind. bind resolves the detail container first, then the master container, and throws
 * when either is absent, so a constructed binding never has a missing container.
 */
package pt.soldatro.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.shared.R;

public final class MasterDetailLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout hostDetailContainer;

    @NonNull
    public final FrameLayout hostMasterContainer;

    private MasterDetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout hostDetailContainer, @NonNull FrameLayout hostMasterContainer) {
        this.rootView = rootView;
        this.hostDetailContainer = hostDetailContainer;
        this.hostMasterContainer = hostMasterContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MasterDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the view handed to bind. Attaching afterwards
        // by hand needs a non-null parent.
        View root = inflater.inflate(R.layout.master_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MasterDetailLayoutBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that the exception names the first missing view. For
        // example, if only host_master_container is absent, its name is reported.
        int id = R.id.host_detail_container;
        FrameLayout hostDetailContainer = ViewBindings.findChildViewById(rootView, id);
        if (hostDetailContainer != null) {
            id = R.id.host_master_container;
            FrameLayout hostMasterContainer = ViewBindings.findChildViewById(rootView, id);
            if (hostMasterContainer != null) {
                return new MasterDetailLayoutBinding((ConstraintLayout) rootView, hostDetailContainer, hostMasterContainer);
            }
        }
        // Resolves the failing id to its resource name for the exception message; the cast above
        // expects a ConstraintLayout root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
