/*
 * Inflates the fragment_mb_detail layout, or wraps a view already inflated from it, and exposes
 * its ConstraintLayout root and five child views as final fields. inflate builds the view tree and
 * hands it straight to bind. bind looks up each child by id in a fixed order and either constructs
 * the binding or throws naming the id it could not find. The constructor is private and only bind
 * calls it, so every instance has all five views set.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class FragmentLandaZaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id coinsPaymentSuccessTextView, which differs from this field's name, so
   * search the layout by that id when changing it.
   */
  @NonNull
  public final TextView paymentSuccessTextView;

  @NonNull
  public final TextView detailTitleTextView;

  @NonNull
  public final CJButtonComponent downloadButtonComponent;

  @NonNull
  public final ConstraintLayout downloadView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLandaZaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentSuccessTextView, @NonNull TextView detailTitleTextView,
      @NonNull CJButtonComponent downloadButtonComponent,
      @NonNull ConstraintLayout downloadView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.paymentSuccessTextView = paymentSuccessTextView;
    this.detailTitleTextView = detailTitleTextView;
    this.downloadButtonComponent = downloadButtonComponent;
    this.downloadView = downloadView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandaZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the inflated root rather than parent; attaching is then done by hand
    // only when asked.
    View root = inflater.inflate(R.layout.fragment_mb_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandaZaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.coinsPaymentSuccessTextView;
      TextView paymentSuccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessTextView == null) {
        break missingId;
      }

      id = R.id.detailTitleTextView;
      TextView detailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleTextView == null) {
        break missingId;
      }

      id = R.id.downloadButtonComponent;
      CJButtonComponent downloadButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonComponent == null) {
        break missingId;
      }

      id = R.id.downloadView;
      ConstraintLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout; any other root class fails here with a
      // ClassCastException.
      return new FragmentLandaZaBinding((ConstraintLayout) rootView, paymentSuccessTextView,
          detailTitleTextView, downloadButtonComponent, downloadView, recyclerView);
    }
    // Reached only through a break, so id still holds the last id tried; getResourceName expands
    // it to the package:type/entry form, for example a name ending in id/downloadView when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
