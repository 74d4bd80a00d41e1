/*
 * Holds typed references to a LinearLayout of three rounded buttons, built only through bind from
 * a view that already exists. bind finds each button by id beneath the given root and uses the
 * root itself as the container. It either returns an instance with every reference set or throws,
 * naming the first id it could not find. Nothing is cached, so each bind call repeats the lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

import androidx.viewbinding.ViewBindings;

public final class ContactButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CJRoundedButtonComponent callButton;

  /**
   * Same object as rootView, because bind passes the root for both, so container and getRoot()
   * return one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CJRoundedButtonComponent messageButton;

  @NonNull
  public final CJRoundedButtonComponent messageUsingMessagingButton;

  private ContactButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull CJRoundedButtonComponent callButton, @NonNull LinearLayout container,
      @NonNull CJRoundedButtonComponent messageButton,
      @NonNull CJRoundedButtonComponent messageUsingMessagingButton) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.container = container;
    this.messageButton = messageButton;
    this.messageUsingMessagingButton = messageUsingMessagingButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactButtonsBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.callButton;
      // findChildViewById searches below rootView and returns null when no view has the id, which
      // sends control to the throw after the block.
      CJRoundedButtonComponent callButton = (CJRoundedButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so a root that is not a LinearLayout fails
      // with ClassCastException instead of the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.messageButton;
      CJRoundedButtonComponent messageButton = (CJRoundedButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.messageUsingMessagingButton;
      CJRoundedButtonComponent messageUsingMessagingButton = (CJRoundedButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (messageUsingMessagingButton == null) {
        break missingId;
      }

      return new ContactButtonsBinding(container, callButton, container, messageButton,
          messageUsingMessagingButton);
    }
    // Lookups run in field order, so with both message buttons absent the message names
    // messageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
