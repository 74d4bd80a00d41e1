/*
 * Binds the floating actions layout: a main button component, a second-button container, an anchor
 * secondary button with its own container, an info text view and a normal secondary button
 * component. inflate adds the layout's views to the parent and binds the parent. bind resolves all
 * six IDs in declaration order and throws naming the first one absent. Both secondary button
 * variants and both containers are required, so any layout bound here must declare all of them.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponent;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class ComponentFloatingActionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CJButtonComponent mainButton;

  /**
   * Kept as LinearLayout so LinearLayout-specific calls need no cast.
   */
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

  private ComponentFloatingActionsBinding(@NonNull View rootView,
      @NonNull CJButtonComponent mainButton, @NonNull LinearLayout secondButtonContainer,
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFloatingActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly: parent receives the inflated views and then becomes the root passed to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_floating_actions, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentFloatingActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup so the failure path below can name the exact view.
      // For example, with mainButton present but secondButtonContainer absent, the break leaves id
      // equal to R.id.secondButtonContainer.
      id = R.id.mainButton;
      CJButtonComponent mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.secondButtonContainer;
      LinearLayout secondButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondButtonContainer == null) {
        break missingId;
      }

      id = R.id.secondaryButtonAnchor;
      // A view under this ID that is not a CJAnchorButtonComponent fails with ClassCastException
      // on assignment, not with the missing-view message.
      CJAnchorButtonComponent secondaryButtonAnchor = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonAnchor == null) {
        break missingId;
      }

      id = R.id.secondaryButtonAnchorContainer;
      LinearLayout secondaryButtonAnchorContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonAnchorContainer == null) {
        break missingId;
      }

      id = R.id.secondaryButtonInfoTextView;
      TextView secondaryButtonInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonInfoTextView == null) {
        break missingId;
      }

      id = R.id.secondaryButtonNormal;
      CJButtonComponent secondaryButtonNormal = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonNormal == null) {
        break missingId;
      }

      return new ComponentFloatingActionsBinding(rootView, mainButton, secondButtonContainer,
          secondaryButtonAnchor, secondaryButtonAnchorContainer, secondaryButtonInfoTextView,
          secondaryButtonNormal);
    }
    // The message gives the resource name. For example, it ends in id/secondaryButtonNormal when
    // only that button is absent, which points to the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
