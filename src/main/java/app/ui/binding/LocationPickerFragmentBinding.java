/*
 * Binds the location picker layout, whose root is a RelativeLayout, to typed references for six
 * children: a divider, a label and text for the location, a top ConstraintLayout, and a zip code
 * field with its label. inflate builds the tree detached, optionally adds it to parent, then
 * passes it to bind. bind checks each id in turn and builds the binding only when all six are
 * present. Otherwise it throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.core.R;

public final class LocationPickerFragmentBinding {
  private final RelativeLayout rootView;

  public final View divider;

  public final TextView locationLabel;

  public final TextView locationTextView;

  public final ConstraintLayout topLayout;

  public final EditText zipCode;

  public final TextView zipCodeLabel;

  private LocationPickerFragmentBinding(RelativeLayout rootView, View divider,
      TextView locationLabel, TextView locationTextView, ConstraintLayout topLayout,
      EditText zipCode, TextView zipCodeLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.locationLabel = locationLabel;
    this.locationTextView = locationTextView;
    this.topLayout = topLayout;
    this.zipCode = zipCode;
    this.zipCodeLabel = zipCodeLabel;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LocationPickerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The returned view is the layout's own root because attachToRoot is false; adding to parent
    // is done by hand just below.
    View root = inflater.inflate(com.oblera.scm.nextgenapp.R.layout.location_picker_fragment,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationPickerFragmentBinding bind(View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      // Only the divider id comes from the imported R class. The other five ids and the layout
      // come from the fully qualified one, and each constant must match the id in the layout.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.top_layout;
      // topLayout must be a ConstraintLayout under this id. A view of another class fails the
      // generic lookup's cast with ClassCastException, not the missing-id exception.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.zip_code;
      // zipCode is the only EditText among these views; it is looked up exactly like the plain
      // text views.
      EditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.zip_code_label;
      TextView zipCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLabel == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all six lookups
      // passed.
      return new LocationPickerFragmentBinding((RelativeLayout) rootView, divider, locationLabel,
          locationTextView, topLayout, zipCode, zipCodeLabel);
    }
    // id still holds the failing lookup. For example, a layout without zip_code_label gives a
    // message ending in id/zip_code_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
