/*
 * Holds typed references to the views of the forgot_password_fragment_success layout so callers do
 * not have to look them up again. A caller either calls inflate, which builds the view tree and
 * then hands it to bind, or calls bind on a tree it already has. bind looks up seven child views
 * by id and calls the private constructor, which only stores them, once all seven are found. The
 * first absent view ends the search and makes bind throw a NullPointerException naming that view's
 * resource.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

/**
 * Instances come only from bind, which rejects any missing view, so every public field is non-null
 * once a caller holds a binding.
 */
public final class ForgotPasswordFragmentSuccessBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the root to ConstraintLayout, so a root of
   * any other type cannot produce a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final FrameLayout checkImageView;

  @NonNull
  public final CJButtonComponent continueButton;

  @NonNull
  public final RelativeLayout continueContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subSubcaption;

  @NonNull
  public final TextView subcaption;

  /**
   * Stores each reference unchanged. bind calls it only after every lookup has succeeded.
   */
  private ForgotPasswordFragmentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull FrameLayout checkImageView,
      @NonNull CJButtonComponent continueButton, @NonNull RelativeLayout continueContainer,
      @NonNull NestedScrollView scrollView, @NonNull TextView subSubcaption,
      @NonNull TextView subcaption) {
    this.rootView = rootView;
    this.caption = caption;
    this.checkImageView = checkImageView;
    this.continueButton = continueButton;
    this.continueContainer = continueContainer;
    this.scrollView = scrollView;
    this.subSubcaption = subSubcaption;
    this.subcaption = subcaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordFragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // attaching the view, so attaching is decided separately below.
    View root = inflater.inflate(R.layout.forgot_password_fragment_success, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // view is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordFragmentSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource id in id before the lookup. A break therefore leaves id naming
    // the first view, in this order, that was not found.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      FrameLayout checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      CJButtonComponent continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueContainer;
      RelativeLayout continueContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The layout id is sub_subcaption, while the field is subSubcaption.
      id = R.id.sub_subcaption;
      TextView subSubcaption = ViewBindings.findChildViewById(rootView, id);
      if (subSubcaption == null) {
        break missingId;
      }

      id = R.id.subcaption;
      TextView subcaption = ViewBindings.findChildViewById(rootView, id);
      if (subcaption == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ForgotPasswordFragmentSuccessBinding((ConstraintLayout) rootView, caption,
          checkImageView, continueButton, continueContainer, scrollView, subSubcaption, subcaption);
    }
    // getResourceName gives the full resource name. For example, a missing caption produces
    // "Missing required view with ID: " followed by a name of the form <package>:id/caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
