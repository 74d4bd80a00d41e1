/*
 * Turns the location picker layout into a holder with typed references to its RelativeLayout root
 * and three descendants: a helper text view, a row component and a text input for the zip code.
 * inflate builds the tree, adds it to the parent only on request, and delegates to bind. bind
 * checks the three IDs in order and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class LocationPickerV2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView helperTextView;

  @NonNull
  public final CJRowComponent labelRowComponent;

  @NonNull
  public final CJTextInputComponent zipCodeTextInputComponent;

  private LocationPickerV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView helperTextView, @NonNull CJRowComponent labelRowComponent,
      @NonNull CJTextInputComponent zipCodeTextInputComponent) {
    this.rootView = rootView;
    this.helperTextView = helperTextView;
    this.labelRowComponent = labelRowComponent;
    this.zipCodeTextInputComponent = zipCodeTextInputComponent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params. The attach
    // step below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_picker_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerV2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The helper text is checked first, then the label row, then the zip input. The first null
      // leaves id on its ID and skips the rest.
      id = R.id.helperTextView;
      TextView helperTextView = ViewBindings.findChildViewById(rootView, id);
      if (helperTextView == null) {
        break missingId;
      }

      id = R.id.labelRowComponent;
      CJRowComponent labelRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (labelRowComponent == null) {
        break missingId;
      }

      id = R.id.zipCodeTextInputComponent;
      CJTextInputComponent zipCodeTextInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeTextInputComponent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new LocationPickerV2Binding((RelativeLayout) rootView, helperTextView,
          labelRowComponent, zipCodeTextInputComponent);
    }
    // The failed ID is turned into its package:type/entry name for the message.
    // Resources.NotFoundException is thrown instead if it has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
