/*
 * Binds the four views of the mc_conversation_velda_lin_dialog layout: an appcompat Toolbar, a
 * body TextView and two Buttons. bind finds them by id in order and returns a holder only if all
 * four exist. Otherwise it throws a NullPointerException naming the first missing id. inflate
 * funnels through bind, so callers get the same checks either way.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;

public final class McConversationVeldaLinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as androidx.appcompat.widget.Toolbar, so the view with this id must be of that class, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar mcVeldaLinMessageToolbar;

  @NonNull
  public final TextView mcVeldaLinMessageBody;

  /**
   * The share and do-not-share buttons are both plain Buttons; only their ids tell them apart.
   */
  @NonNull
  public final Button mcVeldaLinMessageDoNotShareButton;

  @NonNull
  public final Button mcVeldaLinMessageShareButton;

  private McConversationVeldaLinDialogBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mcVeldaLinMessageToolbar, @NonNull TextView mcVeldaLinMessageBody, @NonNull Button mcVeldaLinMessageDoNotShareButton, @NonNull Button mcVeldaLinMessageShareButton) {
    this.rootView = rootView;
    this.mcVeldaLinMessageToolbar = mcVeldaLinMessageToolbar;
    this.mcVeldaLinMessageBody = mcVeldaLinMessageBody;
    this.mcVeldaLinMessageDoNotShareButton = mcVeldaLinMessageDoNotShareButton;
    this.mcVeldaLinMessageShareButton = mcVeldaLinMessageShareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McConversationVeldaLinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McConversationVeldaLinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_conversation_velda_lin_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McConversationVeldaLinDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so the error after the block can name the first missing
    // view.
    missingId: {
      id = R.id.mc_velda_lin_message_toolbar;
      Toolbar mcVeldaLinMessageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mcVeldaLinMessageToolbar == null) {
        break missingId;
      }

      id = R.id.mc_velda_lin_message_body;
      TextView mcVeldaLinMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (mcVeldaLinMessageBody == null) {
        break missingId;
      }

      id = R.id.mc_velda_lin_message_do_not_share_button;
      Button mcVeldaLinMessageDoNotShareButton = ViewBindings.findChildViewById(rootView, id);
      if (mcVeldaLinMessageDoNotShareButton == null) {
        break missingId;
      }

      id = R.id.mc_velda_lin_message_share_button;
      Button mcVeldaLinMessageShareButton = ViewBindings.findChildViewById(rootView, id);
      if (mcVeldaLinMessageShareButton == null) {
        break missingId;
      }

      // The four views are passed in field order; the root cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new McConversationVeldaLinDialogBinding((LinearLayout) rootView, mcVeldaLinMessageToolbar, mcVeldaLinMessageBody, mcVeldaLinMessageDoNotShareButton, mcVeldaLinMessageShareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
