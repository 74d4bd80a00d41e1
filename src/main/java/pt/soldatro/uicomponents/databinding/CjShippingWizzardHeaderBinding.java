/*
 * Holds typed references to the header views of the cj_shipping_wizzard_header layout: one
 * clickable ConstraintLayout and six TextViews. bind looks up the seven ids below a given root in
 * field order and either returns a binding or throws with the resource name of the first missing
 * id. inflate adds the layout to a parent and then binds against the parent. Because all fields
 * are final, a binding cannot be repointed at other views once built.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class CjShippingWizzardHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final TextView currentPageNextStepNameView;

  @NonNull
  public final TextView currentPageNextStepView;

  @NonNull
  public final TextView currentPageStepView;

  @NonNull
  public final TextView currentPageTitleView;

  @NonNull
  public final TextView currentPageTotalStepsView;

  @NonNull
  public final TextView currentPagedeView;

  /**
   * All six TextView parameters share one type, so swapped arguments still compile and bind the
   * wrong views without any error. Keep this order in step with the call in bind.
   */
  private CjShippingWizzardHeaderBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clickableArea,
      @NonNull TextView currentPageNextStepNameView, @NonNull TextView currentPageNextStepView,
      @NonNull TextView currentPageStepView, @NonNull TextView currentPageTitleView,
      @NonNull TextView currentPageTotalStepsView, @NonNull TextView currentPagedeView) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.currentPageNextStepNameView = currentPageNextStepNameView;
    this.currentPageNextStepView = currentPageNextStepView;
    this.currentPageStepView = currentPageStepView;
    this.currentPageTitleView = currentPageTitleView;
    this.currentPageTotalStepsView = currentPageTotalStepsView;
    this.currentPagedeView = currentPagedeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CjShippingWizzardHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // CjRennoFenCellComponentBinding looks up the same R.id.clickableArea. bind searches only
      // beneath the given root, so if both layouts share one root, the first match in child order
      // is returned.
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

      // Example: if only currentPagedeView is absent, the six earlier lookups succeed and id ends
      // as R.id.currentPagedeView, so the exception names that entry.
      id = R.id.currentPagedeView;
      TextView currentPagedeView = ViewBindings.findChildViewById(rootView, id);
      if (currentPagedeView == null) {
        break missingId;
      }

      return new CjShippingWizzardHeaderBinding(rootView, clickableArea,
          currentPageNextStepNameView, currentPageNextStepView, currentPageStepView,
          currentPageTitleView, currentPageTotalStepsView, currentPagedeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CjShippingWizzardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is explicit because @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means bind runs on parent, so getRoot returns the parent and not a view
    // created by this inflation.
    inflater.inflate(R.layout.cj_shipping_wizzard_header, parent);
    return bind(parent);
  }
}
