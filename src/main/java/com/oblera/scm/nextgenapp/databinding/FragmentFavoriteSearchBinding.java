/*
 * Binds the fragment_favorite_search layout, rooted in a ConstraintLayout, to typed references: a
 * RelativeLayout, a RecyclerView, two SwipeRefreshLayout instances and a nested
 * FavoritesWithoutResultsBinding built from an included subtree. bind resolves them in declaration
 * order and throws NullPointerException naming the first ID it cannot find. inflate only creates
 * the tree and defers to bind.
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

public final class FragmentFavoriteSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout emptySavedSearchLayout;

  /**
   * This field holds a binding object rather than a raw view, so callers reach the included
   * layout's own children through it.
   */
  @NonNull
  public final FavoritesWithoutResultsBinding favoritesWithoutResults;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshEmpty;

  private FragmentFavoriteSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout emptySavedSearchLayout,
      @NonNull FavoritesWithoutResultsBinding favoritesWithoutResults,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull SwipeRefreshLayout swipeToRefreshEmpty) {
    this.rootView = rootView;
    this.emptySavedSearchLayout = emptySavedSearchLayout;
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
  public static FragmentFavoriteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. It is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_on_empty_saved_search;
      RelativeLayout emptySavedSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptySavedSearchLayout == null) {
        break missingId;
      }

      id = R.id.favorites_without_results;
      // Looked up as a plain View because only the included subtree's root is needed at this
      // point; its children are resolved by the nested binding.
      View favoritesWithoutResults = ViewBindings.findChildViewById(rootView, id);
      if (favoritesWithoutResults == null) {
        break missingId;
      }
      // The nested bind runs before recycler_view and the two refresh layouts are checked, so
      // anything it raises surfaces ahead of a missing ID later in this method.
      FavoritesWithoutResultsBinding binding_favoritesWithoutResults = FavoritesWithoutResultsBinding.bind(favoritesWithoutResults);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // swipe_to_refresh and swipe_to_refresh_empty are distinct required views; if either one is
      // missing, binding stops and reports that view's ID.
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

      return new FragmentFavoriteSearchBinding((ConstraintLayout) rootView, emptySavedSearchLayout,
          binding_favoritesWithoutResults, recyclerView, swipeToRefresh, swipeToRefreshEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
