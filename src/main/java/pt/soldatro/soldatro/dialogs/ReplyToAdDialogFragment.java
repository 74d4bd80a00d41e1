/*
 * Lets a user write and send a reply to an ad from a dialog, then reports the outcome back to the
 * caller. onViewCreated inflates the body and button layouts and reads the ad from the arguments.
 * It prefills the contact fields from the signed-in account and wires listeners that clear field
 * errors once the user supplies a value. The submit click validates the form and posts the reply
 * through the network manager. A callback that arrives while the fragment is not resumed is parked
 * in pendingDismiss or pendingError, and onResume replays it. Success dismisses the dialog and
 * notifies the weakly held ContactListener. Failure restores the submit button and shows the
 * errors through ErrorDelegate. Tracking events go to the message bus at show, submit, validation
 * failure, success and error.
 */
package pt.soldatro.soldatro.dialogs;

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

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

import pt.soldatro.common.extensions.ContextKt;
import pt.soldatro.common.legacy.ui.fragments.dialogs.ContactListener;
import pt.soldatro.common.legacy.ui.fragments.dialogs.CustomDialogFragment;
import pt.soldatro.legacy.ArgumentKeys;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.managers.ErrorDelegate;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.models.EmptyResponseApiModel;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.requests.ZalroRenMessage;
import pt.soldatro.legacy.models.requests.ZalroRenRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.crashreport.CrashReport;
import pt.soldatro.legacy.views.ErrorView;

/**
 * Dialog for replying to an ad. It validates the form, posts an ZalroRenRequest and, when the
 * fragment is not resumed, holds the result until onResume.
 */
public class ReplyToAdDialogFragment extends CustomDialogFragment {

    /**
     * Serves both as the fragment tag and as the network request tag, so the cancel listener can
     * drop this dialog's reply posts by endpoint plus tag.
     */
    public static final String TAG9 = "ReplyToAdDialogFragment";
    private Ad ad;
    private Button submitButton;
    private EditText messageInput;
    private EditText emailInput;
    private EditText phoneInput;
    private EditText nameInput;
    private ErrorView messageError;
    private ErrorView emailError;
    private ErrorView phoneError;
    private ErrorView nameError;
    private ErrorView legalCheckError;
    private View legalCheckWrapper;
    private CheckBox legalCheck;
    private TextView sellerName;
    private TextView adDescription;
    private CompoundButton sendCopy;
    /**
     * Remembered because the button text is swapped to a "sending" label during submission, and
     * showErrors needs the original label to restore it.
     */
    private String submitLabel;
    private ViewGroup croutonContainer2;
    /**
     * Set by the success callback when the fragment is not resumed; onResume consumes it once and
     * resets it.
     */
    private boolean pendingDismiss;
    /**
     * Holds a failure that arrived while the fragment was not resumed, so onResume can show it
     * later; it is nulled after being shown.
     */
    private VolleyError pendingError;
    /**
     * Held weakly so this dialog does not keep the listener alive; if the referent has been
     * collected, dismissAndNotifyListener simply skips the notification.
     */
    public WeakReference listener;

