/*
 * Binds the coins text and icon image of a payment method layout. inflate merges the layout into
 * parent and binds parent as the root. bind finds the coins text first, then the icon, and throws
 * a NullPointerException naming the first missing resource.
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

public final class PaymentMethodBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView coinsTextView;

  @NonNull
  public final ImageView iconImageView;

  private PaymentMethodBinding(@NonNull View rootView, @NonNull TextView coinsTextView,
      @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.coinsTextView = coinsTextView;
    this.iconImageView = iconImageView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, as the layout's views must be attached to parent
    // for bind(parent) to locate them.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_payment_method, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.coinsTextView;
      TextView coinsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      return new PaymentMethodBinding(rootView, coinsTextView, iconImageView);
    }
    // Example: with coinsTextView missing, the icon is never searched and the message names
    // R.id.coinsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
