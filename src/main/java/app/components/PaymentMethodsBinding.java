/*
 * Binds the label and the LinearLayout container of the payment-methods layout. inflate requires a
 * parent, inflates into it and runs bind on that parent. bind returns a holder only when both
 * views are found; otherwise it throws a NullPointerException with the missing view's resource
 * name.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentMethodsBinding {
  private final View rootView;

  public final TextView paymentMethodsLabel;

  public final LinearLayout paymentMethodsLinearLayout;

  private PaymentMethodsBinding(View rootView, TextView paymentMethodsLabel,
      LinearLayout paymentMethodsLinearLayout) {
    this.rootView = rootView;
    this.paymentMethodsLabel = paymentMethodsLabel;
    this.paymentMethodsLinearLayout = paymentMethodsLinearLayout;
  }

  public static PaymentMethodsBinding bind(View rootView) {
    int id;
    missingId: {
      // The label field maps to the snake_case ID payment_methods_label, while the container uses
      // paymentMethodsLinearLayout. The layout must match both spellings.
      id = R.id.payment_methods_label;
      TextView paymentMethodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLabel == null) {
        break missingId;
      }

      id = R.id.paymentMethodsLinearLayout;
      LinearLayout paymentMethodsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLinearLayout == null) {
        break missingId;
      }

      return new PaymentMethodsBinding(rootView, paymentMethodsLabel, paymentMethodsLinearLayout);
    }
    // For example, if the label is found but the container is not, id still holds
    // paymentMethodsLinearLayout and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PaymentMethodsBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.cj_payment_methods_component, parent);
    return PaymentMethodsBinding.bind(parent);
  }
}
