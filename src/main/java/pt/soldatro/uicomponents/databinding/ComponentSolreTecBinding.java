/*
 * Binds a tag-like component made of a title text view, an icon image, a clear image, and a badge
 * ConstraintLayout along with badge image and text views. inflate inflates component_icon_text_tag
 * into the given parent and binds the parent. bind checks six IDs in a fixed order, badge views
 * first, and throws naming the first one missing.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentSolreTecBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final TextView badgeTextView;

  /**
   * Typed as ConstraintLayout, so its specific calls need no cast.
   */
  @NonNull
  public final ConstraintLayout badgeView;

  @NonNull
  public final ImageView clearImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  private ComponentSolreTecBinding(@NonNull View rootView, @NonNull ImageView badgeImageView,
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSolreTecBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected first, since parent both receives the inflated views and becomes the root that
    // getRoot returns.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout resource is component_icon_text_tag. Whatever layout is inflated here must still
    // declare all six IDs looked up below.
    inflater.inflate(R.layout.component_icon_text_tag, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentSolreTecBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badgeImageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      ConstraintLayout badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.clearImageView;
      ImageView clearImageView = ViewBindings.findChildViewById(rootView, id);
      if (clearImageView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // titleTextView is also used by the availability section and info row layouts, so bind must
      // be given this component's root. From a higher root, the first match found wins.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ComponentSolreTecBinding(rootView, badgeImageView, badgeTextView, badgeView,
          clearImageView, iconImageView, titleTextView);
    }
    // For example, a layout lacking only clearImageView passes three lookups, breaks at the
    // fourth, and the message ends in id/clearImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
