/*
 * Binds the single text view of a divider row, either from an existing root through bind or by
 * inflating the divider layout into a parent and binding that parent.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pt.soldatro.uicomponents.R;

public final class ComponentRowDividerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  private ComponentRowDividerBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public static ComponentRowDividerBinding bind(@NonNull View rootView) {
    // A layout without the textView id throws a NullPointerException naming the resource, so the
    // mismatch fails at bind time rather than on first use.
    int id = R.id.textView;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ComponentRowDividerBinding(rootView, textView);
  }

  @NonNull
  public static ComponentRowDividerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_row_divider, parent);
    return bind(parent);
  }
}
