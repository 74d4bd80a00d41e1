/*
 * Turns the account verification success layout into a holder with typed references to its
 * ConstraintLayout root and nine descendants. These are text views, a frame, a button and its
 * container, a text input and a nested scroll view. inflate builds and optionally attaches the
 * tree, then calls bind. bind checks the nine IDs in a fixed order and either returns a fully
 * populated holder or throws naming the first ID it could not find.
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
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class AccountVerificationSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPhoneDescription;

  @NonNull
  public final TextView addPhoneFootNote;

  @NonNull
  public final TextView addPhoneTitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final FrameLayout checkImageView;

  @NonNull
  public final CJButtonComponent continueButton;

  @NonNull
  public final RelativeLayout continueContainer;

  @NonNull
  public final CJTextInputComponent phoneNumberInput;

  @NonNull
  public final NestedScrollView scrollView;

  private AccountVerificationSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPhoneDescription, @NonNull TextView addPhoneFootNote,
      @NonNull TextView addPhoneTitle, @NonNull TextView caption,
      @NonNull FrameLayout checkImageView, @NonNull CJButtonComponent continueButton,
      @NonNull RelativeLayout continueContainer, @NonNull CJTextInputComponent phoneNumberInput,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.addPhoneDescription = addPhoneDescription;
    this.addPhoneFootNote = addPhoneFootNote;
    this.addPhoneTitle = addPhoneTitle;
    this.caption = caption;
    this.checkImageView = checkImageView;
    this.continueButton = continueButton;
    this.continueContainer = continueContainer;
    this.phoneNumberInput = phoneNumberInput;
    this.scrollView = scrollView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout params. Attaching is done
    // separately below, so a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_account_verification_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVerificationSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null breaks out with id left on that ID. If both
      // the caption and the phone input are absent, only the caption is reported.
      id = R.id.addPhoneDescription;
      TextView addPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneDescription == null) {
        break missingId;
      }

      id = R.id.addPhoneFootNote;
      TextView addPhoneFootNote = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneFootNote == null) {
        break missingId;
      }

      id = R.id.addPhoneTitle;
      TextView addPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneTitle == null) {
        break missingId;
      }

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

      // This ID is read from a library package's R class, not the app's own. The lookup succeeds
      // only if that integer matches the id on the button in this layout.
      id = pt.soldatro.common.R.id.continueButton;
      CJButtonComponent continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueContainer;
      RelativeLayout continueContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueContainer == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      CJTextInputComponent phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      // The scroll view's ID comes from Glide's R class. As with the continue button, only the
      // integer value matters for the search.
      id = com.bumptech.glide.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // All nine views were found by this point. The cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new AccountVerificationSuccessBinding((ConstraintLayout) rootView, addPhoneDescription,
          addPhoneFootNote, addPhoneTitle, caption, checkImageView, continueButton,
          continueContainer, phoneNumberInput, scrollView);
    }
    // getResourceName renders the failed ID as package:type/entry for the message. It throws
    // Resources.NotFoundException instead if the ID is unnamed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
