/*
 * Binds the icon and note text views of the note layout. inflate fills a non-null parent with the
 * layout and binds the parent. bind raises a NullPointerException naming the first of the two IDs
 * that is missing.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class NoteBinding {
  private final View rootView;

  public final ImageView iconImageView;

  public final TextView noteTextView;

  private NoteBinding(View rootView, ImageView iconImageView,
      TextView noteTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.noteTextView = noteTextView;
  }

  public static NoteBinding bind(View rootView) {
    int id;
    // The icon is checked before the text, so when both are absent the message names
    // iconImageView.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.noteTextView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      return new NoteBinding(rootView, iconImageView, noteTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NoteBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout resource is cj_note_component, and its views become children of parent.
    inflater.inflate(R.layout.cj_note_component, parent);
    return NoteBinding.bind(parent);
  }
}
