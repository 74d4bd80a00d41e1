/*
 * Binds the ad_view_fragment layout. inflate builds the view tree and hands it to bind, which
 * looks up four required children by id and returns typed references to them alongside the
 * ConstraintLayout root. The contact bar child is wrapped in its own nested binding rather than
 * kept as a raw view. If any child is absent, bind stops at the first missing one and throws
 * NullPointerException naming that id, so callers get either a complete binding or an exception.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.oblera.scm.nextgenapp.R;

public final class AdViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdDetailsContactBarBinding contactBar;

  @NonNull
  public final ProgressWheel loader;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sectionsView;

  private AdViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdDetailsContactBarBinding contactBar, @NonNull ProgressWheel loader,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout sectionsView) {
    this.rootView = rootView;
    this.contactBar = contactBar;
    this.loader = loader;
    this.scrollView = scrollView;
    this.sectionsView = sectionsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent forced to false lets the parent supply layout params without
    // adding the view; addView below then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.ad_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and id always
    // holds the last id tried, which is the one reported.
    missingId: {
      id = R.id.bottomBarButtons;
      View bottomBarButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarButtons == null) {
        break missingId;
      }
      // The view found under bottomBarButtons is exposed as the contactBar field through its own
      // binding type, not as a plain View.
      AdDetailsContactBarBinding contactBar = AdDetailsContactBarBinding.bind(bottomBarButtons);

      id = R.id.loader;
      ProgressWheel loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sections_view;
      LinearLayout sectionsView = ViewBindings.findChildViewById(rootView, id);
      if (sectionsView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new AdViewFragmentBinding((ConstraintLayout) rootView, contactBar, loader, scrollView,
          sectionsView);
    }
    // Example: if scrollView is missing, id was set to R.id.scrollView before the break, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
