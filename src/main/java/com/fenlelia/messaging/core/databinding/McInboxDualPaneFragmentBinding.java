/*
 * Gives typed access to the mc_inbox_dual_pane_fragment layout: a frame that holds a conversation,
 * plus a nested single-pane binding. inflate builds the view tree and hands its root to bind. bind
 * looks up each required id under that root and builds the binding only if every view is found;
 * otherwise it throws a NullPointerException that names the first id it could not find. The nested
 * binding comes from McInboxSinglePaneFragmentBinding.bind, so that layout's required views are
 * checked in the same call.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;

public final class McInboxDualPaneFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout conversationFragmentContainer;

  /**
   * Wraps the single-pane view found under the root. It exists only if that view's own toolbar and
   * switcher ids were found as well.
   */
  @NonNull
  public final McInboxSinglePaneFragmentBinding singlePaneContainer;

  private McInboxDualPaneFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout conversationFragmentContainer,
      @NonNull McInboxSinglePaneFragmentBinding singlePaneContainer) {
    this.rootView = rootView;
    this.conversationFragmentContainer = conversationFragmentContainer;
    this.singlePaneContainer = singlePaneContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxDualPaneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McInboxDualPaneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. Attaching is done below instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mc_inbox_dual_pane_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McInboxDualPaneFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the throw. At that point id still holds the lookup that
    // failed, so the message names the first absent view in lookup order.
    missingId: {
      id = R.id.conversationFragmentContainer;
      FrameLayout conversationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentContainer == null) {
        break missingId;
      }

      id = R.id.singlePaneContainer;
      View singlePaneContainer = ViewBindings.findChildViewById(rootView, id);
      if (singlePaneContainer == null) {
        break missingId;
      }
      // This call can throw on its own for the nested toolbar or switcher id. It also casts the
      // found view to LinearLayoutCompat.
      McInboxSinglePaneFragmentBinding binding_singlePaneContainer = McInboxSinglePaneFragmentBinding.bind(singlePaneContainer);

      return new McInboxDualPaneFragmentBinding((FrameLayout) rootView, conversationFragmentContainer, binding_singlePaneContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
