/*
 * Gives callers typed references to the fifteen child views of a layout whose root is a
 * LinearLayout. bind resolves them once and keeps them in final fields. It looks each view up by
 * id in a fixed order, calls the private constructor only when all fifteen are found, and
 * otherwise throws, naming the first id that is absent. Each of the four TextInputEditText fields,
 * and the CheckBox, has an ErrorView field named after it.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.common.legacy.ui.views.LegalTextView;
import pt.soldatro.legacy.views.ErrorView;

public final class DialogReplyToAdBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDescription;

  /**
   * Its ErrorView is legalCheckMessageError, which does not follow the plain Error suffix used by
   * the four sender inputs.
   */
  @NonNull
  public final CheckBox legalCheck;

  @NonNull
  public final ErrorView legalCheckMessageError;

  @NonNull
  public final LegalTextView legalCheckText;

  /**
   * A LinearLayout found below the root and separate from rootView; bind requires it like every
   * other child.
   */
  @NonNull
  public final LinearLayout legalCheckWrapper;

  @NonNull
  public final TextView sellerName;

  /**
   * Uses the platform android.widget.Switch type.
   */
  @NonNull
  public final Switch sendCopy;

  /**
   * This and the other three sender inputs are Material TextInputEditText views.
   */
  @NonNull
  public final TextInputEditText senderEmail;

  @NonNull
  public final ErrorView senderEmailError;

  @NonNull
  public final TextInputEditText senderMessage;

  @NonNull
  public final ErrorView senderMessageError;

  @NonNull
  public final TextInputEditText senderName;

  @NonNull
  public final ErrorView senderNameError;

  @NonNull
  public final TextInputEditText senderPhone;

  @NonNull
  public final ErrorView senderPhoneError;

  /**
   * Private, so each instance comes from bind with all fifteen children already found.
   */
  private DialogReplyToAdBodyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adDescription, @NonNull CheckBox legalCheck,
      @NonNull ErrorView legalCheckMessageError, @NonNull LegalTextView legalCheckText,
      @NonNull LinearLayout legalCheckWrapper, @NonNull TextView sellerName,
      @NonNull Switch sendCopy, @NonNull TextInputEditText senderEmail,
      @NonNull ErrorView senderEmailError, @NonNull TextInputEditText senderMessage,
      @NonNull ErrorView senderMessageError, @NonNull TextInputEditText senderName,
      @NonNull ErrorView senderNameError, @NonNull TextInputEditText senderPhone,
      @NonNull ErrorView senderPhoneError) {
    this.rootView = rootView;
    this.adDescription = adDescription;
    this.legalCheck = legalCheck;
    this.legalCheckMessageError = legalCheckMessageError;
    this.legalCheckText = legalCheckText;
    this.legalCheckWrapper = legalCheckWrapper;
    this.sellerName = sellerName;
    this.sendCopy = sendCopy;
    this.senderEmail = senderEmail;
    this.senderEmailError = senderEmailError;
    this.senderMessage = senderMessage;
    this.senderMessageError = senderMessageError;
    this.senderName = senderName;
    this.senderNameError = senderNameError;
    this.senderPhone = senderPhone;
    this.senderPhoneError = senderPhoneError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyToAdBodyBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block to the error lines after it, skipping every
    // later lookup and the constructor call.
    missingId: {
      // Resource ids are snake_case while the fields are camelCase, and id is rewritten before
      // each lookup so it holds the one being tried. For example, if sender_email and sender_phone
      // are both absent, the break happens at sender_email and the message names only that id.
      id = R.id.ad_description;
      TextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.legal_check;
      CheckBox legalCheck = ViewBindings.findChildViewById(rootView, id);
      if (legalCheck == null) {
        break missingId;
      }

      id = R.id.legal_check_message_error;
      ErrorView legalCheckMessageError = ViewBindings.findChildViewById(rootView, id);
      if (legalCheckMessageError == null) {
        break missingId;
      }

      id = R.id.legal_check_text;
      LegalTextView legalCheckText = ViewBindings.findChildViewById(rootView, id);
      if (legalCheckText == null) {
        break missingId;
      }

      id = R.id.legal_check_wrapper;
      LinearLayout legalCheckWrapper = ViewBindings.findChildViewById(rootView, id);
      if (legalCheckWrapper == null) {
        break missingId;
      }

      id = R.id.seller_name;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.send_copy;
      Switch sendCopy = ViewBindings.findChildViewById(rootView, id);
      if (sendCopy == null) {
        break missingId;
      }

      id = R.id.sender_email;
      TextInputEditText senderEmail = ViewBindings.findChildViewById(rootView, id);
      if (senderEmail == null) {
        break missingId;
      }

      id = R.id.sender_email_error;
      ErrorView senderEmailError = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailError == null) {
        break missingId;
      }

      id = R.id.sender_message;
      TextInputEditText senderMessage = ViewBindings.findChildViewById(rootView, id);
      if (senderMessage == null) {
        break missingId;
      }

      id = R.id.sender_message_error;
      ErrorView senderMessageError = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageError == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextInputEditText senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sender_name_error;
      ErrorView senderNameError = ViewBindings.findChildViewById(rootView, id);
      if (senderNameError == null) {
        break missingId;
      }

      id = R.id.sender_phone;
      TextInputEditText senderPhone = ViewBindings.findChildViewById(rootView, id);
      if (senderPhone == null) {
        break missingId;
      }

      id = R.id.sender_phone_error;
      ErrorView senderPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (senderPhoneError == null) {
        break missingId;
      }

      // This is reached only after all fifteen lookups succeed, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogReplyToAdBodyBinding((LinearLayout) rootView, adDescription, legalCheck,
          legalCheckMessageError, legalCheckText, legalCheckWrapper, sellerName, sendCopy,
          senderEmail, senderEmailError, senderMessage, senderMessageError, senderName,
          senderNameError, senderPhone, senderPhoneError);
    }
    // Resolves the numeric id to its full resource name so the message is readable; the failure is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
