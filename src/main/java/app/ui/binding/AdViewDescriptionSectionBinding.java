/*
 * Binds the description section layout, a LinearLayout root holding a description text view and a
 * second text view for showing more or less. inflate builds the tree and delegates to bind. bind
 * resolves both children in a fixed order and returns a binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import pt.soldatro.core.R;

public final class AdViewDescriptionSectionBinding {
  private final LinearLayout rootView;

  public final TextView description;

  public final TextView showMoreOrLessTextView;

  private AdViewDescriptionSectionBinding(LinearLayout rootView, TextView description,
      TextView showMoreOrLessTextView) {
    this.rootView = rootView;
    this.description = description;
    this.showMoreOrLessTextView = showMoreOrLessTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdViewDescriptionSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(
        com.oblera.scm.nextgenapp.R.layout.ad_view_section_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdViewDescriptionSectionBinding bind(View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      // The description id comes from the imported R class, while the layout and the second id use
      // the fully qualified one. The lookup compares only integer values, so each constant must
      // equal the id written in the layout.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This lookup is reached only after description was found, so with both views absent the
      // message names description.
      id = com.oblera.scm.nextgenapp.R.id.showMoreOrLessTextView;
      TextView showMoreOrLessTextView = ViewBindings.findChildViewById(rootView, id);
      if (showMoreOrLessTextView == null) {
        break missingId;
      }

      return new AdViewDescriptionSectionBinding((LinearLayout) rootView, description,
          showMoreOrLessTextView);
    }
    // getResourceName turns the int id back into its package:type/entry name. For example, an
    // absent showMoreOrLessTextView gives a message ending in id/showMoreOrLessTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
