/*
 * Wraps the preview image view of a layout whose root is a ConstraintLayout. inflate creates a
 * separate root, adds it to parent only when asked, and binds that root, which getRoot then
 * returns.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class ImagePreviewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView previewImageView;

  private ImagePreviewBinding(ConstraintLayout rootView,
      AppCompatImageView previewImageView) {
    this.rootView = rootView;
    this.previewImageView = previewImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImagePreviewBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is built without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static ImagePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards means the bound root is
    // always the layout's own root, not parent. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_ad_insert_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImagePreviewBinding.bind(root);
  }

  public static ImagePreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.previewImageView;
      AppCompatImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ImagePreviewBinding((ConstraintLayout) rootView, previewImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
