/*
 * Turns the web view layout into a holder with typed references to its ConstraintLayout root and
 * six descendants. These are a retry image button, an error text view, an error container, two
 * guidelines and a WebView. inflate builds and optionally attaches the tree, then calls bind. bind
 * checks the six IDs in order and either returns a fully populated holder or throws naming the
 * first absent ID.
 */
package app.ui.binding;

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
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class WebViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton errorRetryIcon;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final WebView myWebView;

  private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton errorRetryIcon,
      @NonNull TextView errorTextView, @NonNull ConstraintLayout errorView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull WebView myWebView) {
    this.rootView = rootView;
    this.errorRetryIcon = errorRetryIcon;
    this.errorTextView = errorTextView;
    this.errorView = errorView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.myWebView = myWebView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater apply its layout params. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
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

      // The error container's ID comes from another package's R class. The lookup matches only if
      // that integer is the id set on the container in this layout.
      id = pt.soldatro.core.R.id.errorView;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child. A layout lacking them therefore fails
      // binding, even though they only position other views.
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

      // All six lookups succeeded by now. The cast throws ClassCastException if the bound root is
      // not a ConstraintLayout.
      return new WebViewBinding((ConstraintLayout) rootView, errorRetryIcon, errorTextView,
          errorView, guidelineEnd, guidelineStart, myWebView);
    }
    // id still names the first failed lookup. getResourceName renders it as package:type/entry, or
    // throws Resources.NotFoundException if it has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
