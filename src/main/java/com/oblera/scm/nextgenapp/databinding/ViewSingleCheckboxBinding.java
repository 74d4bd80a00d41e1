package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

/**
 * The root is kept as a plain View because, via inflate, it is the caller's parent.
 */
public final class ViewSingleCheckboxBinding implements ViewBinding {
  private final View rootView;

  public final CJRowComponent checkboxRow;

  public final CJRowDividerComponent labelRowDivider;

  private ViewSingleCheckboxBinding(View rootView, CJRowComponent checkboxRow, CJRowDividerComponent labelRowDivider) {
    this.rootView = rootView;
    this.checkboxRow = checkboxRow;
    this.labelRowDivider = labelRowDivider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated directly into the parent, which then serves as the root.
  public static ViewSingleCheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_single_checkbox, parent);
    return bind(parent);
  }

  /** view_single_checkbox's views, under the ids its other binding (app.ui.binding.SingleCheckboxBinding) reads. */
  public static ViewSingleCheckboxBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rowComponent;
      CJRowComponent checkboxRow = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRow == null) {
        break missingId;
      }

      id = R.id.labelRowDivider;
      CJRowDividerComponent labelRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelRowDivider == null) {
        break missingId;
      }

      return new ViewSingleCheckboxBinding(rootView, checkboxRow, labelRowDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
