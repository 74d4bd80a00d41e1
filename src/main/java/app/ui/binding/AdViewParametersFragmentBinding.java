/*
 * Binds the ad parameters section, whose content is split across two LinearLayout halves and a
 * horizontal container. bind requires the two halves and throws a NullPointerException naming the
 * first missing one, while the container may be absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewParametersFragmentBinding {
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no horizontal_container view, so callers must check it
   * before use.
   */
  public final LinearLayout horizontalContainer;

  public final LinearLayout params1Half;

  public final LinearLayout params2Half;

  private AdViewParametersFragmentBinding(ConstraintLayout rootView,
      LinearLayout horizontalContainer, LinearLayout params1Half,
      LinearLayout params2Half) {
    this.rootView = rootView;
    this.horizontalContainer = horizontalContainer;
    this.params1Half = params1Half;
    this.params2Half = params2Half;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AdViewParametersFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_section_parameters_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AdViewParametersFragmentBinding.bind(root);
  }

  public static AdViewParametersFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // Optional view; may be null.
      id = R.id.horizontal_container;
      LinearLayout horizontalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      // id was last set to horizontal_container, but that lookup never breaks, so a failure here
      // always reports params1Half or params2Half.
      id = R.id.params1Half;
      LinearLayout params1Half = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (params1Half == null) {
        break missingId;
      }

      id = R.id.params2Half;
      LinearLayout params2Half = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (params2Half == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new AdViewParametersFragmentBinding((ConstraintLayout) rootView, horizontalContainer,
          params1Half, params2Half);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
