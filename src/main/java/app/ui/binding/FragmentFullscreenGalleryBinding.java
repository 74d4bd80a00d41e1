/*
 * Binds the full-screen gallery layout to three typed fields: a close button, a ViewPager2 for the
 * images and a counter text. inflate builds R.layout.fragment_fullscreen_gallery and passes it to
 * bind. bind looks the three up in order and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblera.scm.nextgenapp.R;

public final class FragmentFullscreenGalleryBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root. parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_fullscreen_gallery, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order closeButton, galleryPager, imageCounter decides which view is named when
    // more than one is missing.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.galleryPager;
      ViewPager2 galleryPager = ViewBindings.findChildViewById(rootView, R.id.galleryPager);
      if (galleryPager == null) {
        break missingId;
      }

      id = R.id.imageCounter;
      TextView imageCounter = ViewBindings.findChildViewById(rootView, R.id.imageCounter);
      if (imageCounter == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type raises ClassCastException only after all
      // three children were found.
      return new FragmentFullscreenGalleryBinding((ConstraintLayout) rootView, closeButton,
          galleryPager, imageCounter);
    }
    // For example, a layout without imageCounter ends the message with id/imageCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
