/*
 * Binds the fragment_login_notice layout. inflate builds the tree and passes it to bind, which
 * requires one child with id noticeComponent and keeps it as a plain View beside the ScrollView
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

/**
 * The login notice screen: one notice component.
 */
public final class LoginNoticeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View noticeComponent;

  private LoginNoticeBinding(@NonNull ScrollView rootView,
      @NonNull View noticeComponent) {
    this.rootView = rootView;
    this.noticeComponent = noticeComponent;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request, as in the pager binding; parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.fragment_login_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNoticeBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, but the labeled block keeps the same exit path: a missing child
    // leads to the NullPointerException below.
    missingId: {
      id = R.id.noticeComponent;
      View noticeComponent = ViewBindings.findChildViewById(rootView, id);
      if (noticeComponent == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or the cast throws ClassCastException.
      return new LoginNoticeBinding((ScrollView) rootView, noticeComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
