/*
 * Wraps the single row component of the boolean view layout. inflate adds the layout's views
 * straight into parent and then binds from parent itself, so the binding's root is the caller's
 * container rather than a view of its own.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import java.util.Objects;

import pt.soldatro.uicomponents.components.row.CJRowComponent;

public final class BooleanViewBinding {
  private final View rootView;

  public final CJRowComponent rowComponent;

  private BooleanViewBinding(View rootView, CJRowComponent rowComponent) {
    this.rootView = rootView;
    this.rowComponent = rowComponent;
  }

  public static BooleanViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches the views into parent, and bind then searches parent's
    // children, so a parent is required.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_boolean, parent);
    return bind(parent);
  }

  public static BooleanViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rowComponent;
      CJRowComponent rowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (rowComponent == null) {
        break missingId;
      }

      return new BooleanViewBinding(rootView, rowComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
