/*
 * Binds a screen made of a button and a RecyclerView of items under a ConstraintLayout root.
 * inflate creates the layout and delegates to bind. bind looks up the button before the list, so
 * when both are absent the error names buttonComponent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class ChooseItemsBinding {
  private final ConstraintLayout rootView;

  public final CJButtonComponent buttonComponent;

  public final RecyclerView chooseItemsRecyclerView;

  private ChooseItemsBinding(ConstraintLayout rootView,
      CJButtonComponent buttonComponent,
      RecyclerView chooseItemsRecyclerView) {
    this.rootView = rootView;
    this.buttonComponent = buttonComponent;
    this.chooseItemsRecyclerView = chooseItemsRecyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChooseItemsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root whatever attachToParent
    // is. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_choose_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChooseItemsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonComponent;
      CJButtonComponent buttonComponent = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (buttonComponent == null) {
        break missingId;
      }

      id = R.id.chooseItemsRecyclerView;
      RecyclerView chooseItemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chooseItemsRecyclerView == null) {
        break missingId;
      }

      // Both children have been found at this point. The root itself must be a ConstraintLayout or
      // the cast throws.
      return new ChooseItemsBinding((ConstraintLayout) rootView, buttonComponent,
          chooseItemsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
