/*
 * Binds a row component from a layout inflated straight into its parent, so the parent view itself
 * is the binding's root. inflate requires a parent, and bind throws when the row component cannot
 * be found.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.row.CJRowComponent;

public final class ViewBooleanBinding implements ViewBinding {
  private final View rootView;

  public final CJRowComponent rowComponent;

  private ViewBooleanBinding(View rootView, CJRowComponent rowComponent) {
    this.rootView = rootView;
    this.rowComponent = rowComponent;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated directly into the parent, which then serves as the root.
  public static ViewBooleanBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is required because it becomes the root; without one there is nothing to inflate
    // into or return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_boolean, parent);
    return bind(parent);
  }

  public static ViewBooleanBinding bind(View rootView) {
    CJRowComponent rowComponent = ViewBindings.findChildViewById(rootView, R.id.rowComponent);
    if (rowComponent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rowComponent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView is stored without a cast, so any View, including the parent passed by inflate, is
    // accepted.
    return new ViewBooleanBinding(rootView, rowComponent);
  }
}
