/*
 * Inflates fragment_login_notice, or wraps a view built from it, and exposes its ScrollView root
 * and the single CJNoticeComponent below it. inflate passes the tree to bind. bind checks for that
 * one child and throws naming its id if it is absent.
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

public final class FragmentLoginNoticeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CJNoticeComponent noticeComponent;

  private FragmentLoginNoticeBinding(@NonNull ScrollView rootView,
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
  public static FragmentLoginNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated ScrollView itself, with layout params taken from
    // parent.
    View root = inflater.inflate(R.layout.fragment_login_notice, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.noticeComponent;
      CJNoticeComponent noticeComponent = ViewBindings.findChildViewById(rootView, id);
      if (noticeComponent == null) {
        break missingId;
      }

      // The layout's top view must be a ScrollView; any other class fails this cast with a
      // ClassCastException.
      return new FragmentLoginNoticeBinding((ScrollView) rootView, noticeComponent);
    }
    // Only one lookup exists, so a failure always reports R.id.noticeComponent in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
