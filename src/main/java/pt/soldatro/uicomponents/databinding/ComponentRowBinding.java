/*
 * Binds the row layout: a title, main and secondary texts, an icon, a button image, a divider and
 * a text container. inflate inflates the layout into the parent and binds the parent as root. bind
 * runs seven lookups in field order and throws a NullPointerException that names the first missing
 * ID. The divider is held only as a plain View, so any view type with that ID satisfies the check.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentRowBinding implements ViewBinding {
    private final View rootView;

    public final ImageView buttonImageView;
    /**
     * Kept as View, so callers get only View methods here unless they cast.
     */
    public final View divider;
    public final ImageView iconImageView;
    public final TextView mainTextView;
    public final TextView secondaryTextView;
    /**
     * If the view with R.id.textCLView is of another type, the assignment in bind fails with a
     * ClassCastException rather than the missing-view error.
     */
    public final ConstraintLayout textCLView;
    public final TextView titleTextView;

    private ComponentRowBinding(View rootView,
            ImageView buttonImageView,
            View divider,
            ImageView iconImageView,
            TextView mainTextView,
            TextView secondaryTextView,
            ConstraintLayout textCLView,
            TextView titleTextView) {
        this.rootView = rootView;

        this.buttonImageView = buttonImageView;
        this.divider = divider;
        this.iconImageView = iconImageView;
        this.mainTextView = mainTextView;
        this.secondaryTextView = secondaryTextView;
        this.textCLView = textCLView;
        this.titleTextView = titleTextView;
    }

    public static ComponentRowBinding bind(View view) {
        int id;
        // Because id is reset before each lookup, a layout that lacks only divider gets an error
        // naming R.id.divider. buttonImageView, which is checked first, must be present for the
        // search to get that far.
        missingId: {

            id = R.id.buttonImageView;
            ImageView buttonImageView = ViewBindings.findChildViewById(view, id);
            if (buttonImageView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iconImageView;
            ImageView iconImageView = ViewBindings.findChildViewById(view, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.mainTextView;
            TextView mainTextView = ViewBindings.findChildViewById(view, id);
            if (mainTextView == null) {
                break missingId;
            }

            id = R.id.secondaryTextView;
            TextView secondaryTextView = ViewBindings.findChildViewById(view, id);
            if (secondaryTextView == null) {
                break missingId;
            }

            id = R.id.textCLView;
            ConstraintLayout textCLView = ViewBindings.findChildViewById(view, id);
            if (textCLView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ComponentRowBinding(view, buttonImageView, divider, iconImageView, mainTextView, secondaryTextView, textCLView, titleTextView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Adding the views to parent and binding parent means parent doubles as the root returned
        // by getRoot.
        inflater.inflate(R.layout.component_row, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
