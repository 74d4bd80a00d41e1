/*
 * Binds two required button components under a ConstraintLayout root. bind looks up btn_buy_coins
 * and then btn_see_my_ads, and builds the binding only when both exist; there is no inflate, so
 * callers pass an already built tree.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class ShoppingCartButtonsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CJButtonComponent buyCoinsButton;

  public final CJButtonComponent seeMyAdsButton;

  private ShoppingCartButtonsBinding(ConstraintLayout rootView,
      CJButtonComponent buyCoinsButton, CJButtonComponent seeMyAdsButton) {
    this.rootView = rootView;
    this.buyCoinsButton = buyCoinsButton;
    this.seeMyAdsButton = seeMyAdsButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if btn_buy_coins is found but btn_see_my_ads is not, id is R.id.btn_see_my_ads at the
   * break, and the exception message ends with that resource name.
   */
  public static ShoppingCartButtonsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_buy_coins;
      CJButtonComponent buyCoinsButton = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinsButton == null) {
        break missingId;
      }

      id = R.id.btn_see_my_ads;
      CJButtonComponent seeMyAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMyAdsButton == null) {
        break missingId;
      }

      // Unchecked cast; a root that is not a ConstraintLayout throws ClassCastException.
      return new ShoppingCartButtonsBinding((ConstraintLayout) rootView, buyCoinsButton,
          seeMyAdsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
