/*
 * Binds the fragment_info_modal layout, rooted in a ConstraintLayout, to a CJButtonComponent, an
 * ImageView and two TextView fields. inflate creates the tree without attaching it during
 * inflation and returns bind's result. bind looks up the four IDs in a fixed order and throws
 * NullPointerException naming the first one that is absent.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class FragmentInfoModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as CJButtonComponent and bound from closeButtonComponent, unlike the ImageButton
   * named closeButton in the fullscreen gallery binding.
   */
  @NonNull
  public final CJButtonComponent closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentInfoModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJButtonComponent closeButton, @NonNull ImageView imageView,
      @NonNull TextView messageTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the explicit addView below. When attachToParent is true,
    // a null parent reaches addView and throws.
    View root = inflater.inflate(R.layout.fragment_info_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoModalBinding bind(@NonNull View rootView) {
    int id;
    // The order is closeButtonComponent, imageView, messageTextView, titleTextView. If the first
    // two are present and messageTextView is absent, id holds R.id.messageTextView at the break
    // and the message names it, whether or not titleTextView exists.
    missingId: {
      id = R.id.closeButtonComponent;
      CJButtonComponent closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentInfoModalBinding((ConstraintLayout) rootView, closeButton, imageView,
          messageTextView, titleTextView);
    }
    // The local String reuses the label's name, which Java allows because statement labels live in
    // a separate namespace from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
