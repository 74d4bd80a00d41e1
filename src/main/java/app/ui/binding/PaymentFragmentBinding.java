/*
 * Collects the views of the payment screen: a payment methods component, mbWay name and number
 * inputs, a receipt section, totals, and a finish button, inside a scroll view. inflate builds the
 * tree from fragment_payment, and bind resolves twelve children in declaration order. For the
 * receipt block, bind builds a nested ReceiptDataViewBinding, which in turn builds a
 * ReceiptPersonDataBinding. Construction succeeds only when every child exists, including every
 * view the nested bindings need; the first absent ID aborts with a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.paymentmethods.CJPaymentMethodsComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class PaymentFragmentBinding {
  private final ConstraintLayout rootView;

  public final CJPaymentMethodsComponent paymentMethodsComponent;

  public final TextView coinsMessageTextView;

  public final View dividerMbWayDataView;

  /**
   * Several fields use names that differ from their IDs: this one comes from R.id.finish_cl,
   * totalLayout from R.id.total_cl, and paymentMethodsComponent from
   * R.id.cj_payment_methods_component.
   */
  public final ConstraintLayout finishLayout;

  public final CJButtonComponent finishPaymentButtonComponent;

  public final CJTextInputComponent mbWayNameInputComponent;

  public final CJTextInputComponent mbWayNumberInputComponent;

  /**
   * A nested holder for the receipt section, not a View; use receiptView.getRoot() to reach its
   * LinearLayout root.
   */
  public final ReceiptDataViewBinding receiptView;

  /**
   * A ScrollView inside the ConstraintLayout root, not the root itself; getRoot returns the
   * ConstraintLayout.
   */
  public final ScrollView scrollView;

  public final ConstraintLayout totalLayout;

  public final TextView totalLabel;

  public final TextView totalValue;

  private PaymentFragmentBinding(ConstraintLayout rootView,
      CJPaymentMethodsComponent paymentMethodsComponent,
      TextView coinsMessageTextView, View dividerMbWayDataView,
      ConstraintLayout finishLayout,
      CJButtonComponent finishPaymentButtonComponent,
      CJTextInputComponent mbWayNameInputComponent,
      CJTextInputComponent mbWayNumberInputComponent,
      ReceiptDataViewBinding receiptView, ScrollView scrollView,
      ConstraintLayout totalLayout, TextView totalLabel,
      TextView totalValue) {
    this.rootView = rootView;
    this.paymentMethodsComponent = paymentMethodsComponent;
    this.coinsMessageTextView = coinsMessageTextView;
    this.dividerMbWayDataView = dividerMbWayDataView;
    this.finishLayout = finishLayout;
    this.finishPaymentButtonComponent = finishPaymentButtonComponent;
    this.mbWayNameInputComponent = mbWayNameInputComponent;
    this.mbWayNumberInputComponent = mbWayNumberInputComponent;
    this.receiptView = receiptView;
    this.scrollView = scrollView;
    this.totalLayout = totalLayout;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PaymentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PaymentFragmentBinding.bind(root);
  }

  /**
   * Failures inside the nested bind calls propagate out of this method unchanged, so the message
   * may name an ID such as R.id.name_title from the person data layout rather than one listed
   * here.
   */
  public static PaymentFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cj_payment_methods_component;
      CJPaymentMethodsComponent paymentMethodsComponent =
          (CJPaymentMethodsComponent) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsComponent == null) {
        break missingId;
      }

      id = R.id.coinsMessageTextView;
      TextView coinsMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsMessageTextView == null) {
        break missingId;
      }

      id = R.id.dividerMbWayDataView;
      // Looked up without a cast, so any view type under this ID is accepted.
      View dividerMbWayDataView = ViewBindings.findChildViewById(rootView, id);
      if (dividerMbWayDataView == null) {
        break missingId;
      }

      id = R.id.finish_cl;
      ConstraintLayout finishLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.finishPaymentButtonComponent;
      CJButtonComponent finishPaymentButtonComponent =
          (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (finishPaymentButtonComponent == null) {
        break missingId;
      }

      id = R.id.mbWayNameInputComponent;
      CJTextInputComponent mbWayNameInputComponent =
          (CJTextInputComponent) ViewBindings.findChildViewById(rootView, id);
      if (mbWayNameInputComponent == null) {
        break missingId;
      }

      id = R.id.mbWayNumberInputComponent;
      CJTextInputComponent mbWayNumberInputComponent =
          (CJTextInputComponent) ViewBindings.findChildViewById(rootView, id);
      if (mbWayNumberInputComponent == null) {
        break missingId;
      }

      // The receipt view is first checked for presence here, then ReceiptDataViewBinding.bind
      // validates its own children; if that throws, the later lookups from scroll_view onward
      // never run.
      id = R.id.receipt_view;
      View receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }
      ReceiptDataViewBinding binding_receiptView = ReceiptDataViewBinding.bind(receiptView);

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.total_cl;
      ConstraintLayout totalLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several parameters share a
      // type, so a swap of, for example, totalLabel and totalValue would compile and bind the
      // wrong views.
      return new PaymentFragmentBinding((ConstraintLayout) rootView, paymentMethodsComponent,
          coinsMessageTextView, dividerMbWayDataView, finishLayout, finishPaymentButtonComponent,
          mbWayNameInputComponent, mbWayNumberInputComponent, binding_receiptView, scrollView,
          totalLayout, totalLabel, totalValue);
    }
    // Example: if R.id.total_label is absent, id holds that value when the block is left, and the
    // message ends with the resource name of total_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
