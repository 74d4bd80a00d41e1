/*
 * Binds the ad note actions layout: a ConstraintLayout root with a delete-note LinearLayout, image
 * and text, plus a CJMessageSectionComponent for note input. inflate builds the tree without
 * attaching it, adds it to the parent when asked, and calls bind. bind resolves the four children
 * in order and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponent;

public final class TelteVoActionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteNoteImage;

  @NonNull
  public final TextView deleteNoteText;

  @NonNull
  public final LinearLayout deleteNoteButton;

  /**
   * Typed as CJMessageSectionComponent here, while AdViewNoteSectionBinding gives the same id name
   * the type CJNoteComponent. The view in this layout must be a CJMessageSectionComponent, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final CJMessageSectionComponent textInputNotesView;

  private TelteVoActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteNoteImage, @NonNull TextView deleteNoteText,
      @NonNull LinearLayout deleteNoteButton,
      @NonNull CJMessageSectionComponent textInputNotesView) {
    this.rootView = rootView;
    this.deleteNoteImage = deleteNoteImage;
    this.deleteNoteText = deleteNoteText;
    this.deleteNoteButton = deleteNoteButton;
    this.textInputNotesView = textInputNotesView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelteVoActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ad_note_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelteVoActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image and text ids carry an ad prefix that the fields drop, while deleteNoteButton
      // keeps the same name as its id.
      id = R.id.adDeleteNoteImage;
      ImageView deleteNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteImage == null) {
        break missingId;
      }

      id = R.id.adDeleteNoteText;
      TextView deleteNoteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteText == null) {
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

      return new TelteVoActionsBinding((ConstraintLayout) rootView, deleteNoteImage, deleteNoteText,
          deleteNoteButton, textInputNotesView);
    }
    // id still holds the value set by the step that broke out, so the message names that one view.
    // The later lookups are not attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
