/*
 * Binds the views of the text-input layout, including its EditText and error text, as fields.
 * inflate inflates into a required parent and binds that parent. bind resolves five IDs in order
 * and throws a NullPointerException naming the first one that is absent.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class TextInputBinding {
  private final View rootView;

  public final TextView errorView;

  public final EditText inputTextView;

  public final ImageView rightIconView;

  /**
   * separatorView is typed as a plain View, so the lookup accepts any view class with that ID.
   */
  public final View separatorView;

  public final TextView titleView;

  private TextInputBinding(View rootView, TextView errorView,
      EditText inputTextView, ImageView rightIconView,
      View separatorView, TextView titleView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.inputTextView = inputTextView;
    this.rightIconView = rightIconView;
    this.separatorView = separatorView;
    this.titleView = titleView;
  }

  public static TextInputBinding bind(View rootView) {
    int id;
    missingId: {
      // errorView is the first lookup, so a layout missing every view reports errorView.
      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.inputTextView;
      // inputTextView must be an EditText; a plain TextView with this ID would fail the cast with
      // a ClassCastException.
      EditText inputTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TextInputBinding(rootView, errorView, inputTextView, rightIconView, separatorView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // There is no detached option, so the views always end up as children of parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_text_input, parent);
    return TextInputBinding.bind(parent);
  }
}