    /**
     * The ad must arrive through this factory's arguments bundle, because onViewCreated reads it
     * with getArguments().getParcelable. A fragment built without arguments would fail there with
     * a null pointer.
     */
    public static ReplyToAdDialogFragment newInstance(Ad ad) {
        ReplyToAdDialogFragment ret = new ReplyToAdDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ArgumentKeys.Fragments.AD, ad);
        ret.setArguments(args);
        return ret;
    }

    /**
     * Optional; without it a successful reply still dismisses the dialog, but nobody receives
     * onContactSelected.
     */
    public void setContactListener(ContactListener listener) {
        this.listener = new WeakReference(listener);
    }

    @Override
    public String getFragmentTag() {
        return TAG9;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each deferred result is cleared right after it is handled, so a later resume does not
        // replay it a second time.
        if (pendingError != null) {
            showErrors(pendingError);
            pendingError = null;
        }

        if (pendingDismiss) {
            dismissAndNotifyListener();
            pendingDismiss = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ArgumentKeys.Fragments.AD, ad);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancelling the dialog, by back press or an outside touch, asks the network manager to
        // drop reply posts tagged with TAG9.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ServiceLocator.getNetworkManager().cancelRequests(ApiEndpoint.POST_AD_REPLY, TAG9);
            }
        });

        // The body and button layouts must be attached before the findViewById lookups below,
        // since every looked-up view lives inside them.
        addButtons(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_buttons);
        setBody2(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_body);
        setTitle(getString(pt.soldatro.common.R.string.contact_seller_title));

        final View root = getView();

        final Account account;

        // account stays null for a signed-out user, so the contact fields below are then left
        // empty.
        account = ServiceLocator.getAccountManager().isSignedIn()
                ? ServiceLocator.getAccountManager().getSession().account
                : null;

        ad = getArguments().getParcelable(ArgumentKeys.Fragments.AD);

        // The job-category check runs three times with the same config lookup: here for the title,
        // at 177 for the submit label, and at 273 for the in-progress label.
        if (ConfigContainer.getConfig().getJobCategories().contains(ad.category.code)) {
            setTitle(getString(pt.soldatro.common.R.string.contact_seller_title_category_jobs));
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
        legalCheckError = (ErrorView) root.findViewById(com.oblera.scm.nextgenapp.R.id.legal_check_message_error);
        sendCopy = (CompoundButton) root.findViewById(com.oblera.scm.nextgenapp.R.id.send_copy);
        sellerName = (TextView) root.findViewById(com.oblera.scm.nextgenapp.R.id.seller_name);
        adDescription = (TextView) root.findViewById(com.oblera.scm.nextgenapp.R.id.ad_description);
        legalCheckWrapper = root.findViewById(com.oblera.scm.nextgenapp.R.id.legal_check_wrapper);

        // The wrapper is hidden when the config disables the legal check. Validation at 263 tests
        // the same flag, so a hidden box never blocks submission.
        if (!ConfigContainer.getConfig().isLegalCheckEnabled()) {
            legalCheckWrapper.setVisibility(View.GONE);
        }

        if (account != null) {
            emailInput.setText(account.email);
            phoneInput.setText(account.phone);
            nameInput.setText(account.name);
        }

        // The email field is read-only, so its only content is whatever the signed-in account
        // supplied.
        emailInput.setEnabled(false);

        // The seller name is substituted into a string resource and rendered as HTML, so markup in
        // the resource is honoured.
        sellerName.setText(Html.fromHtml(String.format(getString(pt.soldatro.common.R.string.contact_seller_seller), ad.sellerInfo.getName())));

        String subjectWithPrice;
        subjectWithPrice = ad.subject;
        // The price is appended as a coloured font tag. For example, subject "Bike" with price
        // label "100 €" becomes "Bike - <font color='#…'>100 €</font>", where the colour is the
        // reply_ad_price resource converted to hex by Utils.intToHex.
        if (ad.listPrice != null) {
            subjectWithPrice += " - <font color='#" + Utils.intToHex(getResources().getColor(pt.soldatro.common.R.color.reply_ad_price)) + "'>" + ad.listPrice.priceLabel + "</font>";
        }
        adDescription.setText(Html.fromHtml(subjectWithPrice));

        if (ConfigContainer.getConfig().getJobCategories().contains(ad.category.code)) {
            submitLabel = getString(pt.soldatro.common.R.string.contact_seller_apply);
        } else {
            submitLabel = getString(pt.soldatro.common.R.string.contact_seller_submit);
        }

        submitButton.setText(submitLabel);

        croutonContainer2 = (ViewGroup) root.findViewById(pt.soldatro.core.R.id.crouton_container);

        // Each of these focus listeners fires on both gaining and losing focus. An error is hidden
        // only when the field has text, so an empty field keeps its error.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(nameInput.getText())) {
                    nameError.hideError();
                }
            }
        });

        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(emailInput.getText())) {
                    emailError.hideError();
                }
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(phoneInput.getText())) {
                    phoneError.hideError();
                }
            }
        });

        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(messageInput.getText())) {
                    messageError.hideError();
                }
            }
        });

        // Checking the box clears the legal error. Unchecking it does not bring the error back;
        // that only happens on the next submit.
        legalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (legalCheck.isChecked()) {
                    legalCheckError.hideError();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden only while the fragment is attached, because a detached
                // fragment has no context to hide it with.
                if (getContext() != null) {
                    ContextKt.hideSoftInput(getContext(), root);
                }

                ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.CLICK_SUBMIT_EMAIL).setAd(ad).build());
                // The request is assembled before validation; ccToSender mirrors the "send copy"
                // toggle.
                final ZalroRenRequest request = new ZalroRenRequest();
                request.ccToSender = sendCopy.isChecked();
                final ZalroRenMessage message = new ZalroRenMessage();
                request.message = message;

                message.userId = account.getCleanId();
                message.body = messageInput.getText().toString();
                message.phone = phoneInput.getText().toString();
                message.name = nameInput.getText().toString();

                // The checks do not return early, so every invalid field shows its error at once.
                // Only the message, the name and, when enabled, the legal checkbox are required.
                boolean allValid = true;

                if (TextUtils.isEmpty(message.body)) {
                    allValid = false;
                    messageError.setErrorMessage(pt.soldatro.common.R.string.error_enter_message);
                }

                if (TextUtils.isEmpty(message.name)) {
                    allValid = false;
                    nameError.setErrorMessage(pt.soldatro.common.R.string.error_enter_name);
                }

                if (ConfigContainer.getConfig().isLegalCheckEnabled() && !legalCheck.isChecked()) {
                    allValid = false;
                    legalCheckError.setErrorMessage(pt.soldatro.common.R.string.error_accept_legal_agreements);
                }

                // An invalid form only emits a tracking event; the button keeps its label and
                // stays enabled for another try.
                if (!allValid) {

                    // This error means the form is invalid
                    ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_AD_REPLY_ERROR).setAd(ad).build());
                } else {
                    if (ConfigContainer.getConfig().getJobCategories().contains(ad.category.code)) {
                        submitButton.setText(getString(pt.soldatro.common.R.string.button_submitting_application));
                    } else {
                        submitButton.setText(getString(pt.soldatro.common.R.string.button_sending_submission));
                    }

                    // The button is disabled to block repeated submissions. showErrors re-enables
                    // it; on success the dialog is dismissed instead.
                    submitButton.setEnabled(false);

                    ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.CLICK_SEND_EMAIL_CONFIRM).setAd(ad).build());
                    ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_AD_REPLY_SUBMIT).setAd(ad).build());

                    // This crash-report transaction is ended in onResponse and failed in
                    // onErrorResponse, so each request closes it exactly once.
                    CrashReport.beginTransaction("Ad Reply");
                    // The ad's clean id goes in as the list_id parameter, and the ZalroRenRequest
                    // becomes the request model.
                    ServiceLocator.getNetworkManager().execute(new APIRequest.Builder<>()
                            .setTag(TAG9)
                            .setEndpoint(ApiEndpoint.POST_AD_REPLY)
                            .addParam("list_id", ad.getCleanId())
                            .setCacheEnabled(true)
                            .setModel(request)
                            .setListener(new OnNetworkResponseListener<EmptyResponseApiModel>() {
                                @Override
                                public void onResponse(EmptyResponseApiModel response) {
                                    CrashReport.endTransaction("Ad Reply");
                                    ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_AD_REPLY_SUCCESS).setAd(ad).build());
                                    // Dismissing is only attempted while resumed; otherwise the
                                    // flag defers it to onResume, where fragment operations can
                                    // run again.
                                    if (ReplyToAdDialogFragment.this != null && ReplyToAdDialogFragment.this.isResumed()) {
                                        ReplyToAdDialogFragment.this.dismissAndNotifyListener();
                                    } else {
                                        pendingDismiss = true;
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    CrashReport.failTransaction("Ad Reply");
                                    // An error that arrives while paused is stored. Only the
                                    // latest one is kept, since a later failure overwrites the
                                    // earlier one.
                                    if (ReplyToAdDialogFragment.this != null && ReplyToAdDialogFragment.this.isResumed()) {
                                        showErrors(volleyError);
                                    } else {
                                        pendingError = volleyError;
                                    }

                                    // The error tracking event is posted right away, whether the
                                    // errors are shown now or deferred.
                                    ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_AD_REPLY_ERROR).setAd(ad).setError(volleyError).build());
                                }
                            })
                            .build());
                }
            }
        });

        // A saved state means the dialog is being recreated, so the "show" event fires only on
        // first creation and not again after a configuration change.
        if (savedInstanceState == null) {
            ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_AD_REPLY_SHOW).setAd(ad).build());
        }
    }

    /**
     * The dialog is dismissed before the listener is told, so the listener reacts after the dialog
     * is already gone.
     */
    private void dismissAndNotifyListener() {
        dismiss();
        if (listener != null && listener.get() != null) {
            ((ContactListener) listener.get()).onContactSelected();
        }
    }

    /**
     * The button is reset first, so the user can resubmit after any failure.
     */
    private void showErrors(VolleyError volleyError) {
        submitButton.setText(submitLabel);
        submitButton.setEnabled(true);

        // The ErrorDelegate maps the server field keys "email", "phone", "body" and "name" onto
        // their ErrorViews. Error descriptions handed to the default observer become snack
        // messages: NOT_FOUND shows the "does not exist" text, and every other code shows the
        // generic technical error.
        new ErrorDelegate(getActivity())
                .setFieldView("email", emailError)
                .setFieldView("phone", phoneError)
                .setFieldView("body", messageError)
                .setFieldView("name", nameError)
                .setDefaultObserver(new ErrorDelegate.ErrorObserver() {
                    @Override
                    public void onError(ErrorDescription errorDescription) {
                        switch (errorDescription.code) {
                            case NOT_FOUND:
                                Snacks.show(getActivity(), pt.soldatro.common.R.string.message_error_does_not_exist, 0);
                                break;
                            default:
                                Snacks.show(getActivity(), pt.soldatro.core.R.string.generic_technical_error_message, 0);
                                break;
                        }
                    }
                })
                .handleError(volleyError);
    }
}
