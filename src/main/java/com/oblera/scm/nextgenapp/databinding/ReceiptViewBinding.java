/*
 * Binds a receipt view under a LinearLayout root: three text views plus a nested
 * ReceiptDataViewBinding built from an included block. bind finds each one by id in order and
 * throws on the first one absent; the nested block is bound as soon as its container is found.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class ReceiptViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView changeData;

  /**
   * Built by ReceiptDataViewBinding.bind on the view with id receipt_data_view, so its four text
   * views are searched from that view, not from this root.
   */
  public final ReceiptDataViewBinding receiptData;

  public final TextView receiptText;

  public final TextView receiptTitle;

  private ReceiptViewBinding(LinearLayout rootView, TextView changeData,
      ReceiptDataViewBinding receiptData, TextView receiptText,
      TextView receiptTitle) {
    this.rootView = rootView;
    this.changeData = changeData;
    this.receiptData = receiptData;
    this.receiptText = receiptText;
    this.receiptTitle = receiptTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReceiptViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.change_data;
      TextView changeData = ViewBindings.findChildViewById(rootView, id);
      if (changeData == null) {
        break missingId;
      }

      id = R.id.receipt_data_view;
      View receiptDataView = ViewBindings.findChildViewById(rootView, id);
      if (receiptDataView == null) {
        break missingId;
      }
      // A failure inside this call throws from the nested bind with the nested id, before
      // receipt_text_tv and receipt_title_tv are searched; the break below never sees it.
      ReceiptDataViewBinding receiptData = ReceiptDataViewBinding.bind(receiptDataView);

      id = R.id.receipt_text_tv;
      TextView receiptText = ViewBindings.findChildViewById(rootView, id);
      if (receiptText == null) {
        break missingId;
      }

      id = R.id.receipt_title_tv;
      TextView receiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitle == null) {
        break missingId;
      }

      return new ReceiptViewBinding((LinearLayout) rootView, changeData, receiptData, receiptText,
          receiptTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
