/*
 * Wraps one row of the location autocomplete list: a LinearLayout root with an address TextView
 * and a city TextView. inflate builds the view from mc_location_autocomplete_item_view and hands
 * it to bind, which looks up the address first and then the city. Both are required, so a layout
 * lacking either makes bind throw rather than return.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;

public final class McLocationAutocompleteItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mcLocationAutocompleteAddress;

  @NonNull
  public final TextView mcLocationAutocompleteCity;

  private McLocationAutocompleteItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView mcLocationAutocompleteAddress, @NonNull TextView mcLocationAutocompleteCity) {
    this.rootView = rootView;
    this.mcLocationAutocompleteAddress = mcLocationAutocompleteAddress;
    this.mcLocationAutocompleteCity = mcLocationAutocompleteCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McLocationAutocompleteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McLocationAutocompleteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters; with attachToParent true it must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.mc_location_autocomplete_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McLocationAutocompleteItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it holds the ID of the view not found, which
    // the exception then names.
    missingId: {
      id = R.id.mc_location_autocomplete_address;
      TextView mcLocationAutocompleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (mcLocationAutocompleteAddress == null) {
        break missingId;
      }

      id = R.id.mc_location_autocomplete_city;
      TextView mcLocationAutocompleteCity = ViewBindings.findChildViewById(rootView, id);
      if (mcLocationAutocompleteCity == null) {
        break missingId;
      }

      // Casts the given root, so bind only accepts a LinearLayout root view.
      return new McLocationAutocompleteItemViewBinding((LinearLayout) rootView, mcLocationAutocompleteAddress, mcLocationAutocompleteCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
