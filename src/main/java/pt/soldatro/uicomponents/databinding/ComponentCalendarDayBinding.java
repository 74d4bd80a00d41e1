/*
 * Binds a calendar day cell: a day label, a price label and three image views (circle,
 * highlighted, unavailable) under a RelativeLayout root. Only bind is offered, so callers inflate
 * the cell themselves and pass its root in. bind resolves all five children, and getRoot returns
 * the root typed as RelativeLayout.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentCalendarDayBinding implements ViewBinding {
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

  private ComponentCalendarDayBinding(@NonNull RelativeLayout rootView,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCalendarDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs use snake_case (circle_image_view) while the fields use camelCase. The lookup
      // must follow the layout's ID.
      id = R.id.circle_image_view;
      ImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.day_label;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.highlighted_image_view;
      ImageView highlightedImageView = ViewBindings.findChildViewById(rootView, id);
      if (highlightedImageView == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.unavailable_image_view;
      ImageView unavailableImageView = ViewBindings.findChildViewById(rootView, id);
      if (unavailableImageView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, not the missing-view error.
      return new ComponentCalendarDayBinding((RelativeLayout) rootView, circleImageView, dayLabel,
          highlightedImageView, priceLabel, unavailableImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
