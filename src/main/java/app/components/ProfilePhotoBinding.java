/*
 * Gives typed access to the profile photo layout: the photo and edit images, the name and email
 * text views, and a ConstraintLayout and a LinearLayout held under the imageCL and imageLL ids.
 * inflate places the layout's views into parent and binds parent, so the binding's root is the
 * caller's container. bind looks the six ids up in order and throws with the resource name of the
 * first missing one.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class ProfilePhotoBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final TextView emailTextView;

  /**
   * Filled from R.id.imageCL; the field name differs from the id, so searching code for the id's
   * name will not match this field.
   */
  @NonNull
  public final ConstraintLayout imageConstraintLayout;

  /**
   * Filled from R.id.imageLL, with the same name mismatch as the constraint layout field.
   */
  @NonNull
  public final LinearLayout imageLinearLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ShapeableImageView photoImageView;

  private ProfilePhotoBinding(@NonNull View rootView, @NonNull ImageView editImageView,
      @NonNull TextView emailTextView, @NonNull ConstraintLayout imageConstraintLayout,
      @NonNull LinearLayout imageLinearLayout, @NonNull TextView nameTextView,
      @NonNull ShapeableImageView photoImageView) {
    this.rootView = rootView;
    this.editImageView = editImageView;
    this.emailTextView = emailTextView;
    this.imageConstraintLayout = imageConstraintLayout;
    this.imageLinearLayout = imageLinearLayout;
    this.nameTextView = nameTextView;
    this.photoImageView = photoImageView;
  }

  @NonNull
  public static ProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_profile_photo_component, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfilePhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.editImageView;
      ImageView editImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.imageCL;
      ConstraintLayout imageConstraintLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageLL;
      LinearLayout imageLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageLinearLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      // The photo view is cast to ShapeableImageView, so a plain ImageView with this id throws
      // ClassCastException rather than the missing-view error.
      ShapeableImageView photoImageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      return new ProfilePhotoBinding(rootView, editImageView, emailTextView, imageConstraintLayout,
          imageLinearLayout, nameTextView, photoImageView);
    }
    // Example: if the edit image and email text exist but imageCL does not, id is R.id.imageCL and
    // the message shows that resource's name, not imageConstraintLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
