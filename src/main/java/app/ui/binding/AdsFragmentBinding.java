/*
 * Binds the ads screen layout, a ConstraintLayout root, to typed references for an empty-state
 * container, a nested binding for an included layout, a recycler view and two swipe-to-refresh
 * containers. inflate creates the tree and calls bind. bind resolves the five children in order
 * and builds the nested FavoriteSearchEmptyBinding as soon as its root view is found. The binding
 * is constructed only when every lookup succeeds. The first absent id is reported through a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdsFragmentBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout clOnEmptySavedSearch;

  public final FavoriteSearchEmptyBinding favoritesWithoutResults;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeToRefresh;

  public final SwipeRefreshLayout swipeToRefreshEmpty;

  private AdsFragmentBinding(ConstraintLayout rootView, RelativeLayout clOnEmptySavedSearch,
      FavoriteSearchEmptyBinding favoritesWithoutResults, RecyclerView recyclerView,
      SwipeRefreshLayout swipeToRefresh, SwipeRefreshLayout swipeToRefreshEmpty) {
    this.rootView = rootView;
    this.clOnEmptySavedSearch = clOnEmptySavedSearch;
    this.favoritesWithoutResults = favoritesWithoutResults;
    this.recyclerView = recyclerView;
    this.swipeToRefresh = swipeToRefresh;
    this.swipeToRefreshEmpty = swipeToRefreshEmpty;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AdsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself. The
    // attachToParent flag then decides whether it is added to parent.
    View root = inflater.inflate(R.layout.fragment_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdsFragmentBinding bind(View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.cl_on_empty_saved_search;
      RelativeLayout clOnEmptySavedSearch = ViewBindings.findChildViewById(rootView, id);
      if (clOnEmptySavedSearch == null) {
        break missingId;
      }

      id = R.id.favorites_without_results;
      // Found as a plain View because it is the root of an included layout. Its typed children are
      // reached through the nested binding created next, not through fields on this class.
      View favoritesWithoutResults = ViewBindings.findChildViewById(rootView, id);
      if (favoritesWithoutResults == null) {
        break missingId;
      }
      // The nested bind runs before recycler_view and both refresh containers are checked. If a
      // view inside the included layout is absent, its own exception surfaces first and names that
      // inner id.
      FavoriteSearchEmptyBinding binding_favoritesWithoutResults = FavoriteSearchEmptyBinding.bind(favoritesWithoutResults);

      // This id constant comes from the preference library's R class, not the app's; the lookup
      // matches only its integer value against the layout.
      id = androidx.preference.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // swipe_to_refresh and swipe_to_refresh_empty are separate required ids. Both containers
      // must exist in the layout even though they share a type.
      id = R.id.swipe_to_refresh_empty;
      SwipeRefreshLayout swipeToRefreshEmpty = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshEmpty == null) {
        break missingId;
      }

      // The stored field holds the nested binding, not the raw included view.
      return new AdsFragmentBinding((ConstraintLayout) rootView, clOnEmptySavedSearch,
          binding_favoritesWithoutResults, recyclerView, swipeToRefresh, swipeToRefreshEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
