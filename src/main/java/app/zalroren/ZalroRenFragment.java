/*
 * Shows a dialog where the user writes a reply to an ad's seller, checks the form locally and
 * sends it through the shared request manager. The ad arrives in the arguments bundle filled by
 * newInstance. onViewCreated binds the views, prefills the sender fields from the logged-in
 * account and wires the listeners. On submit, a request model is built from the inputs and
 * enqueued. Its response either dismisses the dialog and calls the weakly held callback, or routes
 * server errors to per-field error views and snackbars. Results that arrive while the fragment is
 * not resumed are held and replayed in onResume, and analytics events go on the message bus at
 * each stage.
 */
package app.zalroren;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.analytics.AdSubmitResultBuilder;

import com.android.volley.VolleyError;

import app.dialog.ResultCallback;
import app.dialog.BaseDialogFragment;

import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;

import java.lang.ref.WeakReference;

import pt.soldatro.legacy.models.EmptyResponseApiModel;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.requests.ZalroRenMessage;
import pt.soldatro.legacy.models.requests.ZalroRenRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.crashreport.CrashReport;
import pt.soldatro.legacy.views.ErrorView;

import app.cache2.AdConstants;
import app.cache2.ServiceLocator;

import app.keyboard.ContextUtils;

import app.network2.Request2;
import app.network2.ResponseListener;

import account.data.ErrorHandler;

import analytics.events.AnalyticsEvent;

