/*
 * Binds the fragment_wallet layout. inflate builds the tree and hands its root to bind, which
 * looks up the empty-message text view and then the recycler view by id. If either is absent, bind
 * throws with the first missing id's resource name. The root must be a ConstraintLayout because
 * bind casts it to that type.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to id emptyMessageTextView.
   */
  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWalletBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyMessage,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true;
   * parent must be non-null in that case.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // If both views were absent, the emptyMessageTextView id is reported, since it is looked up
    // first and breaks out before the recycler view is checked.
    missingId: {
      id = R.id.emptyMessageTextView;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentWalletBinding((ConstraintLayout) rootView, emptyMessage, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
