/*
 * Gives typed access to the buy-coins and see-my-ads buttons under a ConstraintLayout root. Only
 * bind is offered, so the caller must pass an already inflated view. bind looks up the buy-coins
 * button first, then the see-my-ads button, and throws naming the first one that is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class BuyCoinsSeeAdsBinding {
  private final ConstraintLayout rootView;

  public final CJButtonComponent buyCoinsButton;

  public final CJButtonComponent seeMyAdsButton;

  private BuyCoinsSeeAdsBinding(ConstraintLayout rootView,
      CJButtonComponent buyCoinsButton, CJButtonComponent seeMyAdsButton) {
    this.rootView = rootView;
    this.buyCoinsButton = buyCoinsButton;
    this.seeMyAdsButton = seeMyAdsButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BuyCoinsSeeAdsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_buy_coins;
      CJButtonComponent buyCoinsButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (buyCoinsButton == null) {
        break missingId;
      }

      id = R.id.btn_see_my_ads;
      CJButtonComponent seeMyAdsButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (seeMyAdsButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view of any other type fails here with
      // ClassCastException even when both buttons were found.
      return new BuyCoinsSeeAdsBinding((ConstraintLayout) rootView, buyCoinsButton, seeMyAdsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
