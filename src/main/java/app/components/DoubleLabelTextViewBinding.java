/*
 * Binds a view that holds a primary and a secondary label, and also exposes the bound root through
 * getRoot. Both labels must exist, or bind throws with the resource name of the missing one.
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

public final class DoubleLabelTextViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView primaryTextView;

  @NonNull
  public final TextView secondaryTextView;

  private DoubleLabelTextViewBinding(@NonNull View rootView, @NonNull TextView primaryTextView,
      @NonNull TextView secondaryTextView) {
    this.rootView = rootView;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }

  /**
   * Returns the view passed to bind; after inflate this is the parent, not the inflated label
   * view.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleLabelTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primaryTextView;
      TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      // The secondary label comes from the secundaryTextView id as spelled there; changing the
      // spelling in only one place makes bind throw.
      id = R.id.secundaryTextView;
      TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      return new DoubleLabelTextViewBinding(rootView, primaryTextView, secondaryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DoubleLabelTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The component layout is attached to parent, so bind searches parent's whole subtree for the
    // two ids.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.cj_double_label_text_view_component, parent);
    return bind(parent);
  }
}
