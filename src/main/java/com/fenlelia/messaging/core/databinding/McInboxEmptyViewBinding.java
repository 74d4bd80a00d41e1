/*
 * Binds the mc_inbox_empty_view layout, whose root is itself the FragmentContainerView the binding
 * exposes. bind therefore does no child lookups; it only rejects null and casts the root.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.fenlelia.messaging.core.R;

public final class McInboxEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * This is the same object as rootView; both fields refer to the layout's root.
   */
  @NonNull
  public final FragmentContainerView mcEmptyInbox;

  private McInboxEmptyViewBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView mcEmptyInbox) {
    this.rootView = rootView;
    this.mcEmptyInbox = mcEmptyInbox;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McInboxEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_inbox_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McInboxEmptyViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time. Without this check, a null would pass
    // the cast unchanged and be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FragmentContainerView throws ClassCastException here.
    FragmentContainerView mcEmptyInbox = (FragmentContainerView) rootView;

    return new McInboxEmptyViewBinding((FragmentContainerView) rootView, mcEmptyInbox);
  }
}
