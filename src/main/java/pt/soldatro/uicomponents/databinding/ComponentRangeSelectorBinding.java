/*
 * Finds the range selector's title and its two value inputs by id under a root view and keeps them
 * for callers. inflate adds the layout under a required parent and then binds that parent as the
 * root. bind looks the ids up in turn and stops at the first absent one.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

/**
 * Holds the views of component_range_selector.
 */
public final class ComponentRangeSelectorBinding implements ViewBinding {
    /**
     * The view that bind was given; for inflate, this is the parent.
     */
    private final View rootView;

    public final EditText maxValueInput;
    public final EditText minValueInput;
    public final TextView titleTextView;

    private ComponentRangeSelectorBinding(View rootView, EditText maxValueInput, EditText minValueInput,
            TextView titleTextView) {
        this.rootView = rootView;
        this.maxValueInput = maxValueInput;
        this.minValueInput = minValueInput;
        this.titleTextView = titleTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ComponentRangeSelectorBinding bind(View view) {
        int id;
        // Each break leaves the block with id still holding the id that was not found, which the
        // error message then names.
        missingId: {
            id = R.id.maxValueInput;
            EditText maxValueInput = ViewBindings.findChildViewById(view, id);
            if (maxValueInput == null) {
                break missingId;
            }
            id = R.id.minValueInput;
            EditText minValueInput = ViewBindings.findChildViewById(view, id);
            if (minValueInput == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }
            return new ComponentRangeSelectorBinding(view, maxValueInput, minValueInput, titleTextView);
        }
        // Turns the missing id into its resource name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentRangeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A parent is required because the layout is added under it and then bound from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, inflate attaches the layout's views to the parent.
        inflater.inflate(R.layout.component_range_selector, parent);
        return bind(parent);
    }
}
