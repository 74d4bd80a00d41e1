/*
 * Wraps a view tree that holds the rounded button. bind looks up the icon and text children by id
 * and fails, naming the id, when either is absent; inflate adds the layout to a parent and binds
 * that parent.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

/**
 * The rounded button's icon and text, found under the view passed to bind.
 */
public final class RoundedButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  /**
   * Private, so instances come only from bind, after both children are found.
   */
  private RoundedButtonBinding(@NonNull View rootView, @NonNull ImageView buttonIcon,
      @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
  }

  @NonNull
  public static RoundedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated layout to parent, making parent the root this binding holds.
    inflater.inflate(R.layout.rounded_button, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundedButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either lookup jump past the return with id still holding the view
    // that was not found, so the error below names it. For example, if buttonText is absent, id is
    // R.id.buttonText and the message carries that resource name.
    missingId: {
      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new RoundedButtonBinding(rootView, buttonIcon, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
