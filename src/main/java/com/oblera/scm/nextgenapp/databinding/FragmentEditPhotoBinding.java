/*
 * Binds the fragment_edit_photo layout, whose root is a FrameLayout, to a single ImageCropView
 * reference. inflate builds the tree and hands it to bind, which looks the child up by ID and
 * throws NullPointerException with that ID's resource name when it is absent.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.imagecrop.ImageCropView;

public final class FragmentEditPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageCropView imageCropView;

  private FragmentEditPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageCropView imageCropView) {
    this.rootView = rootView;
    this.imageCropView = imageCropView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false supplies layout params without attaching the view.
    // Attachment happens below only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_crop_view;
      ImageCropView imageCropView = ViewBindings.findChildViewById(rootView, id);
      if (imageCropView == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast fails with ClassCastException.
      return new FragmentEditPhotoBinding((FrameLayout) rootView, imageCropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
