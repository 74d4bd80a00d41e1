/*
 * Gives typed references to the button, description, icon and title of a notice layout. inflate
 * merges the layout's views into parent and binds parent, so the caller's container acts as the
 * root. bind searches the four ids in a fixed order: button, description, icon, title. It builds
 * the binding only if all are present and otherwise throws a NullPointerException with the first
 * missing resource name.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;
import androidx.viewbinding.ViewBindings;

public final class NoticeBinding {
  /**
   * Private, and this binding has no getRoot, so callers keep their own reference to the parent
   * they passed to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CJRoundedButtonComponent noticeButton;

  @NonNull
  public final TextView noticeDescriptionTextView;

  @NonNull
  public final ImageView noticeIconImageView;

  @NonNull
  public final TextView noticeTitleTextView;

  private NoticeBinding(@NonNull View rootView, @NonNull CJRoundedButtonComponent noticeButton,
      @NonNull TextView noticeDescriptionTextView, @NonNull ImageView noticeIconImageView,
      @NonNull TextView noticeTitleTextView) {
    this.rootView = rootView;
    this.noticeButton = noticeButton;
    this.noticeDescriptionTextView = noticeDescriptionTextView;
    this.noticeIconImageView = noticeIconImageView;
    this.noticeTitleTextView = noticeTitleTextView;
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_notice, parent);
    return bind(parent);
  }

  @NonNull
  public static NoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.noticeButton;
      // Cast to the rounded button component type; a view with this id of another class throws
      // ClassCastException instead of the missing-view error.
      CJRoundedButtonComponent noticeButton =
          (CJRoundedButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (noticeButton == null) {
        break missingId;
      }

      id = R.id.noticeDescriptionTextView;
      TextView noticeDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.noticeIconImageView;
      ImageView noticeIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noticeIconImageView == null) {
        break missingId;
      }

      id = R.id.noticeTitleTextView;
      TextView noticeTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleTextView == null) {
        break missingId;
      }

      return new NoticeBinding(rootView, noticeButton, noticeDescriptionTextView, noticeIconImageView,
          noticeTitleTextView);
    }
    // Example: if noticeButton and noticeDescriptionTextView exist but noticeIconImageView does
    // not, id is R.id.noticeIconImageView and noticeTitleTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
