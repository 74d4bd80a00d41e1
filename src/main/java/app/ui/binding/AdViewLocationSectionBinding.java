/*
 * Binds the location section layout, whose root is a ConstraintLayout, to typed references for a
 * divider, an image view and a location text view. inflate builds the tree detached, optionally
 * adds it to parent, then calls bind. bind looks the three children up in order and returns a
 * binding only if all exist. Otherwise it throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.core.R;

public final class AdViewLocationSectionBinding {
  private final ConstraintLayout rootView;

  public final View divider;

  public final ImageView imgView;

  public final TextView locationTextView;

  private AdViewLocationSectionBinding(ConstraintLayout rootView, View divider, ImageView imgView,
      TextView locationTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgView = imgView;
    this.locationTextView = locationTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AdViewLocationSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(
        com.oblera.scm.nextgenapp.R.layout.fragment_adview_location_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdViewLocationSectionBinding bind(View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      // The divider id is taken from the imported R class, while the layout and the other two ids
      // use the fully qualified one.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The field imgView is filled from the entry imgview and locationTextView from locationTv.
      // When renaming, search the layout for these entry names, not the field names.
      id = com.oblera.scm.nextgenapp.R.id.imgview;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.locationTv;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have already succeeded.
      return new AdViewLocationSectionBinding((ConstraintLayout) rootView, divider, imgView,
          locationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
