/*
 * Binds the search row layout: a checkbox image, a detail text, a fill icon button and a main
 * text. inflate inflates the layout into the parent and binds the parent, so the parent becomes
 * the root. bind checks the four views in field order and throws a NullPointerException naming the
 * first ID not found.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentSearchRowBinding implements ViewBinding {
    private final View rootView;

    public final ImageView checkboxImageView;
    public final TextView detailTextView;
    /**
     * Typed as ImageButton, so the view under R.id.searchFillIcon must be an ImageButton or a
     * subclass, or the cast on assignment in bind throws a ClassCastException.
     */
    public final ImageButton searchFillIcon;
    public final TextView textView;

    private ComponentSearchRowBinding(View rootView,
            ImageView checkboxImageView,
            TextView detailTextView,
            ImageButton searchFillIcon,
            TextView textView) {
        this.rootView = rootView;

        this.checkboxImageView = checkboxImageView;
        this.detailTextView = detailTextView;
        this.searchFillIcon = searchFillIcon;
        this.textView = textView;
    }

    public static ComponentSearchRowBinding bind(View view) {
        int id;
        // A null from any lookup breaks to the shared error path with id still set. With
        // checkboxImageView and detailTextView found but searchFillIcon missing, the message
        // carries searchFillIcon's resource name.
        missingId: {

            id = R.id.checkboxImageView;
            ImageView checkboxImageView = ViewBindings.findChildViewById(view, id);
            if (checkboxImageView == null) {
                break missingId;
            }

            id = R.id.detailTextView;
            TextView detailTextView = ViewBindings.findChildViewById(view, id);
            if (detailTextView == null) {
                break missingId;
            }

            id = R.id.searchFillIcon;
            ImageButton searchFillIcon = ViewBindings.findChildViewById(view, id);
            if (searchFillIcon == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            return new ComponentSearchRowBinding(view, checkboxImageView, detailTextView, searchFillIcon, textView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentSearchRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Parent receives the inflated views and is then bound as the root.
        inflater.inflate(R.layout.component_search_row, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
