/*
 * Binds an already inflated form view with a LinearLayout root to fifteen typed children. These
 * are a description and a seller name, a legal checkbox with its text, wrapper and ErrorView, a
 * send-copy switch, and four text inputs, each followed by its own ErrorView. bind looks them up
 * in a fixed order and stops at the first absent one, throwing a NullPointerException that names
 * it. This class has no inflate or getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;
import pt.soldatro.common.legacy.ui.views.LegalTextView;
import pt.soldatro.legacy.views.ErrorView;

public final class ObviNiaBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final CheckBox legalCheck;

  @NonNull
  public final ErrorView legalCheckMessageError;

  @NonNull
  public final LegalTextView legalCheckText;

  @NonNull
  public final LinearLayout legalCheckWrapper;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final Switch sendCopy;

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
   * Four TextInputEditText and five ErrorView parameters sit side by side here. Swapping two of
   * the same type in the call in bind compiles without error and silently attaches a field to the
   * wrong view, so the argument order there must match this list.
   */
  private ObviNiaBinding(@NonNull LinearLayout rootView, @NonNull TextView adDescription,
      @NonNull CheckBox legalCheck, @NonNull ErrorView legalCheckMessageError,
      @NonNull LegalTextView legalCheckText, @NonNull LinearLayout legalCheckWrapper,
      @NonNull TextView sellerName, @NonNull Switch sendCopy,
      @NonNull TextInputEditText senderEmail, @NonNull ErrorView senderEmailError,
      @NonNull TextInputEditText senderMessage, @NonNull ErrorView senderMessageError,
      @NonNull TextInputEditText senderName, @NonNull ErrorView senderNameError,
      @NonNull TextInputEditText senderPhone, @NonNull ErrorView senderPhoneError) {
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

  @NonNull
  public static ObviNiaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Success returns from inside this labelled block and every failed lookup breaks out of it.
    // The lines after the block therefore run only for a missing view, with id still set to that
    // view's id.
    missingId: {
      id = R.id.ad_description;
      TextView adDescription = ViewBindings.findChildViewById(rootView, R.id.ad_description);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.legal_check;
      CheckBox legalCheck = ViewBindings.findChildViewById(rootView, R.id.legal_check);
      if (legalCheck == null) {
        break missingId;
      }

      // The legal group needs all four of its views: the checkbox, its ErrorView, its text and its
      // wrapper. Any one of them missing fails the whole bind, not just that group.
      id = R.id.legal_check_message_error;
      ErrorView legalCheckMessageError = ViewBindings.findChildViewById(rootView, R.id.legal_check_message_error);
      if (legalCheckMessageError == null) {
        break missingId;
      }

      id = R.id.legal_check_text;
      LegalTextView legalCheckText = ViewBindings.findChildViewById(rootView, R.id.legal_check_text);
      if (legalCheckText == null) {
        break missingId;
      }

      id = R.id.legal_check_wrapper;
      LinearLayout legalCheckWrapper = ViewBindings.findChildViewById(rootView, R.id.legal_check_wrapper);
      if (legalCheckWrapper == null) {
        break missingId;
      }

      id = R.id.seller_name;
      TextView sellerName = ViewBindings.findChildViewById(rootView, R.id.seller_name);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.send_copy;
      // Typed as the platform Switch. A view under send_copy that is not a Switch fails the cast
      // on assignment with ClassCastException rather than with the missing-view message.
      Switch sendCopy = ViewBindings.findChildViewById(rootView, R.id.send_copy);
      if (sendCopy == null) {
        break missingId;
      }

      // Each input and its ErrorView are looked up under separate ids. For example, a layout that
      // has sender_email but lacks sender_email_error gets past this lookup and fails on the next
      // one, and the message names sender_email_error.
      id = R.id.sender_email;
      TextInputEditText senderEmail = ViewBindings.findChildViewById(rootView, R.id.sender_email);
      if (senderEmail == null) {
        break missingId;
      }

      id = R.id.sender_email_error;
      ErrorView senderEmailError = ViewBindings.findChildViewById(rootView, R.id.sender_email_error);
      if (senderEmailError == null) {
        break missingId;
      }

      id = R.id.sender_message;
      TextInputEditText senderMessage = ViewBindings.findChildViewById(rootView, R.id.sender_message);
      if (senderMessage == null) {
        break missingId;
      }

      id = R.id.sender_message_error;
      ErrorView senderMessageError = ViewBindings.findChildViewById(rootView, R.id.sender_message_error);
      if (senderMessageError == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextInputEditText senderName = ViewBindings.findChildViewById(rootView, R.id.sender_name);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sender_name_error;
      ErrorView senderNameError = ViewBindings.findChildViewById(rootView, R.id.sender_name_error);
      if (senderNameError == null) {
        break missingId;
      }

      id = R.id.sender_phone;
      TextInputEditText senderPhone = ViewBindings.findChildViewById(rootView, R.id.sender_phone);
      if (senderPhone == null) {
        break missingId;
      }

      id = R.id.sender_phone_error;
      ErrorView senderPhoneError = ViewBindings.findChildViewById(rootView, R.id.sender_phone_error);
      if (senderPhoneError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, once all fifteen lookups have passed.
      return new ObviNiaBinding((LinearLayout) rootView, adDescription, legalCheck,
          legalCheckMessageError, legalCheckText, legalCheckWrapper, sellerName, sendCopy,
          senderEmail, senderEmailError, senderMessage, senderMessageError, senderName,
          senderNameError, senderPhone, senderPhoneError);
    }
    // When several views are missing, only the first in lookup order is reported. If both
    // sender_name and sender_phone are absent, the message names sender_name because it is
    // searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
