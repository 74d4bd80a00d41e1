/*
 * Wraps the views of a wallet-overview layout whose root is a ConstraintLayout, including a custom
 * rounded-button component, coin and expiration texts, and a nested ConstraintLayout. inflate
 * always inflates without attaching, adds the root to parent only when asked, and binds that root,
 * so the holder's root is the layout's own ConstraintLayout. bind finds eight views in order and
 * builds the holder only if all are found. The first missing ID produces a NullPointerException
 * naming it.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;
import androidx.viewbinding.ViewBindings;

public final class WalletOverviewBinding {
  /**
   * rootView is typed ConstraintLayout, so bind casts whatever view it receives.
   */
  private final ConstraintLayout rootView;

  public final CJRoundedButtonComponent buyCoinsRoundedButtonComponent;

  public final ImageView coinImageView;

  public final TextView coinsTitleTextView;

  public final TextView coinsValueTextView;

  public final TextView expirationTitleTextView;

  public final TextView expirationValueTextView;

  /**
   * textConstraintLayout is a second ConstraintLayout looked up inside the root and is distinct
   * from rootView.
   */
  public final ConstraintLayout textConstraintLayout;

  public final TextView walletKnowMoreTextView;

  private WalletOverviewBinding(ConstraintLayout rootView,
      CJRoundedButtonComponent buyCoinsRoundedButtonComponent,
      ImageView coinImageView, TextView coinsTitleTextView,
      TextView coinsValueTextView, TextView expirationTitleTextView,
      TextView expirationValueTextView, ConstraintLayout textConstraintLayout,
      TextView walletKnowMoreTextView) {
    this.rootView = rootView;
    this.buyCoinsRoundedButtonComponent = buyCoinsRoundedButtonComponent;
    this.coinImageView = coinImageView;
    this.coinsTitleTextView = coinsTitleTextView;
    this.coinsValueTextView = coinsValueTextView;
    this.expirationTitleTextView = expirationTitleTextView;
    this.expirationValueTextView = expirationValueTextView;
    this.textConstraintLayout = textConstraintLayout;
    this.walletKnowMoreTextView = walletKnowMoreTextView;
  }

  public static WalletOverviewBinding bind(View rootView) {
    int id;
    missingId: {
      // The rounded-button component is looked up first, so if it is absent nothing else is
      // searched and the error names buyCoinsRoundedButtonComponent.
      id = R.id.buyCoinsRoundedButtonComponent;
      CJRoundedButtonComponent buyCoinsRoundedButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinsRoundedButtonComponent == null) {
        break missingId;
      }

      id = R.id.coinImageView;
      ImageView coinImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinImageView == null) {
        break missingId;
      }

      id = R.id.coinsTitleTextView;
      TextView coinsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsTitleTextView == null) {
        break missingId;
      }

      id = R.id.coinsValueTextView;
      TextView coinsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsValueTextView == null) {
        break missingId;
      }

      id = R.id.expirationTitleTextView;
      TextView expirationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationTitleTextView == null) {
        break missingId;
      }

      id = R.id.expirationValueTextView;
      TextView expirationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationValueTextView == null) {
        break missingId;
      }

      id = R.id.textConstraintLayout;
      ConstraintLayout textConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (textConstraintLayout == null) {
        break missingId;
      }

      id = R.id.walletKnowMoreTextView;
      TextView walletKnowMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (walletKnowMoreTextView == null) {
        break missingId;
      }

      // The cast happens only after all eight lookups succeed. A root that is not a
      // ConstraintLayout but has all the IDs throws a ClassCastException here rather than the
      // missing-view error.
      return new WalletOverviewBinding((ConstraintLayout) rootView, buyCoinsRoundedButtonComponent,
          coinImageView, coinsTitleTextView, coinsValueTextView, expirationTitleTextView,
          expirationValueTextView, textConstraintLayout, walletKnowMoreTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise it is used for
   * addView.
   */
  public static WalletOverviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards keeps the bound root as the
    // layout root, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.component_wallet_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WalletOverviewBinding.bind(root);
  }
}
