package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

/**
 * The root is kept as a plain View because, via inflate, it is the caller's parent.
 */
public final class ViewRadioGroupBinding implements ViewBinding {
  private final View rootView;

  public final CJRowDividerComponent labelRowDivider;

  public final LinearLayout linearLayout;

  private ViewRadioGroupBinding(View rootView, CJRowDividerComponent labelRowDivider, LinearLayout linearLayout) {
    this.rootView = rootView;
    this.labelRowDivider = labelRowDivider;
    this.linearLayout = linearLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated directly into the parent, which then serves as the root.
  public static ViewRadioGroupBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_radio_group, parent);
    return bind(parent);
  }

  public static ViewRadioGroupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.labelRowDivider;
      CJRowDividerComponent labelRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelRowDivider == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new ViewRadioGroupBinding(rootView, labelRowDivider, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
