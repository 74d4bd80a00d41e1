/*
 * Wraps the receipt section: a LinearLayout holding a title, a text, a change_data text and a
 * nested person data block. It has only bind, so it is built from a view already in a hierarchy,
 * as PaymentFragmentBinding does for R.id.receipt_view. bind throws a NullPointerException naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class ReceiptDataViewBinding {
  private final LinearLayout rootView;

  public final TextView changeData;

  /**
   * Holder built by ReceiptPersonDataBinding.bind on the view under R.id.receipt_data_view; any
   * exception it throws propagates unchanged.
   */
  public final ReceiptPersonDataBinding receiptData;

  public final TextView receiptTextTv;

  public final TextView receiptTitleTv;

  private ReceiptDataViewBinding(LinearLayout rootView, TextView changeData,
      ReceiptPersonDataBinding receiptData, TextView receiptTextTv,
      TextView receiptTitleTv) {
    this.rootView = rootView;
    this.changeData = changeData;
    this.receiptData = receiptData;
    this.receiptTextTv = receiptTextTv;
    this.receiptTitleTv = receiptTitleTv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReceiptDataViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.change_data;
      TextView changeData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeData == null) {
        break missingId;
      }

      id = R.id.receipt_data_view;
      View receiptData = ViewBindings.findChildViewById(rootView, id);
      if (receiptData == null) {
        break missingId;
      }
      ReceiptPersonDataBinding binding_receiptData = ReceiptPersonDataBinding.bind(receiptData);

      id = R.id.receipt_text_tv;
      TextView receiptTextTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiptTextTv == null) {
        break missingId;
      }

      id = R.id.receipt_title_tv;
      TextView receiptTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiptTitleTv == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a LinearLayout, so the view
      // PaymentFragmentBinding passes in must have that type.
      return new ReceiptDataViewBinding((LinearLayout) rootView, changeData, binding_receiptData,
          receiptTextTv, receiptTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
