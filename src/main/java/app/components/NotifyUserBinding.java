/*
 * Binds the button, the close icon, and the description, message and title text views of the
 * notify user layout. inflate adds the layout's views to parent and binds parent, so getRoot
 * returns the caller's container rather than a freshly inflated view. bind checks the five ids in
 * order and throws naming the first one not found. Each found view is cast to its AppCompat or
 * button component type.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import androidx.viewbinding.ViewBindings;

public final class NotifyUserBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CJButtonComponent button;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  private NotifyUserBinding(@NonNull View rootView, @NonNull CJButtonComponent button,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.closeIcon = closeIcon;
    this.description = description;
    this.message = message;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in; after a direct bind it is whatever view was
    // given.
    return rootView;
  }

  @NonNull
  public static NotifyUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent", since the views must be attached somewhere
    // for bind(parent) to find them.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_notify_user, parent);
    return bind(parent);
  }

  @NonNull
  public static NotifyUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.button;
      CJButtonComponent button = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NotifyUserBinding(rootView, button, closeIcon, description, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout missing only title passes four checks, leaves id at R.id.title, and the
    // exception names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
