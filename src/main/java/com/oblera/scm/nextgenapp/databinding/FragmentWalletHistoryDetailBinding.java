/*
 * Binds the fragment_wallet_history_detail layout. inflate builds the tree and hands its root to
 * bind. bind looks up ten child views by id: four cell text views, a divider, a ConstraintLayout
 * and four value text views. It then passes them to the private constructor. The root is a
 * ScrollView, so bind casts to that type and getRoot returns it. A null lookup stops bind with an
 * exception naming the view's resource id, and no binding is created.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentWalletHistoryDetailBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so a layout whose root is another type fails in the cast inside bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * cell1 to cell4 come from ids cell1TextView to cell4TextView, matched by number. The same holds
   * for value1 to value4 and ids value1TextView to value4TextView.
   */
  @NonNull
  public final TextView cell1;

  @NonNull
  public final TextView cell2;

  @NonNull
  public final TextView cell3;

  @NonNull
  public final TextView cell4;

  @NonNull
  public final View divider;

  /**
   * Bound to id layoutConstraintLayout, a view found below the ScrollView root and held apart from
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  /**
   * Parameters come in the same order bind looks the views up: cells, divider, layout, then
   * values.
   */
  private FragmentWalletHistoryDetailBinding(@NonNull ScrollView rootView, @NonNull TextView cell1,
      @NonNull TextView cell2, @NonNull TextView cell3, @NonNull TextView cell4,
      @NonNull View divider, @NonNull ConstraintLayout layout, @NonNull TextView value1,
      @NonNull TextView value2, @NonNull TextView value3, @NonNull TextView value4) {
    this.rootView = rootView;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.cell4 = cell4;
    this.divider = divider;
    this.layout = layout;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout parameters to the inflater. The root is added with addView only
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentWalletHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallet_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletHistoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // If value2TextView and value4TextView were both absent, value2TextView is named in the
    // exception, because value2 is checked first and the break skips the rest.
    missingId: {
      id = R.id.cell1TextView;
      TextView cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }

      id = R.id.cell2TextView;
      TextView cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }

      id = R.id.cell3TextView;
      TextView cell3 = ViewBindings.findChildViewById(rootView, id);
      if (cell3 == null) {
        break missingId;
      }

      id = R.id.cell4TextView;
      TextView cell4 = ViewBindings.findChildViewById(rootView, id);
      if (cell4 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layoutConstraintLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.value1TextView;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2TextView;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3TextView;
      TextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.value4TextView;
      TextView value4 = ViewBindings.findChildViewById(rootView, id);
      if (value4 == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a layout with a different root type throws
      // ClassCastException here.
      return new FragmentWalletHistoryDetailBinding((ScrollView) rootView, cell1, cell2, cell3,
          cell4, divider, layout, value1, value2, value3, value4);
    }
    // Converts the id left by the failed lookup into its resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
