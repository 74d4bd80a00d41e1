/*
 * Wraps one inbox row, whose root is a LinearLayout, in an object holding typed references to
 * thirteen child views plus the root. The root is exposed twice: once through getRoot and once as
 * itemLayout. inflate creates the row from mc_inbox_item_view and hands it to bind. bind looks up
 * each child by id in a fixed order and either builds the holder through the private constructor
 * or throws, naming the first id it could not find. All references are final, so a holder always
 * points at the views it was built with.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.fenlelia.messaging.core.R;
import com.fenlelia.messaging.core.conversation.ui.views.AvatarImage;
import com.google.android.material.imageview.ShapeableImageView;

public final class InboxItemBinding {
  /**
   * Returned by getRoot; it is the same object as itemLayout, since bind passes the root cast to
   * LinearLayout for both arguments.
   */
  private final LinearLayout rootView;

  public final FrameLayout frameLayout;

  public final LinearLayout linearLayout;

  public final TextView partnerName;

  public final TextView counterBubble;

  public final AvatarImage avatarImage;

  public final ImageView inboxBadge;

  public final FrameLayout circleContainer;

  public final LinearLayout menuContainer;

  public final ImageView selectedIcon;

  public final ShapeableImageView itemImage;

  public final LinearLayout itemLayout;

  public final TextView itemTitle;

  public final AppCompatImageButton expandMoreButton;

  public final TextView messagePreview;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null value for
   * every argument.
   */
  private InboxItemBinding(LinearLayout rootView, FrameLayout frameLayout,
      LinearLayout linearLayout, TextView partnerName,
      TextView counterBubble, AvatarImage avatarImage,
      ImageView inboxBadge, FrameLayout circleContainer,
      LinearLayout menuContainer, ImageView selectedIcon,
      ShapeableImageView itemImage, LinearLayout itemLayout,
      TextView itemTitle, AppCompatImageButton expandMoreButton,
      TextView messagePreview) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.partnerName = partnerName;
    this.counterBubble = counterBubble;
    this.avatarImage = avatarImage;
    this.inboxBadge = inboxBadge;
    this.circleContainer = circleContainer;
    this.menuContainer = menuContainer;
    this.selectedIcon = selectedIcon;
    this.itemImage = itemImage;
    this.itemLayout = itemLayout;
    this.itemTitle = itemTitle;
    this.expandMoreButton = expandMoreButton;
    this.messagePreview = messagePreview;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InboxItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the row still gets layout params from a
    // non-null parent without being added to it. Attaching is then done by hand; with
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mc_inbox_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so a layout missing a
    // required id fails here.
    return bind(root);
  }

  /**
   * Each lookup writes its id into id before searching and leaves the labelled block on null.
   * After the block, id therefore holds the first id that was not found, and lookup order decides
   * which name the error reports. A view found under the id but of another class fails with a
   * ClassCastException at the cast instead.
   */
  public static InboxItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mc_conversation_partner_name;
      TextView partnerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerName == null) {
        break missingId;
      }

      id = R.id.mc_counter_bubble;
      TextView counterBubble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterBubble == null) {
        break missingId;
      }

      id = R.id.mc_image_avatar;
      AvatarImage avatarImage = (AvatarImage) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.mc_inbox_badge;
      ImageView inboxBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (inboxBadge == null) {
        break missingId;
      }

      id = R.id.mc_inbox_item_circle_container;
      FrameLayout circleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.mc_inbox_item_menu_container;
      LinearLayout menuContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.mc_inbox_item_selected;
      ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.mc_item_image;
      ShapeableImageView itemImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root of any other type throws a
      // ClassCastException here, after the ten earlier lookups have succeeded.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.mc_item_title;
      TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.mc_item_view_expand_more;
      AppCompatImageButton expandMoreButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (expandMoreButton == null) {
        break missingId;
      }

      id = R.id.mc_message_preview;
      TextView messagePreview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messagePreview == null) {
        break missingId;
      }

      return new InboxItemBinding((LinearLayout) rootView, frameLayout, linearLayout, partnerName,
          counterBubble, avatarImage, inboxBadge, circleContainer, menuContainer, selectedIcon,
          itemImage, itemLayout, itemTitle, expandMoreButton, messagePreview);
    }
    // Reached only through a break. For example, if frameLayout, linearLayout and partnerName are
    // found but mc_counter_bubble is not, id still holds R.id.mc_counter_bubble, and
    // getResourceName turns it into a package:id/mc_counter_bubble name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
