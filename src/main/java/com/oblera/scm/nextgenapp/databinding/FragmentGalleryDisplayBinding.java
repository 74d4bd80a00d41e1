/*
 * Binds the fragment_gallery_display layout, rooted in a ConstraintLayout, to a PhotoView and a
 * ProgressBar. inflate produces the tree and delegates to bind, which requires both IDs and throws
 * NullPointerException naming the first missing one, checking imageDisplayImageView before
 * loadingProgressBar.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.oblera.scm.nextgenapp.R;

public final class FragmentGalleryDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PhotoView is an ImageView subclass from the photoview library that adds pinch-zoom handling.
   */
  @NonNull
  public final PhotoView imageDisplay;

  @NonNull
  public final ProgressBar loadingProgress;

  private FragmentGalleryDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageDisplay, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.imageDisplay = imageDisplay;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the layout IDs: imageDisplay is bound from imageDisplayImageView
      // and loadingProgress from loadingProgressBar, so searching the layout by field name will
      // not find them.
      id = R.id.imageDisplayImageView;
      PhotoView imageDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imageDisplay == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new FragmentGalleryDisplayBinding((ConstraintLayout) rootView, imageDisplay,
          loadingProgress);
    }
    // This is reached only via a break, with id holding whichever of the two IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
