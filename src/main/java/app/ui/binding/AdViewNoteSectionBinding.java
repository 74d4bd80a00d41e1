/*
 * Binds the ad note section layout, which holds a divider, a location text view and a
 * CJNoteComponent under a ConstraintLayout root. inflate creates the tree without attaching it and
 * adds it to the parent only on request, then calls bind. bind resolves the three children in
 * order. A missing child stops binding with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.core.R;
import pt.soldatro.uicomponents.components.teltevo.CJNoteComponent;

public final class AdViewNoteSectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final CJNoteComponent textInputNotesView;

  private AdViewNoteSectionBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView locationTextView, @NonNull CJNoteComponent textInputNotesView) {
    this.rootView = rootView;
    this.divider = divider;
    this.locationTextView = locationTextView;
    this.textInputNotesView = textInputNotesView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewNoteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from the app's R, while the divider id comes from
    // pt.soldatro.core.R. Each id only has to match what the inflated layout declares.
    View root = inflater.inflate(com.oblera.scm.nextgenapp.R.layout.fragment_ad_view_note_section,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewNoteSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.locationTv;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // textInputNotesView must be a CJNoteComponent in this layout. The same id name is typed
      // CJMessageSectionComponent in TelteVoActionsBinding, so each layout must keep its own type.
      id = com.oblera.scm.nextgenapp.R.id.textInputNotesView;
      CJNoteComponent textInputNotesView = ViewBindings.findChildViewById(rootView, id);
      if (textInputNotesView == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout. Any other root type
      // makes this cast throw ClassCastException.
      return new AdViewNoteSectionBinding((ConstraintLayout) rootView, divider, locationTextView,
          textInputNotesView);
    }
    // Reached only through a break. getResourceName turns the numeric id left by the failed step
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
