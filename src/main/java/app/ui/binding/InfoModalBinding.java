/*
 * Gives typed access to the info modal layout: a close button component, an image, a message text
 * and a title text, under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind checks the four children in order and either returns the filled binding or throws with the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class InfoModalBinding {
  private final ConstraintLayout rootView;

  public final CJButtonComponent closeButtonComponent;

  public final ImageView imageView;

  public final TextView messageTextView;

  public final TextView titleTextView;

  private InfoModalBinding(ConstraintLayout rootView,
      CJButtonComponent closeButtonComponent, ImageView imageView,
      TextView messageTextView, TextView titleTextView) {
    this.rootView = rootView;
    this.closeButtonComponent = closeButtonComponent;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InfoModalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoModalBinding bind(View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // The order of the checks decides which ID is named when several views are missing. With both
    // the image and the title absent, only the image's resource name appears in the message.
    missingId: {
      id = R.id.closeButtonComponent;
      CJButtonComponent closeButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonComponent == null) {
        break missingId;
      }

      // This ID constant, like the title's, comes from a different R class than the app's own. The
      // lookup succeeds only if the layout's child carries that same integer ID.
      id = pt.soldatro.core.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = pt.soldatro.core.R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than the missing-view message.
      return new InfoModalBinding((ConstraintLayout) rootView, closeButtonComponent, imageView,
          messageTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
