/*
 * Holds direct references to the seven child views of a row layout: a button image, a divider, an
 * icon, three text views and the constraint layout that holds the text. Callers use these fields
 * instead of repeated lookups. Instances come only from bind, which resolves every child under a
 * given root, or from inflate, which first inflates the row layout into a parent and then binds
 * that parent.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pt.soldatro.uicomponents.R;

public final class ComponentRowBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonImageView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView secondaryTextView;

  @NonNull
  public final ConstraintLayout textLayout;

  @NonNull
  public final TextView titleTextView;

  private ComponentRowBinding(@NonNull View rootView, @NonNull ImageView buttonImageView,
      @NonNull View divider, @NonNull ImageView iconImageView, @NonNull TextView mainTextView,
      @NonNull TextView secondaryTextView, @NonNull ConstraintLayout textLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonImageView = buttonImageView;
    this.divider = divider;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
    this.secondaryTextView = secondaryTextView;
    this.textLayout = textLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Looks up each required child by id in a fixed order and returns a binding only when all seven
   * are found; the first absent id stops the lookup and becomes an exception.
   */
  @NonNull
  public static ComponentRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed, so one throw serves all seven checks.
    missingId: {
      id = R.id.buttonImageView;
      ImageView buttonImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.secondaryTextView;
      TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      // The constraint layout field is bound from the textCLView id, so renaming either side needs
      // the other changed with it.
      id = R.id.textCLView;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ComponentRowBinding(rootView, buttonImageView, divider, iconImageView,
          mainTextView, secondaryTextView, textLayout, titleTextView);
    }
    // Turns the numeric id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the row into parent and binds parent itself, so the binding's root is the parent and
   * the lookups search all of parent's children, not only the new row.
   */
  @NonNull
  public static ComponentRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_row, parent);
    return bind(parent);
  }
}
