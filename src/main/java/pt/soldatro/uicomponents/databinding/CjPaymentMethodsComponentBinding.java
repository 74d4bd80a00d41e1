/*
 * Binds the cj_payment_methods_component layout to its label text and a LinearLayout. bind looks
 * up both ids beneath a root in order and throws, naming the first one absent. inflate attaches
 * the layout to a parent and then binds against that parent, so getRoot returns the parent.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class CjPaymentMethodsComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView paymentMethodsLabel;

  @NonNull
  public final LinearLayout paymentMethodsLinearLayout;

  private CjPaymentMethodsComponentBinding(@NonNull View rootView,
      @NonNull TextView paymentMethodsLabel,
      @NonNull LinearLayout paymentMethodsLinearLayout) {
    this.rootView = rootView;
    this.paymentMethodsLabel = paymentMethodsLabel;
    this.paymentMethodsLinearLayout = paymentMethodsLinearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CjPaymentMethodsComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The layout id is payment_methods_label while the field is paymentMethodsLabel. A search by
      // the field name will not find the layout entry.
      id = R.id.payment_methods_label;
      TextView paymentMethodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLabel == null) {
        break missingId;
      }

      id = R.id.paymentMethodsLinearLayout;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment. A view
      // of another type with this id throws ClassCastException here, not the missing-view error.
      LinearLayout paymentMethodsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLinearLayout == null) {
        break missingId;
      }

      return new CjPaymentMethodsComponentBinding(rootView, paymentMethodsLabel,
          paymentMethodsLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CjPaymentMethodsComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cj_payment_methods_component, parent);
    return bind(parent);
  }
}
