/*
 * Binds the radio group view: a row divider used as a label, plus a LinearLayout. inflate adds the
 * layout's views directly into parent and binds from parent, so the binding wraps the caller's
 * container rather than a root of its own.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblera.scm.nextgenapp.R;

import java.util.Objects;

import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

public final class RadioGroupViewBinding {
  private final View rootView;

  public final CJRowDividerComponent labelRowDivider;

  public final LinearLayout linearLayout;

  private RadioGroupViewBinding(View rootView,
      CJRowDividerComponent labelRowDivider, LinearLayout linearLayout) {
    this.rootView = rootView;
    this.labelRowDivider = labelRowDivider;
    this.linearLayout = linearLayout;
  }

  public static RadioGroupViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Required because the two-argument inflate attaches the views into parent, and bind searches
    // parent's children for the ids.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_radio_group, parent);
    return bind(parent);
  }

  public static RadioGroupViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.labelRowDivider;
      CJRowDividerComponent labelRowDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (labelRowDivider == null) {
        break missingId;
      }

      // The LinearLayout id comes from pt.soldatro.core.R, not the app R, so the layout has to use
      // that id.
      id = pt.soldatro.core.R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new RadioGroupViewBinding(rootView, labelRowDivider, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
