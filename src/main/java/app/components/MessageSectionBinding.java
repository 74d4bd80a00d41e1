/*
 * Holds the message edit text, a hairline view, and two text views for the character limit and a
 * notice, all from the message section layout. inflate merges the layout into parent and calls
 * bind on parent. bind finds the four children in order and throws, naming the missing resource,
 * as soon as one is absent.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class MessageSectionBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final View messageHairline;

  @NonNull
  public final TextView messageMaxCharactersTextView;

  @NonNull
  public final TextView messageNoticeTextView;

  private MessageSectionBinding(@NonNull View rootView, @NonNull EditText messageEditText,
      @NonNull View messageHairline, @NonNull TextView messageMaxCharactersTextView,
      @NonNull TextView messageNoticeTextView) {
    this.rootView = rootView;
    this.messageEditText = messageEditText;
    this.messageHairline = messageHairline;
    this.messageMaxCharactersTextView = messageMaxCharactersTextView;
    this.messageNoticeTextView = messageNoticeTextView;
  }

  @NonNull
  public static MessageSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with the name "parent" rather than later
    // inside bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_message_section, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageSectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.messageEditText;
      EditText messageEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageHairline;
      // No cast here: the field is typed as plain View, so any view class with this id is
      // accepted.
      View messageHairline = ViewBindings.findChildViewById(rootView, id);
      if (messageHairline == null) {
        break missingId;
      }

      id = R.id.messageMaxCharactersTextView;
      TextView messageMaxCharactersTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageMaxCharactersTextView == null) {
        break missingId;
      }

      id = R.id.messageNoticeTextView;
      TextView messageNoticeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageNoticeTextView == null) {
        break missingId;
      }

      return new MessageSectionBinding(rootView, messageEditText, messageHairline,
          messageMaxCharactersTextView, messageNoticeTextView);
    }
    // getResourceName resolves id through the root view's resources. It runs only on the failure
    // path, so a successful bind does no resource lookups beyond the child searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
