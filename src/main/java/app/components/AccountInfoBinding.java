/*
 * Binds the four text views of the account-info layout so callers can reach them as fields.
 * inflate adds the layout's views straight into the given parent and then hands that parent to
 * bind. bind looks each child up by ID and builds the holder only when all four are present. The
 * first missing view stops the lookup and raises a NullPointerException naming that view's
 * resource.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class AccountInfoBinding {
  private final View rootView;

  public final TextView header1TextView;

  public final TextView header2TextView;

  public final TextView header3ButtonTextView;

  public final TextView header3TextView;

  private AccountInfoBinding(View rootView, TextView header1TextView,
      TextView header2TextView, TextView header3ButtonTextView,
      TextView header3TextView) {
    this.rootView = rootView;
    this.header1TextView = header1TextView;
    this.header2TextView = header2TextView;
    this.header3ButtonTextView = header3ButtonTextView;
    this.header3TextView = header3TextView;
  }

  public static AccountInfoBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the ID that failed. For example,
    // if header2TextView is absent, the two header3 lookups never run and the message names
    // header2TextView.
    missingId: {
      id = R.id.header1TextView;
      TextView header1TextView = ViewBindings.findChildViewById(rootView, id);
      if (header1TextView == null) {
        break missingId;
      }

      id = R.id.header2TextView;
      TextView header2TextView = ViewBindings.findChildViewById(rootView, id);
      if (header2TextView == null) {
        break missingId;
      }

      id = R.id.header3ButtonTextView;
      TextView header3ButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (header3ButtonTextView == null) {
        break missingId;
      }

      id = R.id.header3TextView;
      TextView header3TextView = ViewBindings.findChildViewById(rootView, id);
      if (header3TextView == null) {
        break missingId;
      }

      return new AccountInfoBinding(rootView, header1TextView, header2TextView,
          header3ButtonTextView, header3TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AccountInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // parent must be non-null because the layout is inflated into it and the parent itself becomes
    // the root passed to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_account_info, parent);
    return AccountInfoBinding.bind(parent);
  }
}
