/*
 * Gives typed access to the four children of a search row: a checkbox image, a detail text, a
 * search image button and a main text. bind resolves them all under a root and fails on the first
 * missing one. inflate adds the search row layout to a parent and binds the parent.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pt.soldatro.uicomponents.R;

public final class ComponentSearchRowBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView checkboxImageView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final TextView textView;

  private ComponentSearchRowBinding(@NonNull View rootView,
      @NonNull ImageView checkboxImageView, @NonNull TextView detailTextView,
      @NonNull ImageButton searchButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkboxImageView = checkboxImageView;
    this.detailTextView = detailTextView;
    this.searchButton = searchButton;
    this.textView = textView;
  }

  @NonNull
  public static ComponentSearchRowBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null, which the error path then reports.
    int id;
    missingId: {
      id = R.id.checkboxImageView;
      ImageView checkboxImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImageView == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      // The image button field is bound from the searchFillIcon id; the field name and the id
      // differ.
      id = R.id.searchFillIcon;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ComponentSearchRowBinding(rootView, checkboxImageView, detailTextView, searchButton,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentSearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent before inflating, since the layout is attached to parent and
    // parent becomes the bound root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_search_row, parent);
    return bind(parent);
  }
}
