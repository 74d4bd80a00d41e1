/*
 * Wraps the coin purchase layout, whose only required child is a RecyclerView; bind fails with a
 * NullPointerException naming buyCoinsRecyclerView if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class BuyCoinsFragmentBinding {
  private final ConstraintLayout rootView;

  /**
   * Never null; no adapter or layout manager is set here, so the caller must attach them.
   */
  public final RecyclerView buyCoinsRecyclerView;

  private BuyCoinsFragmentBinding(ConstraintLayout rootView,
      RecyclerView buyCoinsRecyclerView) {
    this.rootView = rootView;
    this.buyCoinsRecyclerView = buyCoinsRecyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the inflater build layout params for the root without attaching it;
   * attachment then happens only through addView when attachToParent is true.
   */
  public static BuyCoinsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buy_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return BuyCoinsFragmentBinding.bind(root);
  }

  public static BuyCoinsFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buyCoinsRecyclerView;
      RecyclerView buyCoinsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (buyCoinsRecyclerView == null) {
        break missingId;
      }

      return new BuyCoinsFragmentBinding((ConstraintLayout) rootView, buyCoinsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
