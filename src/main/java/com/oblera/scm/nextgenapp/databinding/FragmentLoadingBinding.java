/*
 * Inflates fragment_loading, or wraps a view built from it, and exposes its ConstraintLayout root
 * together with a TextView and a ProgressBar. inflate passes the new tree to bind. bind finds both
 * children by id, the text view first, and throws naming whichever one is absent first.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loadingTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingTextView = loadingTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout params and returns the
    // inflated root itself.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    // parent must not be null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the layout's top view to be a ConstraintLayout; another class throws a
      // ClassCastException.
      return new FragmentLoadingBinding((ConstraintLayout) rootView, loadingTextView, progressBar);
    }
    // If only the progress bar is missing, the text view lookup succeeds, id is left at
    // R.id.progressBar, and the message names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
