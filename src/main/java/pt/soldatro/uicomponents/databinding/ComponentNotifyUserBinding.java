/*
 * Gives typed access to the notify-user layout: a button, a close icon and three text views for
 * title, message and description. inflate adds the layout's views to the given parent and binds
 * that parent, while bind can also be run on an existing view. The five lookups run in field
 * order, and the first one that returns null ends the search. Holding the binding keeps the found
 * references, so later code needs no further ID searches.
 */
package pt.soldatro.uicomponents.databinding;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentNotifyUserBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root returned by getRoot. It equals the view given to bind, which after inflate is the
     * caller's parent.
     */
    private final android.view.View rootView;

    public final pt.soldatro.uicomponents.components.button.CJButtonComponent button;
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    public final androidx.appcompat.widget.AppCompatTextView description;
    public final androidx.appcompat.widget.AppCompatTextView message;
    public final androidx.appcompat.widget.AppCompatTextView title;

    private ComponentNotifyUserBinding(
            android.view.View rootView,
            pt.soldatro.uicomponents.components.button.CJButtonComponent button,
            androidx.appcompat.widget.AppCompatImageView closeIcon,
            androidx.appcompat.widget.AppCompatTextView description,
            androidx.appcompat.widget.AppCompatTextView message,
            androidx.appcompat.widget.AppCompatTextView title) {
        this.rootView = rootView;

        this.button = button;
        this.closeIcon = closeIcon;
        this.description = description;
        this.message = message;
        this.title = title;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    public static ComponentNotifyUserBinding bind(android.view.View view) {
        int id;
        missingId: {

            // Each step sets id before its lookup so that, on a null result, the code after the
            // block can turn that same id into a resource name for the error text. The check order
            // (button, closeIcon, description, message, title) decides which ID gets reported when
            // several are missing.
            id = R.id.button;
            pt.soldatro.uicomponents.components.button.CJButtonComponent button = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            androidx.appcompat.widget.AppCompatImageView closeIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.description;
            androidx.appcompat.widget.AppCompatTextView description = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.message;
            androidx.appcompat.widget.AppCompatTextView message = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            androidx.appcompat.widget.AppCompatTextView title = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            return new ComponentNotifyUserBinding(view, button, closeIcon, description, message, title);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentNotifyUserBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        // A null parent is rejected up front because the layout's views are placed into it and it
        // later serves as the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.component_notify_user, parent);
        return bind(parent);
    }

}
