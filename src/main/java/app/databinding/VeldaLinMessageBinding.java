/*
 * Wraps the seven views of the R.layout.mc_conversation_confirm_share_dialog layout below a
 * LinearLayout root: an app bar with a toolbar, a title, a body, an image and two buttons. inflate
 * builds that layout and passes the root to bind. bind looks up each view in a fixed order and
 * throws on the first absent one, so a returned instance has every field set to a non-null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlelia.messaging.core.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout file "/res/layout/mc_conversation_confirm_share_dialog.xml".
 */
public final class VeldaLinMessageBinding {
  /**
   * Cast from the view passed to bind; a root that is not a LinearLayout fails there with a
   * ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * View ID: R.id.mc_confirm_share_message_app_bar.
   */
  public final AppBarLayout appBar;

  /**
   * View ID: R.id.mc_confirm_share_message_body.
   */
  public final TextView body;

  /**
   * View ID: R.id.mc_confirm_share_message_do_not_share_button.
   */
  public final Button doNotShareButton;

  /**
   * View ID: R.id.mc_confirm_share_message_image.
   */
  public final ImageView image;

  /**
   * View ID: R.id.mc_confirm_share_message_share_button.
   */
  public final Button shareButton;

  /**
   * View ID: R.id.mc_confirm_share_message_title.
   */
  public final TextView title;

  /**
   * View ID: R.id.mc_confirm_share_message_toolbar.
   */
  public final MaterialToolbar toolbar;

  /**
   * Private, so the only instances are those bind creates after every lookup succeeded.
   */
  private VeldaLinMessageBinding(LinearLayout rootView,
      AppBarLayout appBar, TextView body, Button doNotShareButton,
      ImageView image, Button shareButton, TextView title,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.body = body;
    this.doNotShareButton = doNotShareButton;
    this.image = image;
    this.shareButton = shareButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the parent supplies only layout parameters, then attaches with addView
   * when attachToParent is true; that path needs a non-null parent.
   */
  public static VeldaLinMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_conversation_confirm_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VeldaLinMessageBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id records each lookup's ID before it runs, so a break leaves the first absent one. With
    // both buttons missing, the do-not-share button's ID is reported, since it is checked before
    // the share button.
    missingId: {
      id = R.id.mc_confirm_share_message_app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.mc_confirm_share_message_body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.mc_confirm_share_message_do_not_share_button;
      Button doNotShareButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (doNotShareButton == null) {
        break missingId;
      }

      id = R.id.mc_confirm_share_message_image;
      // Declared as ImageView, so any ImageView subclass with this ID passes the cast.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mc_confirm_share_message_share_button;
      Button shareButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.mc_confirm_share_message_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.mc_confirm_share_message_toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new VeldaLinMessageBinding((LinearLayout) rootView, appBar, body,
          doNotShareButton, image, shareButton, title, toolbar);
    }
    // Resolves the missing ID to its resource name for the message and throws instead of returning
    // a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
