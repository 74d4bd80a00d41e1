/*
 * Binds the gallery display layout to its zoomable PhotoView and its loading progress bar. inflate
 * builds R.layout.fragment_gallery_display and passes it to bind. bind finds both views in order
 * and throws naming the first missing one, or returns a binding holding them with the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.oblera.scm.nextgenapp.R;

public final class FragmentGalleryDisplayBinding {
  /**
   * The view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentGalleryDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView image, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.image = image;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_gallery_display, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryDisplayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing view breaks out with id still set to that view's id.
    missingId: {
      id = R.id.imageDisplayImageView;
      PhotoView image = ViewBindings.findChildViewById(rootView, R.id.imageDisplayImageView);
      if (image == null) {
        break missingId;
      }

      // The progress bar id constant comes from pt.soldatro.core.R.
      id = pt.soldatro.core.R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, pt.soldatro.core.R.id.loadingProgressBar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The root is cast only after both children were found.
      return new FragmentGalleryDisplayBinding((ConstraintLayout) rootView, image, loadingProgressBar);
    }
    // For example, a layout without imageDisplayImageView produces a message ending in
    // id/imageDisplayImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
