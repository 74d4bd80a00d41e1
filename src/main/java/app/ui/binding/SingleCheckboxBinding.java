/*
 * Binds the view_single_checkbox layout into an existing parent. inflate adds the layout's views
 * straight into parent and then binds parent itself, so the binding's root is the caller's
 * container rather than a new view. bind requires a divider and a row and throws a
 * NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import java.util.Objects;

import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

/**
 * View binding for the view_single_checkbox layout.
 */
public final class SingleCheckboxBinding {
  /**
   * Typed as plain View because the root is whatever container bind receives. No cast is applied,
   * so any view type is accepted as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CJRowDividerComponent labelRowDivider;

  @NonNull
  public final CJRowComponent rowComponent;

  private SingleCheckboxBinding(@NonNull View rootView,
      @NonNull CJRowDividerComponent labelRowDivider, @NonNull CJRowComponent rowComponent) {
    this.rootView = rootView;
    this.labelRowDivider = labelRowDivider;
    this.rowComponent = rowComponent;
  }

  @NonNull
  public static SingleCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast, before inflating, with a NullPointerException whose message is parent. The
    // layout is always attached, so there is no attachToParent option.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_single_checkbox, parent);
    // bind searches all of parent, not only the views just inflated. If parent already holds
    // another view with the labelRowDivider or rowComponent ID, the lookup may return that view
    // instead.
    return bind(parent);
  }

  @NonNull
  public static SingleCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelRowDivider;
      CJRowDividerComponent labelRowDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, R.id.labelRowDivider);
      if (labelRowDivider == null) {
        break missingId;
      }

      id = R.id.rowComponent;
      CJRowComponent rowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.rowComponent);
      if (rowComponent == null) {
        break missingId;
      }

      return new SingleCheckboxBinding(rootView, labelRowDivider, rowComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
