/*
 * Binds the fragment_account_login_notice layout, a ScrollView root holding one CJNoticeComponent.
 * inflate builds the tree and calls bind. bind returns a binding once the notice component is
 * found; otherwise it throws a NullPointerException naming that component's id.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.notice.CJNoticeComponent;

public final class FragmentAccountLoginNoticeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CJNoticeComponent noticeComponent;

  private FragmentAccountLoginNoticeBinding(@NonNull ScrollView rootView,
      @NonNull CJNoticeComponent noticeComponent) {
    this.rootView = rootView;
    this.noticeComponent = noticeComponent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLoginNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; with attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_account_login_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLoginNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noticeComponent;
      CJNoticeComponent noticeComponent = ViewBindings.findChildViewById(rootView, id);
      if (noticeComponent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ScrollView.
      return new FragmentAccountLoginNoticeBinding((ScrollView) rootView, noticeComponent);
    }
    // The message ends with the full resource name, of the form <package>:id/noticeComponent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
