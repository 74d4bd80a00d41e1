/*
 * Binds the fragment_buy_option_know_more layout. inflate builds the view tree and hands its root
 * to bind, which finds one image and two text views under a ConstraintLayout root and passes them
 * to the private constructor. Every field is non-null once an instance exists, because bind throws
 * on the first missing child.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentBuyOptionKnowMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Bound from the text_tv id, not from an id matching the field name, so an error for this view
     * names text_tv.
     */
    @NonNull
    public final TextView textTextView;

    /**
     * Bound from the title id, so a missing-view error shows title, not titleTextView.
     */
    @NonNull
    public final TextView titleTextView;

    private FragmentBuyOptionKnowMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull TextView textTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textTextView = textTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBuyOptionKnowMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_buy_option_know_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentBuyOptionKnowMoreBinding.bind(root);
    }

    @NonNull
    public static FragmentBuyOptionKnowMoreBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Lookups run in the order image, text, title. If both text views are missing, only
            // text_tv is reported.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_tv;
            TextView textTextView = ViewBindings.findChildViewById(rootView, id);
            if (textTextView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new FragmentBuyOptionKnowMoreBinding((ConstraintLayout) rootView, imageView,
                    textTextView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
