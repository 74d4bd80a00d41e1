/*
 * Binds the single text view of the row divider layout. inflate adds the layout's views to the
 * parent and binds the parent as root. bind throws a NullPointerException naming R.id.textView
 * when that view is absent.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentRowDividerBinding implements ViewBinding {
    private final View rootView;

    public final TextView textView;

    private ComponentRowDividerBinding(View rootView, TextView textView) {
        this.rootView = rootView;

        this.textView = textView;
    }

    public static ComponentRowDividerBinding bind(View view) {
        TextView textView = ViewBindings.findChildViewById(view, R.id.textView);
        if (textView != null) {
            return new ComponentRowDividerBinding(view, textView);
        }
        // The ID is known here without tracking, because textView is the only view this binding
        // checks.
        String missingId = view.getResources().getResourceName(R.id.textView);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentRowDividerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.component_row_divider, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
