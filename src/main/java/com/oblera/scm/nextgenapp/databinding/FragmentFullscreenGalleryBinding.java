/*
 * Binds the fragment_fullscreen_gallery layout, rooted in a ConstraintLayout, to an ImageButton, a
 * ViewPager2 and a TextView. inflate builds the view tree and returns bind's result. bind resolves
 * the three IDs in the order closeButton, galleryPager, imageCounter and throws
 * NullPointerException carrying the resource name of the first one it cannot find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.oblera.scm.nextgenapp.R;

public final class FragmentFullscreenGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ViewPager2 galleryPager;

  @NonNull
  public final TextView imageCounter;

  private FragmentFullscreenGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ViewPager2 galleryPager,
      @NonNull TextView imageCounter) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.galleryPager = galleryPager;
    this.imageCounter = imageCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true with a null parent would fail at addView, since only the
    // inflater call accepts a null parent.
    View root = inflater.inflate(R.layout.fragment_fullscreen_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenGalleryBinding bind(@NonNull View rootView) {
    // Example: if closeButton and galleryPager resolve but imageCounter does not, id was last set
    // to R.id.imageCounter, so the exception names imageCounter rather than an earlier view.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.galleryPager;
      ViewPager2 galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      id = R.id.imageCounter;
      TextView imageCounter = ViewBindings.findChildViewById(rootView, id);
      if (imageCounter == null) {
        break missingId;
      }

      // When the root is not a ConstraintLayout, ClassCastException is thrown here rather than
      // earlier, because the cast follows all three lookups.
      return new FragmentFullscreenGalleryBinding((ConstraintLayout) rootView, closeButton,
          galleryPager, imageCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
