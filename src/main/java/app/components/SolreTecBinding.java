/*
 * Binds the icon image, the title text, the clear image, and a badge ConstraintLayout with a badge
 * image and badge text, all from the icon text tag layout. inflate merges that layout into parent
 * and binds parent, so the binding's root is the caller's container. bind searches the six ids in
 * a fixed order and builds the binding only when all are found, otherwise throwing with the first
 * missing resource name.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class SolreTecBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ConstraintLayout badgeView;

  @NonNull
  public final ImageView clearImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  private SolreTecBinding(@NonNull View rootView, @NonNull ImageView badgeImageView,
      @NonNull TextView badgeTextView, @NonNull ConstraintLayout badgeView,
      @NonNull ImageView clearImageView, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.badgeImageView = badgeImageView;
    this.badgeTextView = badgeTextView;
    this.badgeView = badgeView;
    this.clearImageView = clearImageView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static SolreTecBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Refuses a null parent by name before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Inflates R.layout.component_icon_text_tag into parent; bind below must then find every one
    // of that layout's ids under parent.
    inflater.inflate(R.layout.component_icon_text_tag, parent);
    return bind(parent);
  }

  @NonNull
  public static SolreTecBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.badgeImageView;
      ImageView badgeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.badgeTextView;
      TextView badgeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      // Cast to ConstraintLayout; a badge view of another class with this id throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout badgeView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.clearImageView;
      ImageView clearImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearImageView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SolreTecBinding(rootView, badgeImageView, badgeTextView, badgeView,
          clearImageView, iconImageView, titleTextView);
    }
    // Example: with all badge views found but no clearImageView, the break skips the icon and
    // title lookups and the message names R.id.clearImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
