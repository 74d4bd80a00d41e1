/*
 * Turns the account login notice layout into a holder with typed access to its ScrollView root and
 * its one notice component. inflate builds the view tree, adds it to the parent if asked, then
 * passes the root to bind. bind finds the child, fails with a named error if it is absent, and
 * returns the holder that callers use through its field and getRoot.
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

import pt.soldatro.uicomponents.components.notice.CJNoticeComponent;

public final class AccountLoginNoticeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CJNoticeComponent noticeComponent;

  private AccountLoginNoticeBinding(@NonNull ScrollView rootView,
      @NonNull CJNoticeComponent noticeComponent) {
    this.rootView = rootView;
    this.noticeComponent = noticeComponent;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params without adding it. Adding happens just below, so when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_account_login_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.noticeComponent;
      CJNoticeComponent noticeComponent = ViewBindings.findChildViewById(rootView, id);
      if (noticeComponent == null) {
        break missingId;
      }

      return new AccountLoginNoticeBinding((ScrollView) rootView, noticeComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
