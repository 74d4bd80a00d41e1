/*
 * Connects the fragment_favorite_search layout to typed fields, including a nested
 * FavoriteSearchEmptyBinding for an included section. inflate creates the tree detached, adds it
 * to the parent when asked, and delegates to bind. bind looks up five children in a fixed order,
 * binds the nested section, and throws on the first absent id. getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;

public final class FavoriteSearchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout emptySavedSearchLayout;

  /**
   * Holds a whole binding rather than a view, so its own children come from
   * FavoriteSearchEmptyBinding.bind.
   */
  @NonNull
  public final FavoriteSearchEmptyBinding favoritesWithoutResults;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshEmpty;

  private FavoriteSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout emptySavedSearchLayout,
      @NonNull FavoriteSearchEmptyBinding favoritesWithoutResults,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull SwipeRefreshLayout swipeToRefreshEmpty) {
    this.rootView = rootView;
    this.emptySavedSearchLayout = emptySavedSearchLayout;
    this.favoritesWithoutResults = favoritesWithoutResults;
    this.recyclerView = recyclerView;
    this.swipeToRefresh = swipeToRefresh;
    this.swipeToRefreshEmpty = swipeToRefreshEmpty;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.cl_on_empty_saved_search;
      RelativeLayout emptySavedSearchLayout = ViewBindings.findChildViewById(rootView, R.id.cl_on_empty_saved_search);
      if (emptySavedSearchLayout == null) {
        break missingId;
      }

      id = R.id.favorites_without_results;
      View favoritesWithoutResults = ViewBindings.findChildViewById(rootView, R.id.favorites_without_results);
      if (favoritesWithoutResults == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found. It can throw on its own, naming a
      // missing child of the included layout, before the later lookups here are tried.
      FavoriteSearchEmptyBinding binding_favoritesWithoutResults = FavoriteSearchEmptyBinding.bind(favoritesWithoutResults);

      // This id constant comes from the androidx.preference library's R class instead of the
      // app's. The lookup below reuses the local id, so the search and any error message both use
      // that same value.
      id = androidx.preference.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_empty;
      SwipeRefreshLayout swipeToRefreshEmpty = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh_empty);
      if (swipeToRefreshEmpty == null) {
        break missingId;
      }

      return new FavoriteSearchBinding((ConstraintLayout) rootView, emptySavedSearchLayout,
          binding_favoritesWithoutResults, recyclerView, swipeToRefresh, swipeToRefreshEmpty);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if
    // swipe_to_refresh is absent, id was set to R.id.swipe_to_refresh just before the failed
    // lookup, so the message names that entry in the package:type/entry form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
