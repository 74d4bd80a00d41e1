/*
 * Binds an info row made of a title text view and a value text view. inflate attaches the layout
 * to the parent and binds the parent. bind may be called on any view whose children carry both
 * IDs.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentInfoRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Shares the titleTextView ID with the availability section and icon text tag layouts. Binding
   * must therefore start from this row's root; from a higher root, findChildViewById returns the
   * first match it finds, which may belong to another layout.
   */
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  private ComponentInfoRowBinding(@NonNull View rootView, @NonNull TextView titleTextView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_info_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentInfoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is resolved first, so when both views are missing the error names titleTextView.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new ComponentInfoRowBinding(rootView, titleTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
