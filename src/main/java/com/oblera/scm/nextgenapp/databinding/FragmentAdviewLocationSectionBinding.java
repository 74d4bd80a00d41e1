/*
 * Holds typed references to the views of the location section. These are a CardView, an osmdroid
 * MapView, a divider, a location TextView and a plain View stored as viewOverlay. inflate creates
 * fragment_adview_location_section and defers to bind. bind resolves each ID under the root in a
 * fixed order and either builds the holder or throws naming the first missing ID.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import org.osmdroid.views.MapView;

public final class FragmentAdviewLocationSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView constraintMap;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final MapView mapView;

  /**
   * This field is filled from the view with ID R.id.view; the field name and the resource name
   * differ.
   */
  @NonNull
  public final View viewOverlay;

  private FragmentAdviewLocationSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView constraintMap, @NonNull View divider, @NonNull TextView locationTv,
      @NonNull MapView mapView, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.constraintMap = constraintMap;
    this.divider = divider;
    this.locationTv = locationTv;
    this.mapView = mapView;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdviewLocationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root from parent without attaching it; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_adview_location_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdviewLocationSectionBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // The order is constraintMap, divider, locationTv, mapView, then view. For example, a layout
    // missing only mapView passes the first three lookups and reports mapView's resource name.
    missingId: {
      id = R.id.constraintMap;
      CardView constraintMap = ViewBindings.findChildViewById(rootView, id);
      if (constraintMap == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.locationTv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Because the resource ID is R.id.view, an error for this lookup names "view", not
      // viewOverlay.
      id = R.id.view;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // All lookups have succeeded here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentAdviewLocationSectionBinding((ConstraintLayout) rootView, constraintMap,
          divider, locationTv, mapView, viewOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
