/*
 * Binds the person data block of the receipt: title and value TextViews for a name and for a NIF.
 * bind is the only way to build it and requires all four views, throwing a NullPointerException
 * with the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class ReceiptPersonDataBinding {
  /**
   * Held but not exposed: the class has no getRoot, so callers reach the root only through the
   * view they passed to bind.
   */
  private final ConstraintLayout rootView;

  public final TextView nameTitle;

  public final TextView nameValue;

  public final TextView nifTitle;

  public final TextView nifValue;

  private ReceiptPersonDataBinding(ConstraintLayout rootView, TextView nameTitle,
      TextView nameValue, TextView nifTitle, TextView nifValue) {
    this.rootView = rootView;
    this.nameTitle = nameTitle;
    this.nameValue = nameValue;
    this.nifTitle = nifTitle;
    this.nifValue = nifValue;
  }

  /**
   * Lookups go name_title, name_value, nif_title, nif_value, so with nif_title and name_value both
   * absent the message names name_value.
   */
  public static ReceiptPersonDataBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.name_title;
      TextView nameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.name_value;
      TextView nameValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.nif_title;
      TextView nifTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nifTitle == null) {
        break missingId;
      }

      id = R.id.nif_value;
      TextView nifValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nifValue == null) {
        break missingId;
      }

      return new ReceiptPersonDataBinding((ConstraintLayout) rootView, nameTitle, nameValue,
          nifTitle, nifValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
