/*
 * Binds the ad_view_section_share_fragment layout, exposing its ConstraintLayout root, a divider
 * View, two ImageButtons found under shareIcon and shareWhatsAppIcon, and a title TextView.
 * inflate inflates the layout without attaching it, adds it to the parent only when asked, and
 * calls bind. bind looks up the four children in declaration order and, at the first null, leaves
 * the labeled block and throws NullPointerException carrying that id's resource name, so a
 * returned binding always has all four fields set.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewSectionShareFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton shareIcon;

  @NonNull
  public final ImageButton shareWhatsAppIcon;

  @NonNull
  public final TextView titleTextView;

  private AdViewSectionShareFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageButton shareIcon,
      @NonNull ImageButton shareWhatsAppIcon, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.shareIcon = shareIcon;
    this.shareWhatsAppIcon = shareWhatsAppIcon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the addView below instead of by inflate.
    View root = inflater.inflate(R.layout.ad_view_section_share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionShareFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for error reporting: a layout missing both divider and titleTextView
      // reports divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageButton shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareWhatsAppIcon;
      ImageButton shareWhatsAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsAppIcon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, throwing ClassCastException for another root type.
      return new AdViewSectionShareFragmentBinding((ConstraintLayout) rootView, divider, shareIcon,
          shareWhatsAppIcon, titleTextView);
    }
    // id is the last id assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
