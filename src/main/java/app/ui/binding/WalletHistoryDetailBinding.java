/*
 * Gives typed access to the wallet history detail layout: four numbered cell texts, four numbered
 * value texts, a divider and an inner ConstraintLayout, all under a ScrollView root. inflate
 * builds the tree and hands it to bind. bind looks up the ten children in a fixed order and builds
 * the binding only when every one is found. Otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class WalletHistoryDetailBinding {
  /**
   * The root is the ScrollView, so getRoot() returns the scroll container. layoutConstraintLayout
   * is a separate child found by ID.
   */
  private final ScrollView rootView;

  /**
   * Cell and value text views are told apart only by their numbered IDs. bind checks all four
   * cells before any value, so with cell2TextView and value1TextView both missing, the message
   * names cell2TextView.
   */
  public final TextView cell1TextView;

  public final TextView cell2TextView;

  public final TextView cell3TextView;

  public final TextView cell4TextView;

  public final View divider;

  public final ConstraintLayout layoutConstraintLayout;

  public final TextView value1TextView;

  public final TextView value2TextView;

  public final TextView value3TextView;

  public final TextView value4TextView;

  private WalletHistoryDetailBinding(ScrollView rootView,
      TextView cell1TextView, TextView cell2TextView,
      TextView cell3TextView, TextView cell4TextView, View divider,
      ConstraintLayout layoutConstraintLayout, TextView value1TextView,
      TextView value2TextView, TextView value3TextView,
      TextView value4TextView) {
    this.rootView = rootView;
    this.cell1TextView = cell1TextView;
    this.cell2TextView = cell2TextView;
    this.cell3TextView = cell3TextView;
    this.cell4TextView = cell4TextView;
    this.divider = divider;
    this.layoutConstraintLayout = layoutConstraintLayout;
    this.value1TextView = value1TextView;
    this.value2TextView = value2TextView;
    this.value3TextView = value3TextView;
    this.value4TextView = value4TextView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static WalletHistoryDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached to during inflation. A true
    // attachToParent then adds the root, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallet_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WalletHistoryDetailBinding bind(View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks to the throw with id still set to the failed ID. The return below
    // is reached only when all ten checks pass.
    missingId: {
      id = R.id.cell1TextView;
      TextView cell1TextView = ViewBindings.findChildViewById(rootView, id);
      if (cell1TextView == null) {
        break missingId;
      }

      id = R.id.cell2TextView;
      TextView cell2TextView = ViewBindings.findChildViewById(rootView, id);
      if (cell2TextView == null) {
        break missingId;
      }

      id = R.id.cell3TextView;
      TextView cell3TextView = ViewBindings.findChildViewById(rootView, id);
      if (cell3TextView == null) {
        break missingId;
      }

      id = R.id.cell4TextView;
      TextView cell4TextView = ViewBindings.findChildViewById(rootView, id);
      if (cell4TextView == null) {
        break missingId;
      }

      // This ID constant comes from a different R class than the app's own. The lookup succeeds
      // only if the layout's divider carries that same integer ID.
      id = pt.soldatro.core.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layoutConstraintLayout;
      ConstraintLayout layoutConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraintLayout == null) {
        break missingId;
      }

      id = R.id.value1TextView;
      TextView value1TextView = ViewBindings.findChildViewById(rootView, id);
      if (value1TextView == null) {
        break missingId;
      }

      id = R.id.value2TextView;
      TextView value2TextView = ViewBindings.findChildViewById(rootView, id);
      if (value2TextView == null) {
        break missingId;
      }

      id = R.id.value3TextView;
      TextView value3TextView = ViewBindings.findChildViewById(rootView, id);
      if (value3TextView == null) {
        break missingId;
      }

      id = R.id.value4TextView;
      TextView value4TextView = ViewBindings.findChildViewById(rootView, id);
      if (value4TextView == null) {
        break missingId;
      }

      // All ten children have been found here, so every public field is non-null. The ScrollView
      // cast runs last, so a wrong root type surfaces as ClassCastException only in a layout with
      // all children present.
      return new WalletHistoryDetailBinding((ScrollView) rootView, cell1TextView, cell2TextView,
          cell3TextView, cell4TextView, divider, layoutConstraintLayout, value1TextView,
          value2TextView, value3TextView, value4TextView);
    }
    // The resource name comes back in package:type/entry form. For example, a missing
    // value3TextView yields a message ending in id/value3TextView. An ID unknown to the resources
    // would instead raise Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
