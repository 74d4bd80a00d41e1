/*
 * Binds the mc_inbox_error_layout, whose views are merged into a parent the caller supplies, and
 * exposes its title and subtitle TextViews. The layout has no root of its own, so the only inflate
 * variant requires a parent, and bind treats that parent as the root.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;

public final class McInboxErrorLayoutBinding implements ViewBinding {
  /**
   * This is whatever view was passed to bind, usually the parent the layout was merged into.
   * Unlike the other bindings, it is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView mcSubtitleText;

  @NonNull
  public final TextView mcTitleText;

  private McInboxErrorLayoutBinding(@NonNull View rootView, @NonNull TextView mcSubtitleText,
      @NonNull TextView mcTitleText) {
    this.rootView = rootView;
    this.mcSubtitleText = mcSubtitleText;
    this.mcTitleText = mcTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Merged views need a container to land in, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are merged directly into the parent.
    inflater.inflate(R.layout.mc_inbox_error_layout, parent);
    // bind searches the whole parent. It succeeds only if both text views now sit somewhere
    // beneath it.
    return bind(parent);
  }

  @NonNull
  public static McInboxErrorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The subtitle is looked up before the title. If both are absent, the exception names the
    // subtitle's id.
    missingId: {
      id = R.id.mcSubtitleText;
      TextView mcSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (mcSubtitleText == null) {
        break missingId;
      }

      id = R.id.mcTitleText;
      TextView mcTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mcTitleText == null) {
        break missingId;
      }

      return new McInboxErrorLayoutBinding(rootView, mcSubtitleText, mcTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
