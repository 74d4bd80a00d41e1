/*
 * Binds a loading cell whose ConstraintLayout root contains a single ProgressBar. Its one child is
 * resolved only in bind, which both inflate and outside callers reach. If the indicator id is not
 * among the root's descendants, bind throws a NullPointerException carrying that id's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.shared.R;

/**
 * A view binding for loading_cell.xml layout
 */
public final class LoadingCellBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomLoadingIndicator;

  private LoadingCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomLoadingIndicator) {
    this.rootView = rootView;
    this.bottomLoadingIndicator = bottomLoadingIndicator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from pt.soldatro.shared.R. It is inflated without attaching, and added to
    // the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCellBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block has a single exit: either the constructor runs, or
    // id still holds the indicator id for the error message.
    missingId: {
      id = R.id.bottomLoadingIndicator;
      ProgressBar bottomLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoadingIndicator == null) {
        break missingId;
      }

      return new LoadingCellBinding((ConstraintLayout) rootView, bottomLoadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
