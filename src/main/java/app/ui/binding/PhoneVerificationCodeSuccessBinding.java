/*
 * Collects the six views of the phone verification success screen: a caption and a subcaption, a
 * check image container, a continue button with its container, and a nested scroll view. inflate
 * builds the layout and calls bind, which checks the ids in field order and throws naming the
 * first one absent. The ids come from three different R classes, so the layout must use exactly
 * the ids those classes define.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class PhoneVerificationCodeSuccessBinding {
  private final ConstraintLayout rootView;

  public final TextView caption;

  /**
   * Typed as FrameLayout despite its name. The view with this id must be a FrameLayout for the
   * cast in bind to succeed.
   */
  public final FrameLayout checkImageView;

  public final CJButtonComponent continueButton;

  public final RelativeLayout continueContainer;

  public final NestedScrollView scrollView;

  public final TextView subcaption;

  private PhoneVerificationCodeSuccessBinding(ConstraintLayout rootView, TextView caption,
      FrameLayout checkImageView, CJButtonComponent continueButton,
      RelativeLayout continueContainer, NestedScrollView scrollView, TextView subcaption) {
    this.rootView = rootView;
    this.caption = caption;
    this.checkImageView = checkImageView;
    this.continueButton = continueButton;
    this.continueContainer = continueContainer;
    this.scrollView = scrollView;
    this.subcaption = subcaption;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PhoneVerificationCodeSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_verification_code_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneVerificationCodeSuccessBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      FrameLayout checkImageView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      // This id comes from pt.soldatro.common.R rather than the app R, so the layout must
      // reference that same id for the lookup to find the button.
      id = pt.soldatro.common.R.id.continueButton;
      CJButtonComponent continueButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueContainer;
      RelativeLayout continueContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (continueContainer == null) {
        break missingId;
      }

      // scrollView resolves through com.bumptech.glide.R. The layout's NestedScrollView must carry
      // that exact id, or bind stops here.
      id = com.bumptech.glide.R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subcaption;
      TextView subcaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subcaption == null) {
        break missingId;
      }

      return new PhoneVerificationCodeSuccessBinding((ConstraintLayout) rootView, caption,
          checkImageView, continueButton, continueContainer, scrollView, subcaption);
    }
    // Example: with caption and checkImageView present but the continue button absent, id still
    // holds the common R id. The message then names continueButton, and the last three lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
