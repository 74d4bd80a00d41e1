/*
 * Exposes the icon image and note text of the cj_note_component layout as typed fields. bind looks
 * up the two ids below a root, icon first, and throws a NullPointerException carrying the resource
 * name of the first one missing. inflate adds the layout to a parent and binds that parent.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class CjNoteComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView noteTextView;

  private CjNoteComponentBinding(@NonNull View rootView, @NonNull ImageView iconImageView,
      @NonNull TextView noteTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.noteTextView = noteTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CjNoteComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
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

      // Reached only when both lookups succeeded, so neither argument can be null.
      return new CjNoteComponentBinding(rootView, iconImageView, noteTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CjNoteComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Calling inflate twice on one parent adds a second copy of the views. bind then returns the
    // first match in child order.
    inflater.inflate(R.layout.cj_note_component, parent);
    return bind(parent);
  }
}
