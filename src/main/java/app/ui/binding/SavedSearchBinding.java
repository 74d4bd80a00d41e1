/*
 * Binds the saved-search list screen: a text for the empty state, a RecyclerView of saved searches
 * and a SwipeRefreshLayout, all under a ConstraintLayout root. inflate creates the layout and
 * delegates to bind. bind resolves the three ids in that order and either returns the binding or
 * throws naming the first missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblera.scm.nextgenapp.R;

public final class SavedSearchBinding {
  private final ConstraintLayout rootView;

  public final TextView emptyResults;

  public final RecyclerView savedSearchRecyclerView;

  public final SwipeRefreshLayout swipeToRefresh;

  private SavedSearchBinding(ConstraintLayout rootView, TextView emptyResults,
      RecyclerView savedSearchRecyclerView,
      SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emptyResults = emptyResults;
    this.savedSearchRecyclerView = savedSearchRecyclerView;
    this.swipeToRefresh = swipeToRefresh;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SavedSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps root as the layout's own view, so bind can cast it to
    // ConstraintLayout. Attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SavedSearchBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyResults;
      TextView emptyResults = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyResults == null) {
        break missingId;
      }

      id = R.id.savedSearchRecyclerView;
      RecyclerView savedSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRecyclerView == null) {
        break missingId;
      }

      // The id is swipe_to_refresh while the field is swipeToRefresh, so the layout must declare
      // the id in that form.
      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // All three children exist here, but the root must still be a ConstraintLayout or the cast
      // throws.
      return new SavedSearchBinding((ConstraintLayout) rootView, emptyResults,
          savedSearchRecyclerView, swipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
