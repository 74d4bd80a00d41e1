/*
 * Gives typed access to the header views of a shipping wizard: a clickable ConstraintLayout area
 * and six text views for the page title and step details. inflate inflates the header layout into
 * a required parent and binds that parent, so the fields point at views inside the caller's group.
 * bind resolves the seven IDs in a fixed order. The first one it cannot find stops binding and is
 * named in a NullPointerException.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class ShippingWizardHeaderBinding {
  private final View rootView;

  /**
   * clickableArea is found as a child under rootView, so it is a separate view from the parent
   * passed to inflate.
   */
  public final ConstraintLayout clickableArea;

  public final TextView currentPageNextStepNameView;

  public final TextView currentPageNextStepView;

  public final TextView currentPageStepView;

  public final TextView currentPageTitleView;

  public final TextView currentPageTotalStepsView;

  /**
   * currentPageDeView is filled from the ID spelled currentPagedeView, with a lower-case d.
   */
  public final TextView currentPageDeView;

  private ShippingWizardHeaderBinding(View rootView,
      ConstraintLayout clickableArea, TextView currentPageNextStepNameView,
      TextView currentPageNextStepView, TextView currentPageStepView,
      TextView currentPageTitleView, TextView currentPageTotalStepsView,
      TextView currentPageDeView) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.currentPageNextStepNameView = currentPageNextStepNameView;
    this.currentPageNextStepView = currentPageNextStepView;
    this.currentPageStepView = currentPageStepView;
    this.currentPageTitleView = currentPageTitleView;
    this.currentPageTotalStepsView = currentPageTotalStepsView;
    this.currentPageDeView = currentPageDeView;
  }

  public static ShippingWizardHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clickableArea;
      ConstraintLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.currentPageNextStepNameView;
      TextView currentPageNextStepNameView = ViewBindings.findChildViewById(rootView, id);
      if (currentPageNextStepNameView == null) {
        break missingId;
      }

      id = R.id.currentPageNextStepView;
      TextView currentPageNextStepView = ViewBindings.findChildViewById(rootView, id);
      if (currentPageNextStepView == null) {
        break missingId;
      }

      id = R.id.currentPageStepView;
      TextView currentPageStepView = ViewBindings.findChildViewById(rootView, id);
      if (currentPageStepView == null) {
        break missingId;
      }

      id = R.id.currentPageTitleView;
      TextView currentPageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (currentPageTitleView == null) {
        break missingId;
      }

      id = R.id.currentPageTotalStepsView;
      TextView currentPageTotalStepsView = ViewBindings.findChildViewById(rootView, id);
      if (currentPageTotalStepsView == null) {
        break missingId;
      }

      // This ID's spelling differs from the field name. Renaming the view in the layout to match
      // the field would make this lookup fail.
      id = R.id.currentPagedeView;
      TextView currentPageDeView = ViewBindings.findChildViewById(rootView, id);
      if (currentPageDeView == null) {
        break missingId;
      }

      return new ShippingWizardHeaderBinding(rootView, clickableArea, currentPageNextStepNameView,
          currentPageNextStepView, currentPageStepView, currentPageTitleView,
          currentPageTotalStepsView, currentPageDeView);
    }
    // Only the first failure is reported. For example, if clickableArea exists but
    // currentPageNextStepNameView does not, the remaining five views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ShippingWizardHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout resource is cj_shipping_wizzard_header, spelled as it stands.
    inflater.inflate(R.layout.cj_shipping_wizzard_header, parent);
    return ShippingWizardHeaderBinding.bind(parent);
  }
}
