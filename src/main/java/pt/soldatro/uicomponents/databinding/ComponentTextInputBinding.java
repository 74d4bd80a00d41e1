/*
 * Binds the text input layout: a title, an editable input, an error text, a right icon and a
 * separator. inflate inflates the layout into the parent and binds the parent as root. bind checks
 * the five views in field order and throws a NullPointerException naming the first missing ID, so
 * every field of a returned binding is set.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentTextInputBinding implements ViewBinding {
    private final View rootView;

    public final TextView errorView;
    /**
     * The view under R.id.inputTextView must be an EditText or a subclass, or the cast on
     * assignment in bind throws a ClassCastException.
     */
    public final EditText inputTextView;
    public final ImageView rightIconView;
    /**
     * Held as a plain View, so any view type with this ID passes the check.
     */
    public final View separatorView;
    public final TextView titleView;

    private ComponentTextInputBinding(View rootView,
            TextView errorView,
            EditText inputTextView,
            ImageView rightIconView,
            View separatorView,
            TextView titleView) {
        this.rootView = rootView;

        this.errorView = errorView;
        this.inputTextView = inputTextView;
        this.rightIconView = rightIconView;
        this.separatorView = separatorView;
        this.titleView = titleView;
    }

    public static ComponentTextInputBinding bind(View view) {
        int id;
        // The order errorView, inputTextView, rightIconView, separatorView, titleView decides
        // which ID is reported when several are missing; only the first is named.
        missingId: {

            id = R.id.errorView;
            TextView errorView = ViewBindings.findChildViewById(view, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.inputTextView;
            EditText inputTextView = ViewBindings.findChildViewById(view, id);
            if (inputTextView == null) {
                break missingId;
            }

            id = R.id.rightIconView;
            ImageView rightIconView = ViewBindings.findChildViewById(view, id);
            if (rightIconView == null) {
                break missingId;
            }

            id = R.id.separatorView;
            View separatorView = ViewBindings.findChildViewById(view, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            return new ComponentTextInputBinding(view, errorView, inputTextView, rightIconView, separatorView, titleView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentTextInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Parent both receives the inflated views and serves as the root that bind searches.
        inflater.inflate(R.layout.component_text_input, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
