/*
 * Gives typed access to a location picker screen under a RelativeLayout root: a zip code EditText
 * with its label, a location label and text, a top ConstraintLayout and a divider. inflate builds
 * R.layout.location_picker_fragment and passes it to bind. bind resolves six children in a fixed
 * order and throws a NullPointerException naming the first missing ID.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class LocationPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class in the layout under this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Bound as an EditText, so if the layout gives this ID to another view type, bind throws
   * ClassCastException at the lookup.
   */
  @NonNull
  public final EditText zipCode;

  @NonNull
  public final TextView zipCodeLabel;

  private LocationPickerFragmentBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView locationLabel, @NonNull TextView locationTextView,
      @NonNull ConstraintLayout topLayout, @NonNull EditText zipCode,
      @NonNull TextView zipCodeLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.locationLabel = locationLabel;
    this.locationTextView = locationTextView;
    this.topLayout = topLayout;
    this.zipCode = zipCode;
    this.zipCodeLabel = zipCodeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent by hand, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.location_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // divider is looked up first and zipCodeLabel last; when several views are missing, the
    // message names the earliest in this order.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // IDs mix snake_case and camelCase (location_label beside locationTextView), while every
      // field is camelCase.
      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.zip_code;
      EditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      id = R.id.zip_code_label;
      TextView zipCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLabel == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new LocationPickerFragmentBinding((RelativeLayout) rootView, divider, locationLabel,
          locationTextView, topLayout, zipCode, zipCodeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
