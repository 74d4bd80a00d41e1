/*
 * Binds a ConstraintLayout root holding an empty-results text, a RecyclerView list and a
 * swipe-to-refresh container. inflate inflates R.layout.fragment_saved_search and passes it to
 * bind. bind searches for the three views in order, and a binding exists only when all are found;
 * otherwise a NullPointerException carries the first missing id's name.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentSavedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyResultsView;

  @NonNull
  public final RecyclerView savedSearchRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentSavedSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyResultsView, @NonNull RecyclerView savedSearchRecyclerView,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emptyResultsView = emptyResultsView;
    this.savedSearchRecyclerView = savedSearchRecyclerView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, yet parent still provides layout params for the root.
    // The conditional addView then attaches it, which assumes a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids do not always match field names: swipe_to_refresh fills swipeToRefresh and emptyResults
    // fills emptyResultsView. If emptyResults and the list are found but swipe_to_refresh is not,
    // the message names the swipe_to_refresh resource.
    missingId: {
      id = R.id.emptyResults;
      TextView emptyResultsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsView == null) {
        break missingId;
      }

      id = R.id.savedSearchRecyclerView;
      RecyclerView savedSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      return new FragmentSavedSearchBinding((ConstraintLayout) rootView, emptyResultsView,
          savedSearchRecyclerView, swipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
