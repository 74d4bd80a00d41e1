/*
 * Binds the map results header: two label text views inside a LinearLayout root, with that root
 * also exposed as rootLayout. inflate creates the layout's own root, optionally adds it to parent,
 * and binds that root rather than parent.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentMapResultsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstLabelTextView;

  /**
   * The same object as the root, exposed under its own name and typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView secondLabelTextView;

  private ComponentMapResultsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstLabelTextView, @NonNull LinearLayout rootLayout,
      @NonNull TextView secondLabelTextView) {
    this.rootView = rootView;
    this.firstLabelTextView = firstLabelTextView;
    this.rootLayout = rootLayout;
    this.secondLabelTextView = secondLabelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMapResultsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters. addView below attaches the
    // root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.component_map_results_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMapResultsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstLabelTextView;
      TextView firstLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstLabelTextView == null) {
        break missingId;
      }

      // The root itself is taken as rootLayout with no lookup, so this step never leads to the
      // missing-view error. A root that is not a LinearLayout throws ClassCastException here
      // instead.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.secondLabelTextView;
      TextView secondLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondLabelTextView == null) {
        break missingId;
      }

      return new ComponentMapResultsHeaderBinding((LinearLayout) rootView, firstLabelTextView,
          rootLayout, secondLabelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
