/*
 * Gives typed access to every view of one inbox row built from the mc_inbox_item_view layout.
 * inflate creates the row, optionally attached to a parent, and hands it to bind. bind resolves
 * thirteen ids under the root in a fixed order and stops at the first one it cannot find, throwing
 * a NullPointerException that names that id. The binding is constructed only when all thirteen
 * resolve, so every public field is non-null afterwards. One field, mcItemLinearLayout, is not
 * looked up at all but taken from the root itself.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;
import com.fenlelia.messaging.core.conversation.ui.views.AvatarImage;
import com.google.android.material.imageview.ShapeableImageView;

public final class McInboxItemViewBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout; bind casts it twice, once for this field and once for
   * mcItemLinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView mcConversationPartnerName;

  @NonNull
  public final TextView mcCounterBubble;

  /**
   * This field uses the app's own AvatarImage type. The view with this id must be an AvatarImage
   * or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final AvatarImage mcImageAvatar;

  @NonNull
  public final ImageView mcInboxBadge;

  @NonNull
  public final FrameLayout mcInboxItemCircleContainer;

  @NonNull
  public final LinearLayout mcInboxItemMenuContainer;

  @NonNull
  public final ImageView mcInboxItemSelected;

  @NonNull
  public final ShapeableImageView mcItemImage;

  /**
   * This is the same LinearLayout as rootView and getRoot(). It is taken from the root, not found
   * by id.
   */
  @NonNull
  public final LinearLayout mcItemLinearLayout;

  @NonNull
  public final TextView mcItemTitle;

  @NonNull
  public final AppCompatImageButton mcItemViewExpandMore;

  @NonNull
  public final TextView mcMessagePreview;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private McInboxItemViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout linearLayout, @NonNull TextView mcConversationPartnerName,
      @NonNull TextView mcCounterBubble, @NonNull AvatarImage mcImageAvatar,
      @NonNull ImageView mcInboxBadge, @NonNull FrameLayout mcInboxItemCircleContainer,
      @NonNull LinearLayout mcInboxItemMenuContainer, @NonNull ImageView mcInboxItemSelected,
      @NonNull ShapeableImageView mcItemImage, @NonNull LinearLayout mcItemLinearLayout,
      @NonNull TextView mcItemTitle, @NonNull AppCompatImageButton mcItemViewExpandMore,
      @NonNull TextView mcMessagePreview) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.mcConversationPartnerName = mcConversationPartnerName;
    this.mcCounterBubble = mcCounterBubble;
    this.mcImageAvatar = mcImageAvatar;
    this.mcInboxBadge = mcInboxBadge;
    this.mcInboxItemCircleContainer = mcInboxItemCircleContainer;
    this.mcInboxItemMenuContainer = mcInboxItemMenuContainer;
    this.mcInboxItemSelected = mcInboxItemSelected;
    this.mcItemImage = mcItemImage;
    this.mcItemLinearLayout = mcItemLinearLayout;
    this.mcItemTitle = mcItemTitle;
    this.mcItemViewExpandMore = mcItemViewExpandMore;
    this.mcMessagePreview = mcMessagePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McInboxItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout params suited to parent, for
    // example a list container. Adding it afterwards requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mc_inbox_item_view, parent, false);
    // Calling this with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McInboxItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks here with id still set to that lookup. For example, if
    // mc_counter_bubble and mc_item_title are both absent, the message names mc_counter_bubble,
    // because it is checked fourth and the title eleventh.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mc_conversation_partner_name;
      TextView mcConversationPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (mcConversationPartnerName == null) {
        break missingId;
      }

      id = R.id.mc_counter_bubble;
      TextView mcCounterBubble = ViewBindings.findChildViewById(rootView, id);
      if (mcCounterBubble == null) {
        break missingId;
      }

      id = R.id.mc_image_avatar;
      // findChildViewById returns its result typed to the variable it is assigned to. A view with
      // this id but of another class raises ClassCastException here rather than taking the
      // missing-id path.
      AvatarImage mcImageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mcImageAvatar == null) {
        break missingId;
      }

      id = R.id.mc_inbox_badge;
      ImageView mcInboxBadge = ViewBindings.findChildViewById(rootView, id);
      if (mcInboxBadge == null) {
        break missingId;
      }

      id = R.id.mc_inbox_item_circle_container;
      FrameLayout mcInboxItemCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcInboxItemCircleContainer == null) {
        break missingId;
      }

      id = R.id.mc_inbox_item_menu_container;
      LinearLayout mcInboxItemMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcInboxItemMenuContainer == null) {
        break missingId;
      }

      id = R.id.mc_inbox_item_selected;
      ImageView mcInboxItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (mcInboxItemSelected == null) {
        break missingId;
      }

      id = R.id.mc_item_image;
      ShapeableImageView mcItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mcItemImage == null) {
        break missingId;
      }

      // This cast sits between lookups but cannot break to the throw. A root that is not a
      // LinearLayout raises ClassCastException here, before the title, expand button and preview
      // ids are checked.
      LinearLayout mcItemLinearLayout = (LinearLayout) rootView;

      id = R.id.mc_item_title;
      TextView mcItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcItemTitle == null) {
        break missingId;
      }

      id = R.id.mc_item_view_expand_more;
      AppCompatImageButton mcItemViewExpandMore = ViewBindings.findChildViewById(rootView, id);
      if (mcItemViewExpandMore == null) {
        break missingId;
      }

      id = R.id.mc_message_preview;
      TextView mcMessagePreview = ViewBindings.findChildViewById(rootView, id);
      if (mcMessagePreview == null) {
        break missingId;
      }

      return new McInboxItemViewBinding((LinearLayout) rootView, frameLayout, linearLayout,
          mcConversationPartnerName, mcCounterBubble, mcImageAvatar, mcInboxBadge,
          mcInboxItemCircleContainer, mcInboxItemMenuContainer, mcInboxItemSelected, mcItemImage,
          mcItemLinearLayout, mcItemTitle, mcItemViewExpandMore, mcMessagePreview);
    }
    // id holds the lookup that failed. getResourceName turns it into a package:type/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
