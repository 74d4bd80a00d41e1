/*
 * Binds the icon image and text views of the animated-button layout. inflate puts the layout's
 * views directly into a required non-null parent and binds that parent. bind fails with a
 * NullPointerException naming the first of the two IDs it cannot find.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class AnimatedButtonBinding {
  private final View rootView;

  public final ImageView iconImageView;

  public final TextView textTextView;

  private AnimatedButtonBinding(View rootView, ImageView iconImageView,
      TextView textTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textTextView = textTextView;
  }

  public static AnimatedButtonBinding bind(View rootView) {
    int id;
    // Lookups run icon first and text second, so if both are missing only the icon ID is reported;
    // the break leaves id at the first failure.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.textTextView;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      return new AnimatedButtonBinding(rootView, iconImageView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AnimatedButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent, so bind searches the parent rather
    // than a separate root.
    inflater.inflate(R.layout.component_animated_button, parent);
    return AnimatedButtonBinding.bind(parent);
  }
}
