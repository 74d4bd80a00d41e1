/*
 * Binds the five views of a conversation image layout with a FrameLayout root: two
 * ShapeableImageViews, an inner FrameLayout, a TextView and a ProgressBar. bind resolves each id
 * in order and builds the holder only when all five are found. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class McConversationMessageImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * mcMessageImage and mcMessageImageShadow share a type but have distinct ids; swapping the ids
   * in the layout would bind each field to the other view without any error.
   */
  @NonNull
  public final ShapeableImageView mcMessageImage;

  /**
   * A FrameLayout child found by id, separate from the FrameLayout root returned by getRoot.
   */
  @NonNull
  public final FrameLayout mcMessageImageContainer;

  @NonNull
  public final ShapeableImageView mcMessageImageShadow;

  @NonNull
  public final TextView mcMessageRemainingItemsText;

  @NonNull
  public final ProgressBar mcProgressWheel;

  /**
   * Private; bind is the only caller, after every lookup has returned non-null.
   */
  private McConversationMessageImageBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView mcMessageImage, @NonNull FrameLayout mcMessageImageContainer, @NonNull ShapeableImageView mcMessageImageShadow, @NonNull TextView mcMessageRemainingItemsText, @NonNull ProgressBar mcProgressWheel) {
    this.rootView = rootView;
    this.mcMessageImage = mcMessageImage;
    this.mcMessageImageContainer = mcMessageImageContainer;
    this.mcMessageImageShadow = mcMessageImageShadow;
    this.mcMessageRemainingItemsText = mcMessageRemainingItemsText;
    this.mcProgressWheel = mcProgressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McConversationMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McConversationMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply LayoutParams for the root, while attachToRoot false keeps
    // the return value the root; addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.mc_conversation_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McConversationMessageImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first, so a break leaves id at the view that failed.
    missingId: {
      id = R.id.mc_message_image;
      ShapeableImageView mcMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (mcMessageImage == null) {
        break missingId;
      }

      id = R.id.mc_message_image_container;
      FrameLayout mcMessageImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcMessageImageContainer == null) {
        break missingId;
      }

      id = R.id.mc_message_image_shadow;
      ShapeableImageView mcMessageImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (mcMessageImageShadow == null) {
        break missingId;
      }

      id = R.id.mc_message_remaining_items_text;
      TextView mcMessageRemainingItemsText = ViewBindings.findChildViewById(rootView, id);
      if (mcMessageRemainingItemsText == null) {
        break missingId;
      }

      id = R.id.mc_progress_wheel;
      ProgressBar mcProgressWheel = ViewBindings.findChildViewById(rootView, id);
      if (mcProgressWheel == null) {
        break missingId;
      }

      // Both the root and the inner container are FrameLayouts; the root cast throws
      // ClassCastException if the inflated root is of another type.
      return new McConversationMessageImageBinding((FrameLayout) rootView, mcMessageImage, mcMessageImageContainer, mcMessageImageShadow, mcMessageRemainingItemsText, mcProgressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
