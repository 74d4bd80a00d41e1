/*
 * Holds typed fields for the fragment_ad_note_actions layout: an ImageView, a TextView, a
 * LinearLayout and a CJMessageSectionComponent under the root. inflate creates the layout and
 * passes its root to bind. bind finds the four child IDs in order, then casts the root to
 * ConstraintLayout and builds the holder. Any missing child aborts with its resource name.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponent;

public final class FragmentTelteVoActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adDeleteNoteImage;

  @NonNull
  public final TextView adDeleteNoteText;

  @NonNull
  public final LinearLayout deleteNoteButton;

  /**
   * This field is found under the ID textInputNotesView and is typed as CJMessageSectionComponent.
   * The view carrying that ID in this layout must be of that type, or the assignment from the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final CJMessageSectionComponent textInputNotesView;

  private FragmentTelteVoActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adDeleteNoteImage, @NonNull TextView adDeleteNoteText,
      @NonNull LinearLayout deleteNoteButton,
      @NonNull CJMessageSectionComponent textInputNotesView) {
    this.rootView = rootView;
    this.adDeleteNoteImage = adDeleteNoteImage;
    this.adDeleteNoteText = adDeleteNoteText;
    this.deleteNoteButton = deleteNoteButton;
    this.textInputNotesView = textInputNotesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelteVoActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root from parent without attaching it; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ad_note_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelteVoActionsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // The order is adDeleteNoteImage, adDeleteNoteText, deleteNoteButton, textInputNotesView. For
    // example, if the button and the notes view are both missing, the message names
    // deleteNoteButton.
    missingId: {
      id = R.id.adDeleteNoteImage;
      ImageView adDeleteNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (adDeleteNoteImage == null) {
        break missingId;
      }

      id = R.id.adDeleteNoteText;
      TextView adDeleteNoteText = ViewBindings.findChildViewById(rootView, id);
      if (adDeleteNoteText == null) {
        break missingId;
      }

      id = R.id.deleteNoteButton;
      LinearLayout deleteNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteButton == null) {
        break missingId;
      }

      id = R.id.textInputNotesView;
      CJMessageSectionComponent textInputNotesView = ViewBindings.findChildViewById(rootView, id);
      if (textInputNotesView == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentTelteVoActionsBinding((ConstraintLayout) rootView, adDeleteNoteImage,
          adDeleteNoteText, deleteNoteButton, textInputNotesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
