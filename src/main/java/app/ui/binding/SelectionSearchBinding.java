/*
 * Binds the fragment_selection_search layout, a ConstraintLayout root holding a CustomSearchView
 * and a RecyclerView. inflate creates the tree without attaching it, adds it to the parent when
 * attachToParent is true, and then calls bind. bind finds both children by id or throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;
import pt.soldatro.soldatro.views.CustomSearchView;

public final class SelectionSearchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSearchView customSearchView;

  @NonNull
  public final RecyclerView selectionRecyclerView;

  private SelectionSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSearchView customSearchView,
      @NonNull RecyclerView selectionRecyclerView) {
    this.rootView = rootView;
    this.customSearchView = customSearchView;
    this.selectionRecyclerView = selectionRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of through the inflater keeps the return value the
    // inflated root. If the inflater attached it, inflate would return the parent, which bind
    // would then treat as the root.
    View root = inflater.inflate(R.layout.fragment_selection_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.custom_search_view;
      CustomSearchView customSearchView = ViewBindings.findChildViewById(rootView, R.id.custom_search_view);
      if (customSearchView == null) {
        break missingId;
      }

      id = R.id.selection_recycler_view;
      RecyclerView selectionRecyclerView = ViewBindings.findChildViewById(rootView, R.id.selection_recycler_view);
      if (selectionRecyclerView == null) {
        break missingId;
      }

      // Only the two children are checked before the root is cast, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new SelectionSearchBinding((ConstraintLayout) rootView, customSearchView,
          selectionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
