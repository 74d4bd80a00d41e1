/*
 * Binds the configurator_fragment layout: a LinearLayout root holding a RecyclerView and two
 * buttons. As in the feature row binding, inflate inflates detached, adds the root itself when
 * asked and hands it to bind, which requires all three children.
 */
package eu.fenrifen.configurator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.fenrifen.configurator.R;

/**
 * The feature list above the apply and restore-defaults buttons.
 */
public final class ConfiguratorFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    private ConfiguratorFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                                        @NonNull Button firstButton, @NonNull Button secondButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfiguratorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true; the parent's layout params
        // still apply, and the root is added once, on the next line.
        View root = inflater.inflate(R.layout.configurator_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorFragmentBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        Button firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton);
        Button secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);
        // One check covers all three views, so the message gives only the layout name.
        if (recyclerView == null || firstButton == null || secondButton == null) {
            throw new NullPointerException("Missing required view in configurator_fragment");
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type ends in a
        // ClassCastException here.
        return new ConfiguratorFragmentBinding((LinearLayout) rootView, recyclerView, firstButton, secondButton);
    }
}
