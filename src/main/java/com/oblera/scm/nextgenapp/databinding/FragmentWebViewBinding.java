/*
 * Gives typed access to a web view screen: a ConstraintLayout root holding the WebView, an error
 * panel with a retry button and text, and two guidelines. inflate builds the tree from
 * R.layout.fragment_web_view and hands it to bind. bind resolves all six children in a fixed order
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton errorRetryIcon;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ConstraintLayout errorView;

  /**
   * The guidelines are required like any visible child, so dropping either from the layout makes
   * bind throw even though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final WebView myWebView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton errorRetryIcon, @NonNull TextView errorTextView,
      @NonNull ConstraintLayout errorView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull WebView myWebView) {
    this.rootView = rootView;
    this.errorRetryIcon = errorRetryIcon;
    this.errorTextView = errorTextView;
    this.errorView = errorView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.myWebView = myWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attachToRoot false, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so if errorRetryIcon and myWebView are both missing, the
    // exception names errorRetryIcon.
    missingId: {
      id = R.id.errorRetryIcon;
      ImageButton errorRetryIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryIcon == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.errorView;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The R constant keeps the layout's snake_case name while the field uses camelCase.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.myWebView;
      WebView myWebView = ViewBindings.findChildViewById(rootView, id);
      if (myWebView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not the
      // missing-ID error.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, errorRetryIcon, errorTextView,
          errorView, guidelineEnd, guidelineStart, myWebView);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
