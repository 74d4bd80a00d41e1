/*
 * Binds the ad_view_section_description_fragment layout, exposing its LinearLayout root, a
 * TextView found under description and a TextView found under showMoreOrLessTextView. inflate
 * inflates the layout and delegates to bind, which resolves both children in order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewSectionDescriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Found under the id showMoreOrLessTextView, so the field name differs from the layout id.
   */
  @NonNull
  public final TextView showMoreOrLess;

  private AdViewSectionDescriptionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView showMoreOrLess) {
    this.rootView = rootView;
    this.description = description;
    this.showMoreOrLess = showMoreOrLess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching the view, so it is added at most once, through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.ad_view_section_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionDescriptionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Reached only after description was found; if this lookup fails the exception reports
      // showMoreOrLessTextView, not description.
      id = R.id.showMoreOrLessTextView;
      TextView showMoreOrLess = ViewBindings.findChildViewById(rootView, id);
      if (showMoreOrLess == null) {
        break missingId;
      }

      return new AdViewSectionDescriptionFragmentBinding((LinearLayout) rootView, description,
          showMoreOrLess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
