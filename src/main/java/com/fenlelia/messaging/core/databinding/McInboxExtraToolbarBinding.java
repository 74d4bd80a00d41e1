/*
 * Binds the mc_inbox_extra_toolbar layout, whose root is the MaterialToolbar the binding exposes.
 * bind does no lookups, only a null check and a cast.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlelia.messaging.core.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class McInboxExtraToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * This is the same object as rootView; the toolbar is the layout's root.
   */
  @NonNull
  public final MaterialToolbar mcInboxExtraToolbar;

  private McInboxExtraToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar mcInboxExtraToolbar) {
    this.rootView = rootView;
    this.mcInboxExtraToolbar = mcInboxExtraToolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxExtraToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McInboxExtraToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the toolbar layout params suited to parent.
    // Adding it afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mc_inbox_extra_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McInboxExtraToolbarBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time. A null would otherwise pass the cast and end up
    // stored as both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialToolbar mcInboxExtraToolbar = (MaterialToolbar) rootView;

    return new McInboxExtraToolbarBinding((MaterialToolbar) rootView, mcInboxExtraToolbar);
  }
}
