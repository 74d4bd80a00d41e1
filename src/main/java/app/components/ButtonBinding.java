/*
 * Binds the icon and text views of the button layout into a holder. inflate requires a parent,
 * inflates the layout into it and binds the parent. bind checks the icon before the text and
 * throws a NullPointerException naming the first absent ID.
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

public final class ButtonBinding {
  private final View rootView;

  public final ImageView iconImageView;

  public final TextView textTextView;

  private ButtonBinding(View rootView, ImageView iconImageView,
      TextView textTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textTextView = textTextView;
  }

  public static ButtonBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id still set
    // to the failing resource.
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

      return new ButtonBinding(rootView, iconImageView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent is rejected up front because the inflated views go into it and it is what bind
    // searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_button, parent);
    return ButtonBinding.bind(parent);
  }
}
