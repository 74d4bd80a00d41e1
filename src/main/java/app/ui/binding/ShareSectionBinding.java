/*
 * Binds the share section: a divider, two share image buttons and a title, under a
 * ConstraintLayout root. The imported R here is pt.soldatro.core.R, so divider and titleTextView
 * resolve there. The layout and the two icon ids are named through the fully qualified app R
 * class. inflate builds the layout and calls bind, which checks the four ids in field order and
 * throws at the first one absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pt.soldatro.core.R;

public final class ShareSectionBinding {
  private final ConstraintLayout rootView;

  public final View divider;

  public final ImageButton shareIcon;

  public final ImageButton shareWhatsAppIcon;

  public final TextView titleTextView;

  private ShareSectionBinding(ConstraintLayout rootView, View divider,
      ImageButton shareIcon, ImageButton shareWhatsAppIcon,
      TextView titleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.shareIcon = shareIcon;
    this.shareWhatsAppIcon = shareWhatsAppIcon;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShareSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is referenced with the app's full package because the imported R in this file is
    // the core one.
    View root = inflater.inflate(
        com.oblera.scm.nextgenapp.R.layout.ad_view_section_share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShareSectionBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The icon ids come from the app R, not the imported core R, so both must exist among the
      // app's own ids.
      id = com.oblera.scm.nextgenapp.R.id.shareIcon;
      ImageButton shareIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.shareWhatsAppIcon;
      ImageButton shareWhatsAppIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsAppIcon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ShareSectionBinding((ConstraintLayout) rootView, divider, shareIcon,
          shareWhatsAppIcon, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
