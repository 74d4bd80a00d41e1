/*
 * Binds a ConstraintLayout root to a CustomSearchView and a RecyclerView. inflate builds
 * R.layout.fragment_selection_search and passes the root to bind. bind requires both views and
 * throws naming the first one not found, so any returned binding holds two non-null children.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.CustomSearchView;

public final class FragmentSelectionSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSearchView customSearchView;

  @NonNull
  public final RecyclerView selectionRecyclerView;

  private FragmentSelectionSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSearchView customSearchView, @NonNull RecyclerView selectionRecyclerView) {
    this.rootView = rootView;
    this.customSearchView = customSearchView;
    this.selectionRecyclerView = selectionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent set layout params without attaching. The addView that
    // follows is the only attach, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_selection_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Snake-case ids map to camel-case fields here: custom_search_view to customSearchView and
    // selection_recycler_view to selectionRecyclerView. If the search view is missing, the break
    // happens before the list is searched and the message names custom_search_view.
    missingId: {
      id = R.id.custom_search_view;
      CustomSearchView customSearchView = ViewBindings.findChildViewById(rootView, id);
      if (customSearchView == null) {
        break missingId;
      }

      id = R.id.selection_recycler_view;
      RecyclerView selectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectionRecyclerView == null) {
        break missingId;
      }

      return new FragmentSelectionSearchBinding((ConstraintLayout) rootView, customSearchView,
          selectionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
