/*
 * Binds the notify-user fragment layout: a required notify-user component and two guidelines under
 * a ConstraintLayout root. inflate builds the tree and passes the root to bind, which throws only
 * when the component is absent.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponent;

public final class NotifyUserFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Guideline endGuideline;

  /**
   * This is the only field guaranteed to be non-null after bind; endGuideline and startGuideline
   * hold null when the layout lacks them, so callers must check those two.
   */
  public final CJNotifyUserComponent notifyUserComponent;

  public final Guideline startGuideline;

  private NotifyUserFragmentBinding(ConstraintLayout rootView,
      Guideline endGuideline,
      CJNotifyUserComponent notifyUserComponent,
      Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.notifyUserComponent = notifyUserComponent;
    this.startGuideline = startGuideline;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotifyUserFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters apply, then attaches only on
    // request; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.notify_user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotifyUserFragmentBinding bind(View rootView) {
    // Only the notify user component is required; the guidelines may be absent.
    Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.endGuideline);
    CJNotifyUserComponent notifyUserComponent =
        ViewBindings.findChildViewById(rootView, R.id.notifyUserComponent);
    if (notifyUserComponent == null) {
      // Resolves the id to its resource name only on this failure path, for use in the exception
      // message.
      String missingId = rootView.getResources().getResourceName(R.id.notifyUserComponent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.startGuideline);
    // The root is cast unchecked, so a root that is not a ConstraintLayout throws
    // ClassCastException here.
    return new NotifyUserFragmentBinding((ConstraintLayout) rootView, endGuideline,
        notifyUserComponent, startGuideline);
  }
}
