/*
 * Binds the ConstraintLayout root of R.layout.fragment_route to its map view and a floating
 * actions confirm component. inflate inflates the layout and defers to bind. bind requires both
 * views, checking the floating actions first and the map second, and throws naming whichever is
 * absent first.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import org.osmdroid.views.MapView;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;

public final class FragmentRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJFloatingActionsComponent confirmFloatingActions;

  @NonNull
  public final MapView mapView;

  private FragmentRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJFloatingActionsComponent confirmFloatingActions, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.confirmFloatingActions = confirmFloatingActions;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps layout params from parent while letting
    // attachToParent decide. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both views were absent, only confirmFloatingActionsComponent is reported, since the first
    // break ends the block before mapView is searched.
    missingId: {
      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActions = ViewBindings.findChildViewById(rootView, id);
      if (confirmFloatingActions == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRouteBinding((ConstraintLayout) rootView, confirmFloatingActions, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
