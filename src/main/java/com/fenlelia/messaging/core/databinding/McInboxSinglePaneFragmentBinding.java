/*
 * Binds the mc_inbox_single_pane_fragment layout: a LinearLayoutCompat root holding the inbox
 * toolbar and a ViewFlipper. It is used on its own through inflate, and also by
 * McInboxDualPaneFragmentBinding.bind, which passes it a view found inside the dual-pane layout.
 * Any view handed to bind must therefore be a LinearLayoutCompat that contains both ids.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class McInboxSinglePaneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialToolbar mcInboxToolbar;

  /**
   * The field is typed ViewFlipper. The view with id mc_view_switcher must be a ViewFlipper or a
   * subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final ViewFlipper mcViewSwitcher;

  private McInboxSinglePaneFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialToolbar mcInboxToolbar, @NonNull ViewFlipper mcViewSwitcher) {
    this.rootView = rootView;
    this.mcInboxToolbar = mcInboxToolbar;
    this.mcViewSwitcher = mcViewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxSinglePaneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McInboxSinglePaneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // Adding it afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mc_inbox_single_pane_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McInboxSinglePaneFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The toolbar is checked before the switcher. If both are missing, the exception thrown below
    // names mc_inbox_toolbar.
    missingId: {
      id = R.id.mc_inbox_toolbar;
      MaterialToolbar mcInboxToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mcInboxToolbar == null) {
        break missingId;
      }

      id = R.id.mc_view_switcher;
      ViewFlipper mcViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (mcViewSwitcher == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A wrong root type therefore
      // surfaces as ClassCastException, not as a missing-id error.
      return new McInboxSinglePaneFragmentBinding((LinearLayoutCompat) rootView, mcInboxToolbar,
          mcViewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
