/*
 * Binds the five children of a day cell layout whose root is a RelativeLayout: the circle image,
 * day label, highlighted image, price label and unavailable image. Only bind is offered, so
 * callers inflate the cell themselves and pass its root view, and getRoot returns that same view
 * typed as RelativeLayout. bind checks the children in declaration order and throws naming the
 * first missing id.
 */
package app.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class DayCellBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed view, so getRoot hands it back without a
   * further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleImageView;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final ImageView highlightedImageView;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final ImageView unavailableImageView;

  private DayCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView circleImageView, @NonNull TextView dayLabel,
      @NonNull ImageView highlightedImageView, @NonNull TextView priceLabel,
      @NonNull ImageView unavailableImageView) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.dayLabel = dayLabel;
    this.highlightedImageView = highlightedImageView;
    this.priceLabel = priceLabel;
    this.unavailableImageView = unavailableImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.circle_image_view;
      // Each lookup is cast to the field's type; a view with the right id but a different class
      // throws ClassCastException rather than the missing-view error.
      ImageView circleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.day_label;
      TextView dayLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.highlighted_image_view;
      ImageView highlightedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (highlightedImageView == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.unavailable_image_view;
      ImageView unavailableImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unavailableImageView == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a missing child is reported
      // first; a complete set under a root that is not a RelativeLayout fails with
      // ClassCastException instead.
      return new DayCellBinding((RelativeLayout) rootView, circleImageView, dayLabel,
          highlightedImageView, priceLabel, unavailableImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
