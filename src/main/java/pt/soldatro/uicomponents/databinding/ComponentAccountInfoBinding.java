/*
 * Maps the four text views of the component_account_info layout to typed final fields. bind looks
 * up the ids in declaration order beneath a root and throws a NullPointerException naming the
 * first id it fails to find. inflate attaches the layout to a parent and then binds that parent.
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

public final class ComponentAccountInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView header1TextView;

  @NonNull
  public final TextView header2TextView;

  @NonNull
  public final TextView header3ButtonTextView;

  @NonNull
  public final TextView header3TextView;

  private ComponentAccountInfoBinding(@NonNull View rootView,
      @NonNull TextView header1TextView, @NonNull TextView header2TextView,
      @NonNull TextView header3ButtonTextView, @NonNull TextView header3TextView) {
    this.rootView = rootView;
    this.header1TextView = header1TextView;
    this.header2TextView = header2TextView;
    this.header3ButtonTextView = header3ButtonTextView;
    this.header3TextView = header3TextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAccountInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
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

      // header3ButtonTextView is checked before header3TextView. If both are missing, the message
      // names header3ButtonTextView.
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

      // All four arguments are TextViews, so the compiler cannot catch a swapped order. The
      // sequence must match the constructor's parameters.
      return new ComponentAccountInfoBinding(rootView, header1TextView, header2TextView,
          header3ButtonTextView, header3TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This is a runtime check, because the @NonNull annotation alone does not stop a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, so the binding's root, and what getRoot returns, is parent
    // itself.
    inflater.inflate(R.layout.component_account_info, parent);
    return bind(parent);
  }
}
