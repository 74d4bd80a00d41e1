/*
 * Holds the address and city text views of a location autocomplete row under a LinearLayout root.
 * inflate builds the row from mc_location_autocomplete_item_view and passes it to bind, which
 * either returns the holder or throws, naming the missing id.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlelia.messaging.core.R;

public final class LocationAutocompleteItemBinding {
  private final LinearLayout rootView;

  public final TextView address;

  public final TextView city;

  private LocationAutocompleteItemBinding(LinearLayout rootView,
      TextView address, TextView city) {
    this.rootView = rootView;
    this.address = address;
    this.city = city;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LocationAutocompleteItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps the parent's layout params on the row, while
    // attachToParent alone decides whether it is attached; parent must then be non-null.
    View root = inflater.inflate(R.layout.mc_location_autocomplete_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationAutocompleteItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mc_location_autocomplete_address;
      TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.mc_location_autocomplete_city;
      TextView city = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a missing id is reported before a
      // wrong root type would be.
      return new LocationAutocompleteItemBinding((LinearLayout) rootView, address, city);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
