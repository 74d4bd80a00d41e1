/*
 * Gives typed access to an icon and a text view in the rounded button layout. inflate places the
 * layout into the parent and binds the parent, so getRoot returns the parent. bind checks the icon
 * first and then the text, and throws a NullPointerException naming the first one it cannot find.
 */
package pt.soldatro.uicomponents.databinding;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentRoundedButtonBinding implements androidx.viewbinding.ViewBinding {
    private final android.view.View rootView;

    public final android.widget.ImageView iconImageView;
    public final android.widget.TextView textTextView;

    private ComponentRoundedButtonBinding(
            android.view.View rootView,
            android.widget.ImageView iconImageView,
            android.widget.TextView textTextView) {
        this.rootView = rootView;

        this.iconImageView = iconImageView;
        this.textTextView = textTextView;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    public static ComponentRoundedButtonBinding bind(android.view.View view) {
        int id;
        // Only one ID reaches the error message. With both views missing, the exit comes at
        // iconImageView and textTextView is never searched.
        missingId: {

            id = R.id.iconImageView;
            android.widget.ImageView iconImageView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.textTextView;
            android.widget.TextView textTextView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textTextView == null) {
                break missingId;
            }

            return new ComponentRoundedButtonBinding(view, iconImageView, textTextView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentRoundedButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        // parent is both the inflation target and the root passed to bind, so it cannot be null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.component_rounded_button, parent);
        return bind(parent);
    }

}
