/*
 * Binds the fragment_choose_items layout to a button component and a RecyclerView under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind checks both
 * children and either returns the binding or throws, naming the missing one.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class FragmentChooseItemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Final and set once by the constructor from the lookup in bind, so it always refers to the
     * view found at bind time.
     */
    @NonNull
    public final CJButtonComponent buttonComponent;

    @NonNull
    public final RecyclerView chooseItemsRecyclerView;

    private FragmentChooseItemsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CJButtonComponent buttonComponent,
            @NonNull RecyclerView chooseItemsRecyclerView) {
        this.rootView = rootView;
        this.buttonComponent = buttonComponent;
        this.chooseItemsRecyclerView = chooseItemsRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the inflater only uses the parent for layout parameters. Attaching
        // happens in addView below and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_choose_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentChooseItemsBinding.bind(root);
    }

    @NonNull
    public static FragmentChooseItemsBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The button is checked first, so if both children are missing the exception names
            // buttonComponent.
            id = R.id.buttonComponent;
            CJButtonComponent buttonComponent = ViewBindings.findChildViewById(rootView, id);
            if (buttonComponent == null) {
                break missingId;
            }

            id = R.id.chooseItemsRecyclerView;
            RecyclerView chooseItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chooseItemsRecyclerView == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The cast still throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new FragmentChooseItemsBinding((ConstraintLayout) rootView, buttonComponent,
                    chooseItemsRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
