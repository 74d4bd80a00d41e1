/*
 * View binding for fragment_navigation: a ConstraintLayout root with two FrameLayout containers,
 * one for navigation content and one for the toolbar. inflate creates the tree detached, attaches
 * it when asked, and delegates to bind. bind resolves the children in order and throws as soon as
 * one is missing, so a built binding always holds both containers.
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

public final class FragmentNavigationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout navContainer;

    @NonNull
    public final FrameLayout navToolbarContainer;

    private FragmentNavigationBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout navContainer, @NonNull FrameLayout navToolbarContainer) {
        this.rootView = rootView;
        this.navContainer = navContainer;
        this.navToolbarContainer = navToolbarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root bind needs.
        // Attaching happens by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order, nav_container first. If both are missing, the error
        // names nav_container, because id still holds that value when the throw is reached.
        int id = R.id.nav_container;
        FrameLayout navContainer = ViewBindings.findChildViewById(rootView, id);
        if (navContainer != null) {
            id = R.id.nav_toolbar_container;
            FrameLayout navToolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (navToolbarContainer != null) {
                return new FragmentNavigationBinding((ConstraintLayout) rootView, navContainer, navToolbarContainer);
            }
        }
        // Converts the numeric id to its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
