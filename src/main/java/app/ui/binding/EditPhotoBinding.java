/*
 * Binds the fragment_edit_photo layout, whose single required child is the image_crop_view
 * cropping view, and exposes it together with the FrameLayout root. inflate creates the layout and
 * delegates to bind, which throws a NullPointerException naming image_crop_view if that child is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.imagecrop.ImageCropView;

/**
 * View binding for the fragment_edit_photo layout.
 */
public final class EditPhotoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageCropView imageCrop;

  private EditPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageCropView imageCrop) {
    this.rootView = rootView;
    this.imageCrop = imageCrop;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so bind always receives the FrameLayout root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_crop_view;
      ImageCropView imageCrop = (ImageCropView) ViewBindings.findChildViewById(rootView, R.id.image_crop_view);
      if (imageCrop == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other root type throws ClassCastException here, after
      // the child lookup has already passed.
      return new EditPhotoBinding((FrameLayout) rootView, imageCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
