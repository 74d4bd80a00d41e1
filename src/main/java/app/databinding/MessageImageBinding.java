/*
 * Wraps the views of a message image layout below a ConstraintLayout root: an image, its shadow
 * image, a remaining-items text and a progress bar. inflate builds
 * R.layout.mc_conversation_message_image and passes the new root to bind, which checks the four
 * looked-up views in a fixed order and throws on the first absent one. The root is reachable both
 * through getRoot and through the container field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlelia.messaging.core.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout file "/res/layout/mc_conversation_message_image.xml".
 */
public final class MessageImageBinding {
  /**
   * Same object as container, cast from the view given to bind.
   */
  private final ConstraintLayout rootView;

  /**
   * View ID: R.id.mc_message_image.
   */
  public final ShapeableImageView image;

  /**
   * The root view.
   */
  public final ConstraintLayout container;

  /**
   * View ID: R.id.mc_message_image_shadow.
   */
  public final ShapeableImageView imageShadow;

  /**
   * View ID: R.id.mc_message_remaining_items_text.
   */
  public final TextView remainingItemsText;

  /**
   * View ID: R.id.mc_progress_wheel.
   */
  public final ProgressBar progressWheel;

  private MessageImageBinding(ConstraintLayout rootView,
      ShapeableImageView image, ConstraintLayout container,
      ShapeableImageView imageShadow, TextView remainingItemsText,
      ProgressBar progressWheel) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.imageShadow = imageShadow;
    this.remainingItemsText = remainingItemsText;
    this.progressWheel = progressWheel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the parent supplies only layout parameters, then attaches with addView if
   * attachToParent is true, which needs a non-null parent.
   */
  public static MessageImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_conversation_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageImageBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the first absent view in this order.
    // If the shadow and the progress wheel are both missing, R.id.mc_message_image_shadow is
    // reported.
    missingId: {
      id = R.id.mc_message_image;
      ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root doubles as the container, so this step needs no lookup and fails only with a
      // ClassCastException on a root that is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.mc_message_image_shadow;
      ShapeableImageView imageShadow = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageShadow == null) {
        break missingId;
      }

      id = R.id.mc_message_remaining_items_text;
      TextView remainingItemsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingItemsText == null) {
        break missingId;
      }

      id = R.id.mc_progress_wheel;
      ProgressBar progressWheel = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new MessageImageBinding((ConstraintLayout) rootView, image, container, imageShadow,
          remainingItemsText, progressWheel);
    }
    // Converts the ID to its resource name for the message and throws, so no partial binding
    // escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
