/*
 * Binds four text views of a receipt data block under a ConstraintLayout root. There is no
 * inflate: bind works on an existing tree, as ReceiptViewBinding does for its nested block, and
 * throws on the first of the four ids that is absent.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class ReceiptDataViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView nameTitle;

  public final TextView nameValue;

  public final TextView nifTitle;

  public final TextView nifValue;

  private ReceiptDataViewBinding(ConstraintLayout rootView, TextView nameTitle,
      TextView nameValue, TextView nifTitle, TextView nifValue) {
    this.rootView = rootView;
    this.nameTitle = nameTitle;
    this.nameValue = nameValue;
    this.nifTitle = nifTitle;
    this.nifValue = nifValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order name_title, name_value, nif_title, nif_value, and id is updated
   * before each one, so if name_value and nif_title are both missing the message names name_value.
   */
  public static ReceiptDataViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.name_value;
      TextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.nif_title;
      TextView nifTitle = ViewBindings.findChildViewById(rootView, id);
      if (nifTitle == null) {
        break missingId;
      }

      id = R.id.nif_value;
      TextView nifValue = ViewBindings.findChildViewById(rootView, id);
      if (nifValue == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException after all
      // four lookups have passed.
      return new ReceiptDataViewBinding((ConstraintLayout) rootView, nameTitle, nameValue,
          nifTitle, nifValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
