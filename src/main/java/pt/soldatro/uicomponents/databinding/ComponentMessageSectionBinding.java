/*
 * Binds the message section: an editable message field, a hairline view, a max-characters text
 * view and a notice text view. inflate adds the layout's views to the given parent and binds the
 * parent. bind looks up all four IDs in order, stops at the first missing one, and reports it by
 * resource name.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentMessageSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as EditText, so editing calls such as getText and addTextChangedListener need no cast.
   */
  @NonNull
  public final EditText messageEditText;

  /**
   * A plain View, like the hairline in the calendar availability binding; only View methods apply
   * without a cast.
   */
  @NonNull
  public final View messageHairline;

  @NonNull
  public final TextView messageMaxCharactersTextView;

  @NonNull
  public final TextView messageNoticeTextView;

  private ComponentMessageSectionBinding(@NonNull View rootView,
      @NonNull EditText messageEditText, @NonNull View messageHairline,
      @NonNull TextView messageMaxCharactersTextView, @NonNull TextView messageNoticeTextView) {
    this.rootView = rootView;
    this.messageEditText = messageEditText;
    this.messageHairline = messageHairline;
    this.messageMaxCharactersTextView = messageMaxCharactersTextView;
    this.messageNoticeTextView = messageNoticeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMessageSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast because parent becomes the root; without it there is nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_message_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentMessageSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageHairline;
      View messageHairline = ViewBindings.findChildViewById(rootView, id);
      if (messageHairline == null) {
        break missingId;
      }

      id = R.id.messageMaxCharactersTextView;
      TextView messageMaxCharactersTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageMaxCharactersTextView == null) {
        break missingId;
      }

      id = R.id.messageNoticeTextView;
      TextView messageNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageNoticeTextView == null) {
        break missingId;
      }

      return new ComponentMessageSectionBinding(rootView, messageEditText, messageHairline,
          messageMaxCharactersTextView, messageNoticeTextView);
    }
    // For example, a layout lacking only the notice text view passes three lookups, breaks at the
    // fourth, and the message ends in id/messageNoticeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
