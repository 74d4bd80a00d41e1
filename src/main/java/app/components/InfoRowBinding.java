/*
 * Binds the title and value text views of an info row layout. inflate attaches the layout's views
 * to parent and binds parent, so both views must end up as descendants of the caller's container.
 * bind looks up the title first, then the value, and throws naming the first one it cannot find.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  private InfoRowBinding(@NonNull View rootView, @NonNull TextView titleTextView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_info_row, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new InfoRowBinding(rootView, titleTextView, valueTextView);
    }
    // Example: a layout with titleTextView but no valueTextView leaves id at R.id.valueTextView,
    // and getResourceName turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
