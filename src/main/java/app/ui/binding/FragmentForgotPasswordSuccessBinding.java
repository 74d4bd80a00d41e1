/*
 * Holds typed references to the forgot-password success layout: three caption texts, a check image
 * frame, a continue button and its container, and a scroll view. inflate builds
 * R.layout.forgot_password_fragment_success and calls bind. bind checks the seven children in
 * order and throws naming the first missing one. Otherwise it casts the root to ConstraintLayout
 * and stores everything in final fields.
 */
package app.ui.binding;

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
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class FragmentForgotPasswordSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * findChildViewById is generic, so the cast to FrameLayout happens at assignment. A view of an
   * unrelated class under checkImageView fails there with ClassCastException.
   */
  @NonNull
  public final FrameLayout checkImage;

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
   * Called only from bind, once each lookup has returned non-null.
   */
  private FragmentForgotPasswordSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull FrameLayout checkImage,
      @NonNull CJButtonComponent continueButton, @NonNull RelativeLayout continueContainer,
      @NonNull NestedScrollView scrollView, @NonNull TextView subSubcaption,
      @NonNull TextView subcaption) {
    this.rootView = rootView;
    this.caption = caption;
    this.checkImage = checkImage;
    this.continueButton = continueButton;
    this.continueContainer = continueContainer;
    this.scrollView = scrollView;
    this.subSubcaption = subSubcaption;
    this.subcaption = subcaption;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view. parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.forgot_password_fragment_success, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out to the lines after this block, with id naming the view that
    // failed.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, R.id.caption);
      if (caption == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      FrameLayout checkImage = ViewBindings.findChildViewById(rootView, R.id.checkImageView);
      if (checkImage == null) {
        break missingId;
      }

      // The continueButton id constant comes from pt.soldatro.common.R. The button in the layout
      // must carry that id.
      id = pt.soldatro.common.R.id.continueButton;
      CJButtonComponent continueButton = ViewBindings.findChildViewById(rootView, pt.soldatro.common.R.id.continueButton);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueContainer;
      RelativeLayout continueContainer = ViewBindings.findChildViewById(rootView, R.id.continueContainer);
      if (continueContainer == null) {
        break missingId;
      }

      // The scroll view's id constant comes from Glide's R class and must match the id the layout
      // gives that view.
      id = com.bumptech.glide.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, com.bumptech.glide.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sub_subcaption;
      TextView subSubcaption = ViewBindings.findChildViewById(rootView, R.id.sub_subcaption);
      if (subSubcaption == null) {
        break missingId;
      }

      id = R.id.subcaption;
      TextView subcaption = ViewBindings.findChildViewById(rootView, R.id.subcaption);
      if (subcaption == null) {
        break missingId;
      }

      // The root is cast after all children are found, so a wrong root type is reported only when
      // the children are all present.
      return new FragmentForgotPasswordSuccessBinding((ConstraintLayout) rootView, caption,
          checkImage, continueButton, continueContainer, scrollView, subSubcaption, subcaption);
    }
    // For example, a layout lacking sub_subcaption yields a message ending in id/sub_subcaption.
    // Any earlier missing view would be named first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