public class ZalroRenFragment
extends BaseDialogFragment {

  /**
   * Used both as the fragment tag and as the tag on the reply request, so the cancel listener can
   * cancel exactly the requests this dialog enqueued.
   */
  public static final String TAG12 = ZalroRenFragment.class.getSimpleName();

  private EditText messageInput;
  private EditText emailInput;
  private EditText phoneInput;
  private EditText nameInput;

  private ErrorView messageError;
  private ErrorView emailError;
  private ErrorView phoneError;
  private ErrorView nameError;

  private CheckBox legalCheck;
  private ErrorView legalError;
  private CompoundButton sendCopyCheck;
  private View legalWrapper;

  private TextView sellerNameView;
  private TextView adDescriptionView;
  private Button submitButton;

  private ViewGroup croutonContainer2;

  private Ad ad;
  /**
   * Set in onViewCreated to the apply or submit text, and put back by showSubmitError after the
   * button was relabeled with progress text during sending.
   */
  private String submitLabel;

  /**
   * The ad is stored under AdConstants.adFolder, and onViewCreated reads it back with that same
   * key, so both must stay identical.
   */
  public static ZalroRenFragment newInstance(Ad ad) {
    ZalroRenFragment f = new ZalroRenFragment();
    Bundle args = new Bundle();
    args.putParcelable(AdConstants.adFolder, ad);
    f.setArguments(args);
    return f;
  }

  /**
   * The button gets its original label back and is re-enabled first, so the user can retry.
   * ErrorHandler receives the four error views keyed by "email", "phone", "body" and "name", plus
   * a listener for error descriptions. The handler's own logic decides which of these receives a
   * given error.
   */
  private void showSubmitError(VolleyError error) {
    submitButton.setText(submitLabel);
    submitButton.setEnabled(true);

    new ErrorHandler(getHostActivity())
    .onFieldView("email", emailError)
    .onFieldView("phone", phoneError)
    .onFieldView("body", messageError)
    .onFieldView("name", nameError)
    .setDescriptionListener(new ErrorHandler.ErrorDescriptionListener() {
      @Override
      public void onDescription(ErrorDescription errorDescription) {

        // NOT_FOUND shows a message saying the item no longer exists; every other code falls back
        // to the generic technical error.
        switch (errorDescription.code) {
          case NOT_FOUND:
            Snacks.show(getHostActivity(),
                pt.soldatro.common.R.string.message_error_does_not_exist, Snacks.ALERT);
            break;
          default:
            Snacks.show(getHostActivity(),
                pt.soldatro.core.R.string.generic_technical_error_message, Snacks.ALERT);
            break;
        }

      }
    })
    .handleError(error);
  }

  // Results that arrive while the fragment is not resumed are replayed in onResume
  private boolean pendingSuccess;
  /**
   * Holds only the latest undelivered error; a newer one overwrites an older one that was never
   * replayed.
   */
  private VolleyError pendingError;

  /**
   * Dismisses first, then calls onComplete only if setListener was called and the referent has not
   * been collected; otherwise only the dismissal happens.
   */
  private void notifySuccess() {
    dismissDialog();
    if (listener != null && listener.get() != null)
      listener.get().onComplete();
  }


  @Override
  public String getFragmentTag() {
    return TAG12;
  }

  /**
   * Held weakly so the dialog does not keep the caller alive; if the caller is gone, success
   * silently skips the callback.
   */
  public WeakReference<ResultCallback> listener;

  public void setListener(ResultCallback l) {
    listener = new WeakReference<>(l);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each pending result is cleared right after it is replayed, so it is shown once even if
    // onResume runs again.
    if (pendingError != null) {
      showSubmitError(pendingError);
      pendingError = null;
    }
    if (pendingSuccess) {
      notifySuccess();
      pendingSuccess = false;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(AdConstants.adFolder, ad);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // Cancelling the dialog (back press or outside tap) cancels any in-flight reply request
    // carrying this fragment's tag.
    getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.POST_AD_REPLY, TAG12);
      }
    });

    // The button and body layouts must be inflated before the findViewById calls below, or those
    // lookups have nothing to find.
    addButtons(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_buttons);
    inflateBody(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_body);
    setTitle(getString(pt.soldatro.common.R.string.contact_seller_title));

    final View root = getView();
    // The ad's category code is checked against the environment's job categories here and again
    // further down; a match switches the title, submit label and progress text to the
    // job-application wording.
    ad = getArguments().getParcelable(AdConstants.adFolder);
    if (EnvironmentHolder.getEnvironment().getJobCategories().contains(ad.category.code)) {
      setTitle(getString((pt.soldatro.common.R.string.contact_seller_title_category_jobs)));
    }

    messageInput = (EditText) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_message);
    emailInput = (EditText) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_email);
    phoneInput = (EditText) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_phone);
    nameInput = (EditText) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_name);

    messageError = (ErrorView) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_message_error);
    emailError = (ErrorView) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_email_error);
    phoneError = (ErrorView) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_phone_error);
    nameError = (ErrorView) root.findViewById(com.oblera.scm.nextgenapp.R.id.sender_name_error);

    submitButton = (Button) root.findViewById(pt.soldatro.common.R.id.submit);

    legalCheck = (CheckBox) root.findViewById(com.oblera.scm.nextgenapp.R.id.legal_check);
    legalError = (ErrorView) root.findViewById(com.oblera.scm.nextgenapp.R.id.legal_check_message_error);
    sendCopyCheck = (CompoundButton) root.findViewById(com.oblera.scm.nextgenapp.R.id.send_copy);

    sellerNameView = (TextView) root.findViewById(com.oblera.scm.nextgenapp.R.id.seller_name);
    adDescriptionView = (TextView) root.findViewById(com.oblera.scm.nextgenapp.R.id.ad_description);


    legalWrapper = root.findViewById(com.oblera.scm.nextgenapp.R.id.legal_check_wrapper);

    // Legal validation on submit checks the same flag, so a hidden checkbox is never required.
    if (!EnvironmentHolder.getEnvironment().isLegalAgreementRequired()) {
      legalWrapper.setVisibility(View.GONE);
    }

    // Prefills only for a logged-in session with an account model; otherwise the fields start
    // empty.
    Account account = null;
    if (ServiceLocator.getUserSession().isLoggedIn()) {
      account = ServiceLocator.getUserSession().getAccountModel().account;
    }
    if (account != null) {
      emailInput.setText(account.email);
      phoneInput.setText(account.phone);
      nameInput.setText(account.name);
    }

    // Email is always disabled, so it shows the account email but cannot be edited.
    emailInput.setEnabled(false);

    // The resource is a format string whose placeholder takes the seller name, and the result is
    // parsed as HTML.
    sellerNameView.setText(Html.fromHtml(String.format(
            getString(pt.soldatro.common.R.string.contact_seller_seller),
                                        ad.sellerInfo.getName())));

    // With a price, e.g. subject "Bike" and label "100 €", the text becomes "Bike - " followed by
    // "100 €" in a font tag colored from reply_ad_price via Utils.intToHex; without a price only
    // the subject is shown.
    String adDescHtml = ad.subject;
    if (ad.listPrice != null) {
      adDescHtml += " - <font color='#" +
                    Utils.intToHex(getResources().getColor(pt.soldatro.common.R.color.reply_ad_price)) +
                    "'>" +
                    ad.listPrice.priceLabel + "</font>";
    }
    adDescriptionView.setText(Html.fromHtml(adDescHtml));

    if (EnvironmentHolder.getEnvironment().getJobCategories().contains(ad.category.code)) {
      submitLabel =  getString(pt.soldatro.common.R.string.contact_seller_apply);
    } else {
      submitLabel =  getString(pt.soldatro.common.R.string.contact_seller_submit);
    }
    submitButton.setText(submitLabel);

    croutonContainer2 = (ViewGroup) root.findViewById(pt.soldatro.core.R.id.crouton_container);


    // hasFocus is ignored, so the error clears on gaining or losing focus, but only once the field
    // has text.
    nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(nameInput.getText())) {
          nameError.clearIfVisible();
        }
      }
    });
    emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(emailInput.getText())) {
          emailError.clearIfVisible();
        }
      }
    });
    phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(phoneInput.getText())) {
          phoneError.clearIfVisible();
        }
      }
    });
    messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(messageInput.getText())) {
          messageError.clearIfVisible();
        }
      }
    });
    // Only checking clears the error; unchecking leaves the view as it is until the next submit.
    legalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (legalCheck.isChecked()) {
          legalError.clearIfVisible();
        }
      }
    });
    // An effectively final copy so the anonymous click listener can capture the account found
    // above.
    final Account finalAccount = account;
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // The keyboard is hidden only while the fragment is still attached to a context.
          if (getContext() != null) ContextUtils.hideKeyboard(getContext(), root);

          ServiceLocator.getMessageBus()
                  .post(new AdSubmitResultBuilder()
                          .setEvent(AnalyticsEvent.CLICK_SUBMIT_EMAIL).setAd(ad).build());

          // The request is filled from the inputs before validation; body, phone and name come
          // from the fields and ccToSender from the copy checkbox.
          ZalroRenRequest request = new ZalroRenRequest();
          request.ccToSender = sendCopyCheck.isChecked();

          ZalroRenMessage message = new ZalroRenMessage();
          request.message = message;

          message.userId = finalAccount.getCleanId();

          message.body = messageInput.getText().toString();
          message.phone = phoneInput.getText().toString();
          message.name = nameInput.getText().toString();

          // Every check runs instead of stopping at the first failure, so all missing fields show
          // their errors at once. Phone is not required. For example, empty body and name set both
          // errors, post one PAGE_AD_REPLY_ERROR event and return without sending.
          boolean isFormValid = true;
          if (TextUtils.isEmpty(message.body)) {
            messageError
                    .setErrorMessage(pt.soldatro.common.R.string.error_enter_message);
            isFormValid = false;
          }
          if (TextUtils.isEmpty(message.name)) {
            nameError
                    .setErrorMessage(pt.soldatro.common.R.string.error_enter_name);
            isFormValid = false;
          }
          if (EnvironmentHolder.getEnvironment().isLegalAgreementRequired()) {
            if (!legalCheck.isChecked()) {
              legalError
                      .setErrorMessage(pt.soldatro.common.R.string.error_accept_legal_agreements);
              isFormValid = false;
            }
          }

          if (!isFormValid) {
            ServiceLocator.getMessageBus()
                    .post(new AdSubmitResultBuilder()
                            .setEvent(AnalyticsEvent.PAGE_AD_REPLY_ERROR)
                            .setAd(ad).build());
            return;
          }

          // The button is disabled while sending so repeated taps cannot enqueue duplicate
          // replies; it comes back only through showSubmitError, and success dismisses the dialog.
          if (EnvironmentHolder.getEnvironment().getJobCategories().contains(ad.category.code)) {
            submitButton.setText(getString(pt.soldatro.common.R.string.button_submitting_application));
          } else {
            submitButton.setText(getString(pt.soldatro.common.R.string.button_sending_submission));
          }
          submitButton.setEnabled(false);

          ServiceLocator.getMessageBus()
                  .post(new AdSubmitResultBuilder()
                          .setEvent(AnalyticsEvent.CLICK_SEND_EMAIL_CONFIRM)
                          .setAd(ad).build());
          ServiceLocator.getMessageBus()
                  .post(new AdSubmitResultBuilder()
                          .setEvent(AnalyticsEvent.PAGE_AD_REPLY_SUBMIT)
                          .setAd(ad).build());

          //create transaction
          CrashReport.beginTransaction("Ad Reply");
          // The "Ad Reply" transaction begun above is ended on success or failed on error; the
          // name must match in all three calls. The request carries TAG12 so the cancel listener
          // can find it, sends the ad's clean id as "list_id" and carries the request model.
          ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<EmptyResponseApiModel>()
                  .setTag(TAG12)
                  .setStrategy(ApiEndpoint.POST_AD_REPLY)
                  .addParam("list_id", ad.getCleanId())
                  .setCacheable(true)
                  .setModel(request)
                  .setListener(new ResponseListener<EmptyResponseApiModel>() {
                                 @Override
                                 public void onResponse(EmptyResponseApiModel response) {
                                   CrashReport.endTransaction("Ad Reply");
                                   ServiceLocator.getMessageBus()
                                           .post(new AdSubmitResultBuilder()
                                                   .setEvent(AnalyticsEvent.PAGE_AD_REPLY_SUCCESS)
                                                   .setAd(ad).build());
                                   // UI work is done immediately only when resumed; otherwise the
                                   // outcome is stored and replayed by onResume.
                                   if (ZalroRenFragment.this != null && isResumed())
                                     notifySuccess();
                                   else
                                     pendingSuccess = true;
                                 }

                                 @Override
                                 public void onErrorResponse(VolleyError error) {
                                   CrashReport.failTransaction("Ad Reply");
                                   if (ZalroRenFragment.this != null && isResumed())
                                     showSubmitError(error);
                                   else
                                     pendingError = error;
                                   // The error event is posted whether or not the UI handled the
                                   // error now, and it includes the error itself.
                                   ServiceLocator.getMessageBus()
                                           .post(new AdSubmitResultBuilder()
                                                   .setEvent(AnalyticsEvent.PAGE_AD_REPLY_ERROR)
                                                   .setAd(ad)
                                                   .setError(error).build());
                                 }
                               }

                  )

                  .build());
      }
    });

    // A null saved state means first creation, so the show event is counted once and not again
    // when the fragment is recreated.
    if (savedInstanceState == null) {
      ServiceLocator.getMessageBus()
          .post(new AdSubmitResultBuilder()
              .setEvent(AnalyticsEvent.PAGE_AD_REPLY_SHOW).setAd(ad).build());
    }

}

}
