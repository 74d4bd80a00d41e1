/*
 * Binds the views of one inflated layout to typed fields. inflate creates the layout and hands its
 * root to bind. bind finds the credit image, credit text, title, divider and credit container
 * under that root and builds the holder, or throws if any of them is absent. The root is kept in a
 * private field that getRoot returns. Every field is set once in the private constructor, so a
 * built instance holds no null view.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentAdViewBrineDexSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView creditImageView;

  @NonNull
  public final TextView creditTextView;

  @NonNull
  public final TextView creditViewTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout linearLayoutCredit;

  private FragmentAdViewBrineDexSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView creditImageView, @NonNull TextView creditTextView,
      @NonNull TextView creditViewTitle, @NonNull View divider,
      @NonNull LinearLayout linearLayoutCredit) {
    this.rootView = rootView;
    this.creditImageView = creditImageView;
    this.creditTextView = creditTextView;
    this.creditViewTitle = creditViewTitle;
    this.divider = divider;
    this.linearLayoutCredit = linearLayoutCredit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdViewBrineDexSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is fragment_ad_view_credit_simulator_section. Passing parent with
    // false lets the inflater size the root from parent without attaching it; attaching happens in
    // the next step instead, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ad_view_credit_simulator_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdViewBrineDexSectionBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found. For
    // example, if creditTextView and divider are both missing, the message names creditTextView
    // because it is checked first.
    missingId: {
      id = R.id.creditImageView;
      ImageView creditImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditImageView == null) {
        break missingId;
      }

      id = R.id.creditTextView;
      TextView creditTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditTextView == null) {
        break missingId;
      }

      id = R.id.creditViewTitle;
      TextView creditViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditViewTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linearLayoutCredit;
      LinearLayout linearLayoutCredit = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCredit == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, and throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new FragmentAdViewBrineDexSectionBinding((ConstraintLayout) rootView,
          creditImageView, creditTextView, creditViewTitle, divider, linearLayoutCredit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
