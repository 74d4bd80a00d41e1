/*
 * Binds fragment_payment: a payment-method picker, two text inputs, a finish button, a total label
 * and value, a coins message, a divider, a scroll view and two inner constraint layouts under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind checks each id in a fixed
 * order and throws a NullPointerException naming the first missing one. The receipt_view child is
 * not stored as a view. It is passed to ReceiptViewBinding.bind, so receiptView gives typed access
 * to that included layout.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.paymentmethods.CJPaymentMethodsComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJPaymentMethodsComponent cjPaymentMethodsComponent;

  @NonNull
  public final TextView coinsMessageTextView;

  @NonNull
  public final View dividerMbWayDataView;

  @NonNull
  public final ConstraintLayout finishCl;

  @NonNull
  public final CJButtonComponent finishPaymentButtonComponent;

  @NonNull
  public final CJTextInputComponent mbWayNameInputComponent;

  @NonNull
  public final CJTextInputComponent mbWayNumberInputComponent;

  /**
   * A nested binding built in bind from the receipt_view child, not the child view itself.
   */
  @NonNull
  public final ReceiptViewBinding receiptView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout totalCl;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  private FragmentPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJPaymentMethodsComponent cjPaymentMethodsComponent,
      @NonNull TextView coinsMessageTextView, @NonNull View dividerMbWayDataView,
      @NonNull ConstraintLayout finishCl, @NonNull CJButtonComponent finishPaymentButtonComponent,
      @NonNull CJTextInputComponent mbWayNameInputComponent,
      @NonNull CJTextInputComponent mbWayNumberInputComponent,
      @NonNull ReceiptViewBinding receiptView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout totalCl, @NonNull TextView totalLabel,
      @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.cjPaymentMethodsComponent = cjPaymentMethodsComponent;
    this.coinsMessageTextView = coinsMessageTextView;
    this.dividerMbWayDataView = dividerMbWayDataView;
    this.finishCl = finishCl;
    this.finishPaymentButtonComponent = finishPaymentButtonComponent;
    this.mbWayNameInputComponent = mbWayNameInputComponent;
    this.mbWayNumberInputComponent = mbWayNumberInputComponent;
    this.receiptView = receiptView;
    this.scrollView = scrollView;
    this.totalCl = totalCl;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives the root parent's layout params and returns the root, not
    // parent. The later addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Checked first, so if this component and any later view are both missing, the message names
      // cj_payment_methods_component.
      id = R.id.cj_payment_methods_component;
      CJPaymentMethodsComponent cjPaymentMethodsComponent = ViewBindings.findChildViewById(rootView, id);
      if (cjPaymentMethodsComponent == null) {
        break missingId;
      }

      id = R.id.coinsMessageTextView;
      TextView coinsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsMessageTextView == null) {
        break missingId;
      }

      id = R.id.dividerMbWayDataView;
      View dividerMbWayDataView = ViewBindings.findChildViewById(rootView, id);
      if (dividerMbWayDataView == null) {
        break missingId;
      }

      id = R.id.finish_cl;
      ConstraintLayout finishCl = ViewBindings.findChildViewById(rootView, id);
      if (finishCl == null) {
        break missingId;
      }

      id = R.id.finishPaymentButtonComponent;
      CJButtonComponent finishPaymentButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (finishPaymentButtonComponent == null) {
        break missingId;
      }

      id = R.id.mbWayNameInputComponent;
      CJTextInputComponent mbWayNameInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (mbWayNameInputComponent == null) {
        break missingId;
      }

      id = R.id.mbWayNumberInputComponent;
      CJTextInputComponent mbWayNumberInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (mbWayNumberInputComponent == null) {
        break missingId;
      }

      id = R.id.receipt_view;
      // Fetched as a plain View because only its presence is tested here. The typed wrapping
      // follows on the next step.
      View receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }
      // Runs before scroll_view and the total views are looked up. If this call throws for the
      // receipt's own contents, that error surfaces even when later ids are also missing.
      ReceiptViewBinding binding_receiptView = ReceiptViewBinding.bind(receiptView);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.total_cl;
      ConstraintLayout totalCl = ViewBindings.findChildViewById(rootView, id);
      if (totalCl == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw receipt view, matching the constructor's
      // ReceiptViewBinding parameter. The root cast comes only after every lookup.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, cjPaymentMethodsComponent,
          coinsMessageTextView, dividerMbWayDataView, finishCl, finishPaymentButtonComponent,
          mbWayNameInputComponent, mbWayNumberInputComponent, binding_receiptView, scrollView,
          totalCl, totalLabel, totalValue);
    }
    // Turns the last id assigned before the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
