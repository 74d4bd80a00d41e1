/*
 * Binds one configurator_feature_view row: its LinearLayout root, check box, title and
 * description. inflate always inflates detached and adds the root to the parent only when asked.
 * bind then finds the three views and wraps them with the root.
 */
package eu.fenrifen.configurator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.fenrifen.configurator.R;

/**
 * One feature row: its selection box, code and description.
 */
public final class ConfiguratorFeatureViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    private ConfiguratorFeatureViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
                                           @NonNull TextView title, @NonNull TextView description) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfiguratorFeatureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the root take layout params suited to
        // that parent without being added to it; the list adapter relies on this by passing
        // attachToParent false.
        View root = inflater.inflate(R.layout.configurator_feature_view, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfiguratorFeatureViewBinding bind(@NonNull View rootView) {
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
        // All three lookups run before this check, so the message names only the layout, not which
        // view was missing.
        if (checkBox == null || title == null || description == null) {
            throw new NullPointerException("Missing required view in configurator_feature_view");
        }
        return new ConfiguratorFeatureViewBinding((LinearLayout) rootView, checkBox, title, description);
    }
}
