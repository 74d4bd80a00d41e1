/*
 * Binds the contact bar layout, whose LinearLayout root holds three rounded button components.
 * bind looks up each button by id in order, stops at the first one it cannot find and throws a
 * NullPointerException naming it; otherwise it returns a binding with all four fields set.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

/**
 * Uses CJRoundedButtonComponent
 *
 * @see CJRoundedButtonComponent
 */
public final class AdDetailsContactBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CJRoundedButtonComponent callButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CJRoundedButtonComponent messageButton;

  @NonNull
  public final CJRoundedButtonComponent messageUsingMessagingButton;

  private AdDetailsContactBarBinding(@NonNull LinearLayout rootView,
      @NonNull CJRoundedButtonComponent callButton, @NonNull LinearLayout layout,
      @NonNull CJRoundedButtonComponent messageButton,
      @NonNull CJRoundedButtonComponent messageUsingMessagingButton) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.layout = layout;
    this.messageButton = messageButton;
    this.messageUsingMessagingButton = messageUsingMessagingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDetailsContactBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, so control goes to the error path with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.callButton;
      CJRoundedButtonComponent callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // layout is the root itself cast to LinearLayout rather than a child lookup. It cannot be
      // absent, id is not updated for it, and layout and rootView end up as the same object.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.messageButton;
      CJRoundedButtonComponent messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.messageUsingMessagingButton;
      CJRoundedButtonComponent messageUsingMessagingButton = ViewBindings.findChildViewById(rootView, id);
      if (messageUsingMessagingButton == null) {
        break missingId;
      }

      // By this point all three buttons are non-null; rootView is cast again for the private field
      // that getRoot returns.
      return new AdDetailsContactBarBinding((LinearLayout) rootView, callButton, layout,
          messageButton, messageUsingMessagingButton);
    }
    // For example, if messageButton is absent, id still equals R.id.messageButton here, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
