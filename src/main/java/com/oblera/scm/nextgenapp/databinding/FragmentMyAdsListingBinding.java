/*
 * Binds fragment_my_ads_listing: a recycler view for the list, an empty-state container with a
 * message text view, a rounded insert button and two guidelines, all held as final fields beside
 * the ConstraintLayout root. inflate creates the tree and passes its root to bind. bind resolves
 * the six ids in turn and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

public final class FragmentMyAdsListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyMessageTextView;

  @NonNull
  public final ConstraintLayout emptyView;

  /**
   * Bound from the id guideline_end; guidelineStart likewise comes from guideline_start. Renaming
   * the layout ids means updating the lookups in bind.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CJRoundedButtonComponent insertAdButtonComponent;

  @NonNull
  public final RecyclerView myAdsListingRecyclerView;

  private FragmentMyAdsListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyMessageTextView, @NonNull ConstraintLayout emptyView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull CJRoundedButtonComponent insertAdButtonComponent,
      @NonNull RecyclerView myAdsListingRecyclerView) {
    this.rootView = rootView;
    this.emptyMessageTextView = emptyMessageTextView;
    this.emptyView = emptyView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.insertAdButtonComponent = insertAdButtonComponent;
    this.myAdsListingRecyclerView = myAdsListingRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAdsListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the root receives parent's layout params and inflate returns the root
    // itself. Attaching by hand afterwards requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_my_ads_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAdsListingBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, with both emptyView
      // and myAdsListingRecyclerView absent, the message names emptyView.
      id = R.id.emptyMessageTextView;
      TextView emptyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.insertAdButtonComponent;
      CJRoundedButtonComponent insertAdButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (insertAdButtonComponent == null) {
        break missingId;
      }

      id = R.id.myAdsListingRecyclerView;
      RecyclerView myAdsListingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myAdsListingRecyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all six lookups, so a missing child is reported
      // before a wrong root type raises a ClassCastException.
      return new FragmentMyAdsListingBinding((ConstraintLayout) rootView, emptyMessageTextView,
          emptyView, guidelineEnd, guidelineStart, insertAdButtonComponent,
          myAdsListingRecyclerView);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
