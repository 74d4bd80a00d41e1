/*
 * Binds a selector screen to typed views: an info banner, top and bottom message text views, a
 * divider, a RecyclerView and a nested binding for an included button group. inflate builds the
 * tree from the fragment_buy_options_selector layout and passes the root to bind, which finds six
 * children in field order under a ConstraintLayout root. The included group is bound through
 * HighlightButtonsBinding.bind as soon as its root is found. Its own work therefore runs between
 * the divider lookup and the RecyclerView lookup.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.infobanner.CJInfoBannerComponent;

public final class FragmentTordaNexSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CJInfoBannerComponent solraNorWarningInfoBannerComponent;

    @NonNull
    public final TextView bottomMessageTextView;

    /**
     * Typed as plain View, so any view class under the divider id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    /**
     * Holds a binding object rather than a View: bind wraps the included root with
     * HighlightButtonsBinding.bind before construction.
     */
    @NonNull
    public final HighlightButtonsBinding highlightButtons;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView topMessageTextView;

    private FragmentTordaNexSelectorBinding(@NonNull ConstraintLayout rootView,
            @NonNull CJInfoBannerComponent solraNorWarningInfoBannerComponent,
            @NonNull TextView bottomMessageTextView, @NonNull View divider,
            @NonNull HighlightButtonsBinding highlightButtons, @NonNull RecyclerView recyclerView,
            @NonNull TextView topMessageTextView) {
        this.rootView = rootView;
        this.solraNorWarningInfoBannerComponent = solraNorWarningInfoBannerComponent;
        this.bottomMessageTextView = bottomMessageTextView;
        this.divider = divider;
        this.highlightButtons = highlightButtons;
        this.recyclerView = recyclerView;
        this.topMessageTextView = topMessageTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTordaNexSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_buy_options_selector, a layout name not derived from this class name.
        // Locating or renaming the layout must go by this name.
        View root = inflater.inflate(R.layout.fragment_buy_options_selector, parent, false);
        if (attachToParent) {
            // With attachToParent true, the parent must be non-null for this call to work.
            parent.addView(root);
        }
        return FragmentTordaNexSelectorBinding.bind(root);
    }

    @NonNull
    public static FragmentTordaNexSelectorBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.solraNorWarningInfoBannerComponent;
            CJInfoBannerComponent solraNorWarningInfoBannerComponent = ViewBindings.findChildViewById(rootView, id);
            if (solraNorWarningInfoBannerComponent == null) {
                break missingId;
            }

            id = R.id.bottomMessageTextView;
            TextView bottomMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomMessageTextView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.highlightButtons;
            // Found first as a plain View, so a missing include gets the same missingId error as
            // any other child.
            View highlightButtons = ViewBindings.findChildViewById(rootView, id);
            if (highlightButtons == null) {
                break missingId;
            }
            // Bound immediately, so anything this call throws happens before recyclerView and
            // topMessageTextView are checked. Such an exception propagates directly and does not
            // pass through the message built below.
            HighlightButtonsBinding binding_highlightButtons = HighlightButtonsBinding.bind(highlightButtons);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.topMessageTextView;
            TextView topMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (topMessageTextView == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeeded. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new FragmentTordaNexSelectorBinding((ConstraintLayout) rootView,
                    solraNorWarningInfoBannerComponent, bottomMessageTextView, divider,
                    binding_highlightButtons, recyclerView, topMessageTextView);
        }
        // id holds the identifier of the lookup that broke out. For example, a missing top message
        // gives a name ending in :id/topMessageTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
