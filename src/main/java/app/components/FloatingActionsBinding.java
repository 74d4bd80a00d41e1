/*
 * Gives typed access to the floating actions layout: the main button, the normal and anchor
 * secondary buttons, their two LinearLayout containers and the secondary info text. inflate merges
 * the layout's views into parent and binds parent itself, so the binding's root is the caller's
 * container rather than a new view. bind resolves the six ids one after another, and the first one
 * that cannot be found stops the search and is reported by resource name in a
 * NullPointerException. A view found with an unexpected class makes its cast throw
 * ClassCastException.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponent;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import androidx.viewbinding.ViewBindings;

public final class FloatingActionsBinding {
  /**
   * Set to the view passed to bind; after inflate it is the parent, not a view created by the
   * inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CJButtonComponent mainButton;

  @NonNull
  public final LinearLayout secondButtonContainer;

  @NonNull
  public final CJAnchorButtonComponent secondaryButtonAnchor;

  @NonNull
  public final LinearLayout secondaryButtonAnchorContainer;

  @NonNull
  public final TextView secondaryButtonInfoTextView;

  @NonNull
  public final CJButtonComponent secondaryButtonNormal;

  private FloatingActionsBinding(@NonNull View rootView, @NonNull CJButtonComponent mainButton,
      @NonNull LinearLayout secondButtonContainer,
      @NonNull CJAnchorButtonComponent secondaryButtonAnchor,
      @NonNull LinearLayout secondaryButtonAnchorContainer,
      @NonNull TextView secondaryButtonInfoTextView,
      @NonNull CJButtonComponent secondaryButtonNormal) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.secondButtonContainer = secondButtonContainer;
    this.secondaryButtonAnchor = secondaryButtonAnchor;
    this.secondaryButtonAnchorContainer = secondaryButtonAnchorContainer;
    this.secondaryButtonInfoTextView = secondaryButtonInfoTextView;
    this.secondaryButtonNormal = secondaryButtonNormal;
  }

  @NonNull
  public static FloatingActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", because the two-argument
    // inflate attaches only when a parent is given and bind needs the children to be under it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_floating_actions, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatingActionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The labelled block lets every failed lookup jump to the shared error code below with id set
    // to the failing resource. The success path returns from inside the block, so reaching the
    // code after it always means a view was missing.
    missingId: {
      id = R.id.mainButton;
      CJButtonComponent mainButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.secondButtonContainer;
      LinearLayout secondButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondButtonContainer == null) {
        break missingId;
      }

      id = R.id.secondaryButtonAnchor;
      CJAnchorButtonComponent secondaryButtonAnchor =
          (CJAnchorButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonAnchor == null) {
        break missingId;
      }

      id = R.id.secondaryButtonAnchorContainer;
      LinearLayout secondaryButtonAnchorContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonAnchorContainer == null) {
        break missingId;
      }

      id = R.id.secondaryButtonInfoTextView;
      TextView secondaryButtonInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonInfoTextView == null) {
        break missingId;
      }

      id = R.id.secondaryButtonNormal;
      CJButtonComponent secondaryButtonNormal =
          (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonNormal == null) {
        break missingId;
      }

      return new FloatingActionsBinding(rootView, mainButton, secondButtonContainer,
          secondaryButtonAnchor, secondaryButtonAnchorContainer, secondaryButtonInfoTextView,
          secondaryButtonNormal);
    }
    // Example: with mainButton and secondButtonContainer found but secondaryButtonAnchor absent,
    // the third check breaks out and the name of R.id.secondaryButtonAnchor ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
