/*
 * Builds a holder for the fragment_ads layout. It holds a RecyclerView, two SwipeRefreshLayout
 * containers, a RelativeLayout and an included block wrapped in its own
 * FavoritesWithoutResultsBinding. inflate creates the layout and calls bind. bind looks up each
 * child under the root, hands the included block to that nested binding, and returns the holder or
 * throws naming the first absent ID.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clOnEmptySavedSearch;

  /**
   * The included layout is held as its own binding, not as a View; that binding is built from the
   * view found under R.id.favorites_without_results.
   */
  @NonNull
  public final FavoritesWithoutResultsBinding favoritesWithoutResults;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshEmpty;

  private FragmentAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clOnEmptySavedSearch,
      @NonNull FavoritesWithoutResultsBinding favoritesWithoutResults,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull SwipeRefreshLayout swipeToRefreshEmpty) {
    this.rootView = rootView;
    this.clOnEmptySavedSearch = clOnEmptySavedSearch;
    this.favoritesWithoutResults = favoritesWithoutResults;
    this.recyclerView = recyclerView;
    this.swipeToRefresh = swipeToRefresh;
    this.swipeToRefreshEmpty = swipeToRefreshEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root from parent without attaching it; attaching happens
    // below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // Each id assignment comes before its lookup, so the ID left in id after a break is the one
    // that failed. For example, if recycler_view and swipe_to_refresh are both missing, the
    // message names recycler_view.
    missingId: {
      id = R.id.cl_on_empty_saved_search;
      RelativeLayout clOnEmptySavedSearch = ViewBindings.findChildViewById(rootView, id);
      if (clOnEmptySavedSearch == null) {
        break missingId;
      }

      id = R.id.favorites_without_results;
      View favoritesWithoutResults = ViewBindings.findChildViewById(rootView, id);
      if (favoritesWithoutResults == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws leaves this
      // method before recycler_view and the two refresh containers are checked.
      FavoritesWithoutResultsBinding binding_favoritesWithoutResults = FavoritesWithoutResultsBinding.bind(favoritesWithoutResults);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_empty;
      SwipeRefreshLayout swipeToRefreshEmpty = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshEmpty == null) {
        break missingId;
      }

      // The root is cast only here, after all five children are found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentAdsBinding((ConstraintLayout) rootView, clOnEmptySavedSearch,
          binding_favoritesWithoutResults, recyclerView, swipeToRefresh, swipeToRefreshEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
