/*
 * Resolves the four views of a menu card under a root view: description text, icon, title text and
 * a relative layout container. bind checks them in order and throws a NullPointerException naming
 * the first id it cannot find. inflate attaches the menu card layout to a parent and binds that
 * parent.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pt.soldatro.uicomponents.R;

public final class MenuCardBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout containerLayout;

  private MenuCardBinding(@NonNull View rootView, @NonNull TextView descriptionTextView,
      @NonNull ImageView iconImageView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
    this.containerLayout = containerLayout;
  }

  @NonNull
  public static MenuCardBinding bind(@NonNull View rootView) {
    // Worked case: if the layout has the description and the icon but no menuCardTitle, the block
    // breaks after the third lookup with id set to that title id, and the fourth lookup never
    // runs.
    int id;
    missingId: {
      id = R.id.menuCardDescription;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.menuCardIcon;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.menuCardTitle;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The container field maps to the relativeLayout id.
      id = R.id.relativeLayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      return new MenuCardBinding(rootView, descriptionTextView, iconImageView, titleTextView,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MenuCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message parent, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.cj_menucard_component, parent);
    return bind(parent);
  }
}
