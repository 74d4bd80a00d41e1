/*
 * Binds the ad_view_section_parameters_fragment layout, exposing its ConstraintLayout root, two
 * LinearLayout halves, params1Half and params2Half, and an optional horizontal container. inflate
 * inflates without attaching, optionally adds the view to the parent, and calls bind. bind
 * requires both halves and throws NullPointerException naming the first missing id, but accepts a
 * null horizontal container.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewSectionParametersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind stores whatever the lookup returns, so this may be null and callers must check before
   * using it.
   */
  @Nullable
  public final LinearLayout horizontalContainer;

  @NonNull
  public final LinearLayout params1Half;

  @NonNull
  public final LinearLayout params2Half;

  private AdViewSectionParametersFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout horizontalContainer, @NonNull LinearLayout params1Half,
      @NonNull LinearLayout params2Half) {
    this.rootView = rootView;
    this.horizontalContainer = horizontalContainer;
    this.params1Half = params1Half;
    this.params2Half = params2Half;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionParametersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_section_parameters_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionParametersFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup neither sets id nor is checked, so a missing horizontal_container never
      // triggers the exception.
      LinearLayout horizontalContainer = ViewBindings.findChildViewById(rootView, R.id.horizontal_container);

      id = R.id.params1Half;
      LinearLayout params1Half = ViewBindings.findChildViewById(rootView, id);
      if (params1Half == null) {
        break missingId;
      }

      // Example: with params1Half present and params2Half absent, id is R.id.params2Half when the
      // break occurs, and that name is reported.
      id = R.id.params2Half;
      LinearLayout params2Half = ViewBindings.findChildViewById(rootView, id);
      if (params2Half == null) {
        break missingId;
      }

      return new AdViewSectionParametersFragmentBinding((ConstraintLayout) rootView,
          horizontalContainer, params1Half, params2Half);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
