/*
 * Binds the views of R.layout.fragment_resend_activation_email, a ConstraintLayout holding an
 * email text input, a floating actions component and a title text, to final typed fields. inflate
 * creates the views and hands them to bind. bind finds each required view by id in turn and either
 * builds the binding through the private constructor or throws with the missing id's resource
 * name.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentResendActivationEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJTextInputComponent emailTextInput;

  @NonNull
  public final CJFloatingActionsComponent sendEmailFloatingActions;

  @NonNull
  public final TextView titleView;

  /**
   * Reached only from bind once all three views are found, so none of the stored references is
   * null.
   */
  private FragmentResendActivationEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJTextInputComponent emailTextInput,
      @NonNull CJFloatingActionsComponent sendEmailFloatingActions,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.emailTextInput = emailTextInput;
    this.sendEmailFloatingActions = sendEmailFloatingActions;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResendActivationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching on its own, though parent still determines the
    // root's layout params. Attaching happens just below if requested, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_resend_activation_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResendActivationEmailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids differ from the field names: emailTextInputComponent fills emailTextInput,
    // sendEmailFloatingActionsComponent fills sendEmailFloatingActions, and titleTextView fills
    // titleView. If the second is absent, id equals R.id.sendEmailFloatingActionsComponent at the
    // break.
    missingId: {
      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.sendEmailFloatingActionsComponent;
      CJFloatingActionsComponent sendEmailFloatingActions = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailFloatingActions == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FragmentResendActivationEmailBinding((ConstraintLayout) rootView, emailTextInput,
          sendEmailFloatingActions, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
