/*
 * Binds the fragment_buy_coins layout to one typed field. inflate creates the view tree and passes
 * its root to bind. bind requires a RecyclerView under the buyCoinsRecyclerView id and a
 * ConstraintLayout root, and throws if either is not met.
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

public final class FragmentBuyCoinsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView buyCoinsRecyclerView;

    private FragmentBuyCoinsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView buyCoinsRecyclerView) {
        this.rootView = rootView;
        this.buyCoinsRecyclerView = buyCoinsRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBuyCoinsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the parent only supplies layout parameters. The addView below
        // does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_buy_coins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentBuyCoinsBinding.bind(root);
    }

    @NonNull
    public static FragmentBuyCoinsBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.buyCoinsRecyclerView;
            RecyclerView buyCoinsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            // With a single lookup, buyCoinsRecyclerView is the only identifier the exception
            // below can name.
            if (buyCoinsRecyclerView == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds. A root that is not a
            // ConstraintLayout passes the null check and then fails with ClassCastException.
            return new FragmentBuyCoinsBinding((ConstraintLayout) rootView, buyCoinsRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
