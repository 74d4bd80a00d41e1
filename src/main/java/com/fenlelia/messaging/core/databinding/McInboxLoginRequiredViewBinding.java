/*
 * Binds the mc_inbox_login_required_view layout, whose root is the app's FullScreenAlert view that
 * the binding exposes. bind does no child lookups; it checks for null and casts the root.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlelia.messaging.core.R;
import com.fenlelia.messaging.core.common.ui.base.view.FullScreenAlert;

public final class McInboxLoginRequiredViewBinding implements ViewBinding {
  @NonNull
  private final FullScreenAlert rootView;

  /**
   * This is the same object as rootView; the alert view is the layout's root.
   */
  @NonNull
  public final FullScreenAlert mcInboxLoginRequiredError;

  private McInboxLoginRequiredViewBinding(@NonNull FullScreenAlert rootView,
      @NonNull FullScreenAlert mcInboxLoginRequiredError) {
    this.rootView = rootView;
    this.mcInboxLoginRequiredError = mcInboxLoginRequiredError;
  }

  @Override
  @NonNull
  public FullScreenAlert getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxLoginRequiredViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McInboxLoginRequiredViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the alert layout params suited to parent.
    // Adding it afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mc_inbox_login_required_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McInboxLoginRequiredViewBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time. Without this check, a null would pass the cast
    // below and be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FullScreenAlert throws ClassCastException here.
    FullScreenAlert mcInboxLoginRequiredError = (FullScreenAlert) rootView;

    return new McInboxLoginRequiredViewBinding((FullScreenAlert) rootView, mcInboxLoginRequiredError);
  }
}
