/*
 * Gives typed access to a cell that holds one ProgressBar under a ConstraintLayout root. inflate
 * builds R.layout.loading_cell and passes it to bind. bind either returns the binding or throws a
 * NullPointerException naming bottomLoadingIndicator's ID.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class LoadingCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomLoadingIndicator;

  private LoadingCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomLoadingIndicator) {
    this.rootView = rootView;
    this.bottomLoadingIndicator = bottomLoadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterward keeps the parent's layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCellBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID the error can report is bottomLoadingIndicator.
    missingId: {
      id = R.id.bottomLoadingIndicator;
      ProgressBar bottomLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoadingIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LoadingCellBinding((ConstraintLayout) rootView, bottomLoadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
