/*
 * Gives typed, non-null access to the two text views of the cj_double_label_text_view_component
 * layout. bind looks up both ids beneath a root view in a fixed order and either builds the
 * binding or throws, naming the id that failed. inflate first adds the layout to a parent and then
 * binds against that parent. The private constructor is called only from bind, so each field is
 * set exactly once.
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

public final class CjDoubleLabelTextViewComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView primaryTextView;

  @NonNull
  public final TextView secundaryTextView;

  private CjDoubleLabelTextViewComponentBinding(@NonNull View rootView,
      @NonNull TextView primaryTextView, @NonNull TextView secundaryTextView) {
    this.rootView = rootView;
    this.primaryTextView = primaryTextView;
    this.secundaryTextView = secundaryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CjDoubleLabelTextViewComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.primaryTextView;
      TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = R.id.secundaryTextView;
      TextView secundaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secundaryTextView == null) {
        break missingId;
      }

      return new CjDoubleLabelTextViewComponentBinding(rootView, primaryTextView,
          secundaryTextView);
    }
    // Example: if primaryTextView is found but secundaryTextView is not, id still holds
    // R.id.secundaryTextView here, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CjDoubleLabelTextViewComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit check makes a null
    // parent fail with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cj_double_label_text_view_component, parent);
    return bind(parent);
  }
}
