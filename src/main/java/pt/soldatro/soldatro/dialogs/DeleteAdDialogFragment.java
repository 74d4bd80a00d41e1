/*
 * Shows a dialog that asks why the user is deleting an ad, then sends the delete request and
 * reports the result. onViewCreated reads the ad and the unpaid flag from the arguments, binds the
 * views and requests the deletion reasons. When they arrive, populateReasons builds nested radio
 * options, wires the slider and buttons, and switches to the questionnaire. Submit then runs
 * submitDeletion, deleteAd and either showDeletedConfirmation or showDeletionError. Network
 * results that arrive while the fragment is not resumed are kept in the pending fields and
 * replayed by onResume.
 */
package pt.soldatro.soldatro.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;

import java.util.List;

import pt.soldatro.analytics.Analytics;
import pt.soldatro.analytics.AnalyticsClickEvent;
import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.fragments.dialogs.CustomDialogFragment;
import pt.soldatro.common.legacy.ui.views.RangeSeekBar;
import pt.soldatro.common.legacy.ui.views.ValueListRangeSeekBar;
import pt.soldatro.common.legacy.ui.views.VerticalDivider;
import pt.soldatro.soldatro.deeplink.DeepLinkAction;
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.managers.AccountManager;
import pt.soldatro.legacy.backend.managers.ErrorDelegate;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.models.DeleteAdActionApiModel;
import pt.soldatro.legacy.models.DeleteReasonApiModel;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.internal.ValueListInteger;
import pt.soldatro.legacy.models.requests.DeleteAdRequest;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.DeleteReason;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.views.ErrorView;

/**
 * setTitle, setBody2, addButtons, getInflater and getFragmentTag come from CustomDialogFragment.
 */
public class DeleteAdDialogFragment extends CustomDialogFragment {
    private ViewSwitcher viewSwitcher;
    private RadioGroup reasonGroup;
    private ErrorView reasonError;
    private VerticalDivider commentsDivider;
    private TextView commentsLabel;
    private EditText comments;
    private ValueListRangeSeekBar recommendSeekBar;
    private ErrorView recommendError;
    /**
     * Starts at 6 and only changes when the slider moves. It is sent with every paid deletion even
     * when recommendation is disabled in the config, in which case the request carries 6.
     */
    private Integer recommendLevel = 6;
    private TextView recommendNumericValue;
    private TextView adTitle;
    private Button submitButton;
    private Button cancelButton;

    /**
     * Copied from the delete response; it chooses between the deactivated and deleted texts in
     * showDeletedConfirmation.
     */
    private boolean wasDeactivated;
    /**
     * When true, reasons, the ad title and the reason title are hidden, and no reason is required
     * or sent.
     */
    private boolean unpaid;

    /**
     * Results that arrived while the fragment was not resumed; onResume consumes each one and then
     * clears it.
     */
    private VolleyError pendingError;
    private DeleteReasonApiModel pendingReasons;
    private boolean pendingSuccess;

    /**
     * Stored as the tag of each reason radio button. subGroup stays null for a reason without
     * child reasons, and divider is hidden while that subGroup is shown.
     */
    class Option {
        public RadioGroup subGroup;
        public DeleteReason reason;
        public View divider;
    }

    private Ad ad;

    private List reasons;
    /**
     * Holds only a leaf reason. It is set to null while a parent option with child reasons is
     * checked, so submitDeletion refuses to continue until a child is picked.
     */
    private DeleteReason selectedReason;

    private OnDeleteAdResponseListener listener;
    private DeepLinkViewModel deepLinkViewModel;

    /**
     * The keys "AD" and "unpaid_item" are the ones onViewCreated reads back from getArguments.
     */
    public static DeleteAdDialogFragment newInstance(Ad ad, boolean unpaidItem) {
        DeleteAdDialogFragment fragment = new DeleteAdDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("AD", ad);
        args.putBoolean("unpaid_item", unpaidItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For unpaid deletions no options are built, so reason is null there.
     */
    public interface OnDeleteAdResponseListener {
        void onAdDeleted(String adId, DeleteReason reason);
    }

    @Override
    public String getFragmentTag() {
        return "DeleteAdDialogFragment";
    }

    @Override
    public void onResume() {
        // Replays in a fixed order: error first, then reasons, then success. A success replay
        // dismisses this dialog and opens the confirmation dialog.
        super.onResume();
        if (pendingError != null) {
            showDeletionError(pendingError);
            pendingError = null;
        }
        if (pendingReasons != null) {
            populateReasons(pendingReasons);
            pendingReasons = null;
        }
        if (pendingSuccess) {
            showDeletedConfirmation();
            pendingSuccess = false;
        }

        // Called on every resume, as long as onViewCreated found an activity.
        if (deepLinkViewModel != null) {
            deepLinkViewModel.expectAction(DeepLinkAction.DeleteMyAd.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("AD", this.ad);
        outState.putBoolean("unpaid_item", this.unpaid);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity, so the same DeepLinkViewModel instance is shared with the
            // activity and its other fragments.
            deepLinkViewModel = new ViewModelProvider(getActivity(),
                    new DeepLinkViewModel.Factory(getString(com.oblera.scm.nextgenapp.R.string.deeplink_general_app_host), this))
                    .get(DeepLinkViewModel.class);
        }
        // Assumes the fragment was built through newInstance; without arguments this line throws.
        ad = getArguments().getParcelable("AD");
        unpaid = getArguments().getBoolean("unpaid_item");

        setTitle(getString(R.string.action_delete_ad));

        // Body and buttons must be inflated before any findViewById below, or those lookups return
        // null.
        setBody2(R.layout.dialog_delete_ad_body);
        addButtons(R.layout.dialog_delete_ad_buttons);

        ViewGroup bodyView = getView().findViewById(pt.soldatro.core.R.id.dialog_body);

        // Dialog body.
        viewSwitcher = bodyView.findViewById(pt.soldatro.core.R.id.view_switch);
        adTitle = bodyView.findViewById(R.id.ad_title);
        reasonGroup = bodyView.findViewById(R.id.reason_group);
        reasonError = bodyView.findViewById(R.id.reason_error);
        comments = bodyView.findViewById(R.id.comments);
        commentsLabel = bodyView.findViewById(R.id.comments_label);
        commentsDivider = bodyView.findViewById(R.id.comments_divider);
        recommendSeekBar = bodyView.findViewById(R.id.recommend_seekbar);
        recommendError = bodyView.findViewById(R.id.recommend_error);
        recommendNumericValue = bodyView.findViewById(R.id.recommend_numeric_value);
        TextView titleReason = bodyView.findViewById(R.id.title_reason);
        TextView confirmDeleteMessage = bodyView.findViewById(R.id.dialog_message);
        // When disabled, the slider row is hidden but recommendLevel keeps its default for the
        // request.
        if (ConfigContainer.getConfig().isRecommendationEnabled()) {
            recommendNumericValue.setText(String.valueOf(recommendLevel));
            recommendSeekBar.setSingleSlider(true);
            recommendSeekBar.setValueList(new ValueListInteger(0, 10, 1));
            recommendSeekBar.setValue(recommendLevel, true);
        } else {
            View recommendAppLabel = bodyView.findViewById(R.id.recommend_app_label);
            View recommendAppDivider = bodyView.findViewById(R.id.recommend_app_divider);
            View recommendAppSeekbar = bodyView.findViewById(R.id.recommend_app_seekbar);
            recommendAppLabel.setVisibility(View.GONE);
            recommendAppDivider.setVisibility(View.GONE);
            recommendAppSeekbar.setVisibility(View.GONE);
            recommendError.setVisibility(View.GONE);
        }
        // The comment box stays hidden until a checked reason has allowMessage set.
        setCommentsVisible(false);

        submitButton = getView().findViewById(R.id.submit);
        cancelButton = getView().findViewById(com.oblera.scm.nextgenapp.R.id.cancel);

        // Unpaid Ad deletion
        if (unpaid) {
            titleReason.setVisibility(View.GONE);
            setTitle(getString(R.string.action_delete_ad));
            setTitle(getString(R.string.action_delete_unpaid_ad));
            confirmDeleteMessage.setText(R.string.confirm_delete_unpaid_ad_message);
            adTitle.setVisibility(View.GONE);
            submitButton.setText(R.string.action_confirm_delete);
        }

        // Load reasons.
        loadDeletionReasons();
    }

    /**
     * Dereferences selectedReason, so it may only run after the null check in submitDeletion.
     */
    private void trackSubmitEvent() {
        // Event: Submit Ad Deletion
        ServiceLocator.getEventBus().post(new EventBuilder()
                .setEventType(EventType.PAGE_DELETE_AD_SUBMIT)
                .setAd(ad)
                .setKeyword(selectedReason.label)
                .build());
    }

    /**
     * Needs a private id on the ad; without one, the dialog closes and an error snack is shown
     * instead of sending a request.
     */
    private void submitDeletion() {
        AccountManager accountManager = ServiceLocator.getAccountManager();
        String adId = ad.getCleanPrivateId();
        if (adId == null) {
            Log.e("DeleteAdDialogFragment", "Not a private ad model");
            dismiss();
            Snacks.show(getActivity(), R.string.message_error_could_not_remove, 0);
            return;
        }

        // Unpaid ads skip the reason check and the submit tracking event and delete straight away.
        if (unpaid) {
            deleteAd(accountManager, adId);
        } else {
            if (selectedReason == null) {
                Snacks.show(getActivity(), R.string.message_delete_ad_select_a_reason, 1);
            } else {
                trackSubmitEvent();
                deleteAd(accountManager, adId);
            }
        }
    }

    private void loadDeletionReasons() {
        ServiceLocator.getRequestQueue().add(new APIRequest.Builder<DeleteReasonApiModel>()
                .setTag("DeleteAdDialogFragment")
                .setEndpoint(ApiEndpoint.DELETION_REASONS)
                .setListener(new OnNetworkResponseListener<DeleteReasonApiModel>() {
                    @Override
                    public void onResponse(DeleteReasonApiModel response) {
                        // A null response is stored as null, so nothing is replayed and the
                        // questionnaire never appears.
                        if (DeleteAdDialogFragment.this == null
                                || !DeleteAdDialogFragment.this.isResumed()
                                || response == null) {
                            pendingReasons = response;
                        } else {
                            populateReasons(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stashed errors are replayed through showDeletionError in onResume.
                        if (DeleteAdDialogFragment.this == null || !DeleteAdDialogFragment.this.isResumed()) {
                            pendingError = error;
                        } else {
                            showDeletionError(error);
                        }
                    }
                })
                .build());
    }

    /**
     * Handles both reason-loading and deletion failures. Errors for the fields "deletion_reason"
     * and "recommend_level" go to their ErrorViews, general causes show a generic snack, and
     * everything else goes to the default observer below.
     */
    private void showDeletionError(VolleyError error) {
        new ErrorDelegate(getActivity())
                .setFieldView("deletion_reason", reasonError)
                .setFieldView("recommend_level", recommendError)
                .setGeneralCauseObserver(new ErrorDelegate.CauseObserver() {
                    @Override
                    public void onCause(ErrorCause cause) {
                        Snacks.show(DeleteAdDialogFragment.this.getActivity(),
                                pt.soldatro.core.R.string.generic_technical_error_message,
                                0);
                    }
                })
                .setDefaultObserver(new ErrorDelegate.ErrorObserver() {
                    @Override
                    public void onError(ErrorDescription errorDescription) {
                        // Every listed code except VALIDATION_FAILED dismisses the dialog.
                        // VALIDATION_FAILED leaves it open with the user's selections intact.
                        switch (errorDescription.code) {
                            case UNAUTHORIZED:
                                DeleteAdDialogFragment.this.dismiss();
                                Snacks.show(
                                        DeleteAdDialogFragment.this.getActivity(),
                                        R.string.unexpected_signout,
                                        0);
                                break;
                            case NOT_FOUND:
                                DeleteAdDialogFragment.this.dismiss();
                                break;
                            case VALIDATION_FAILED:
                                Snacks.show(
                                        DeleteAdDialogFragment.this.getActivity(),
                                        R.string.message_error_could_not_remove,
                                        0);
                                break;
                            case FORBIDDEN:
                                DeleteAdDialogFragment.this.dismiss();
                                Snacks.show(
                                        DeleteAdDialogFragment.this.getActivity(),
                                        R.string.message_error_already_removed,
                                        0);
                                break;
                            default:
                                DeleteAdDialogFragment.this.dismiss();
                                Snacks.show(
                                        DeleteAdDialogFragment.this.getActivity(),
                                        R.string.message_error_unable_to_contact_server,
                                        0);
                                break;
                        }
                    }
                })
                .handleError(error);
    }

    /**
     * Runs once per successful reasons response. It fills the options, attaches all listeners,
     * posts the show event, then reveals the questionnaire.
     */
    private void populateReasons(DeleteReasonApiModel model) {
        reasons = model.deleteReasons;
        adTitle.setText(String.format(getString(R.string.ad_title), ad.subject));

        if (!unpaid) {
            // Reason options are added only for paid ads; for unpaid ones selectedReason stays
            // null.
            addReasonOptions(getInflater(), reasonGroup, reasons);
        }

        // With a single slider the chosen value is read from max. For example, dragging to 8
        // stores 8, shows "8" and clears any recommend error.
        recommendSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeChanged(RangeSeekBar bar
                    , Integer min
                    , Integer max
                    , boolean fromTracking) {
                recommendLevel = max;
                recommendNumericValue.setText(String.valueOf(recommendLevel));
                recommendError.clear();
            }
        });

        // Posts the click event before submitDeletion, so it fires even when no reason is selected
        // yet.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getEventBus().post(new EventBuilder()
                        .setEventType(EventType.CLICK_DELETE_AD)
                        .build());
                submitDeletion();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ServiceLocator.getEventBus().post(new EventBuilder()
                .setEventType(EventType.PAGE_DELETE_AD_SHOW)
                .setAd(ad)
                .build());

        // Show questionnaire.
        if (viewSwitcher.getDisplayedChild() == 0) {
            viewSwitcher.showNext();
        }
    }

    /**
     * Recursive: each reason with child reasons gets a hidden nested RadioGroup that is filled by
     * the same method. Each button is followed by its divider and then, if any, its subgroup.
     */
    private void addReasonOptions(LayoutInflater inflater
            , RadioGroup reasonGroup
            , List<DeleteReason> reasons) {
        for (int i = 0; i < reasons.size(); i++) {
            DeleteReason reason = reasons.get(i);
            final Option option = new Option();
            option.reason = reason;

            // Inflated without attaching so that addView below controls the order of buttons,
            // dividers and subgroups.
            RadioButton button = (RadioButton) inflater.inflate(R.layout.radiobutton, reasonGroup, false);
            button.setText(reason.label);
            button.setTag(option);
            // Ids are the index within their own group, so they restart at 0 in every subgroup.
            button.setId(i);

            reasonGroup.addView(button);
            option.divider = new VerticalDivider(getActivity());
            reasonGroup.addView(option.divider);

            // A null or empty child list means the option is a leaf and selectable on its own.
            if (reason.deleteReasons != null && reason.deleteReasons.size() > 0) {
                RadioGroup subGroup = new RadioGroup(getActivity());
                subGroup.setBackgroundResource(com.oblera.scm.nextgenapp.R.drawable.delete_reasons_dropdown);
                subGroup.setVisibility(View.GONE);
                option.subGroup = subGroup;

                addReasonOptions(inflater, subGroup, reason.deleteReasons);

                reasonGroup.addView(subGroup);
            }

            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The tag is the Option set above. A button without one is ignored.
                    final Option option = (Option) button.getTag();
                    if (option == null) {
                        return;
                    }
                    final boolean hasSubGroup = option.subGroup != null;
                    if (isChecked) {
                        if (hasSubGroup) {
                            option.subGroup.setVisibility(View.VISIBLE);
                            option.divider.setVisibility(View.GONE);
                        }

                        // Uncheck all items except the currently selected option.
                        if (button.getParent() instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) button.getParent();
                            for (int i = 0; i < group.getChildCount(); i++) {
                                View sibling = group.getChildAt(i);
                                if (sibling instanceof RadioButton && sibling != button) {
                                    ((RadioButton) sibling).setChecked(false);
                                }
                            }
                        }

                        // Follows the most recently checked option, parent or child, so checking a
                        // parent without allowMessage hides the comments again.
                        setCommentsVisible(option.reason.allowMessage);

                        // Only non-parent options are selectable.
                        selectedReason = hasSubGroup ? null : option.reason;
                        if (selectedReason != null) {
                            reasonError.clear();
                        }
                    } else {
                        // Clearing the subgroup also unchecks its children, so a hidden child
                        // cannot stay selected under an unchecked parent.
                        if (hasSubGroup) {
                            option.subGroup.setVisibility(View.GONE);
                            option.divider.setVisibility(View.VISIBLE);
                            option.subGroup.clearCheck();
                        }
                    }
                }
            });
        }
    }

    /**
     * The comment box, its label and its divider are always shown or hidden together.
     */
    private void setCommentsVisible(boolean visible) {
        if (visible) {
            comments.setVisibility(View.VISIBLE);
            commentsDivider.setVisibility(View.VISIBLE);
            commentsLabel.setVisibility(View.VISIBLE);
        } else {
            comments.setVisibility(View.GONE);
            commentsDivider.setVisibility(View.GONE);
            commentsLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses first, then opens AdDeletedSuccessfullyFragment through the same fragment manager
     * with a window title, title and body that depend on wasDeactivated.
     */
    private void showDeletedConfirmation() {
        dismiss();

        AdDeletedSuccessfullyFragment adDeletedFragment = new AdDeletedSuccessfullyFragment();

        Bundle args = new Bundle();

        String dialogTitle = wasDeactivated ? getString(R.string.dialog_title_ad_successfully_deactivated) :
                getString(R.string.dialog_title_ad_successfully_deleted);

        String adText = wasDeactivated ? getString(R.string.dialog_title_ad_successfully_deactivated) :
                getString(R.string.dialog_title_ad_successfully_deleted);

        String explainerText = wasDeactivated ? getString(R.string.dialog_subtitle_ad_successfully_deactivated) :
                getString(R.string.dialog_subtitle_ad_successfully_deleted);

        args.putString("window_title", dialogTitle);
        args.putString("title", adText);
        args.putString("body", explainerText);
        adDeletedFragment.setArguments(args);
        adDeletedFragment.show(getFragmentManager(), adDeletedFragment.getTag());

        // Track delete by user's answer
        if (!unpaid) {
            // Event: Submit Ad Deletion has success
            ServiceLocator.getEventBus().post(new EventBuilder()
                    .setEventType(EventType.PAGE_DELETE_AD_CONFIRMATION)
                    .setAd(ad)
                    .setKeyword(selectedReason.label)
                    .build());

            // Only reason codes "1" to "5" produce an analytics event; any other code posts only
            // the event-bus event above.
            switch (selectedReason.code) {
                case "1":
                    Analytics.Companion.getService().track(AnalyticsClickEvent.CJSellClick);
                    break;
                case "2":
                    Analytics.Companion.getService().track(AnalyticsClickEvent.AlreadySelledClick);
                    break;
                case "3":
                    Analytics.Companion.getService().track(AnalyticsClickEvent.GiveUpSellingClick);
                    break;
                case "4":
                    Analytics.Companion.getService().track(AnalyticsClickEvent.ChangeAdClick);
                    break;
                case "5":
                    Analytics.Companion.getService().track(AnalyticsClickEvent.OthersClick);
                    break;
            }
        }
    }

    /**
     * For paid ads the body carries the reason code, the comment text only when the reason allows
     * messages, and recommendLevel. For example, a reason with allowMessage false sends a null
     * comment even if text was typed earlier. Unpaid ads send no body.
     */
    public void deleteAd(final AccountManager accountManager, final String adId) {
        APIRequest.Builder<DeleteAdActionApiModel> request = new APIRequest.Builder<DeleteAdActionApiModel>()
                .setTag("DeleteAdDialogFragment")
                .setEndpoint(ApiEndpoint.DELETE_AD)
                .addParam("account_id", accountManager.getAccountId())
                .addParam("ad_id", adId)
                .setModel(unpaid ? null : new DeleteAdRequest(selectedReason.code,
                        selectedReason.allowMessage ? comments.getText().toString() : null,
                        recommendLevel))
                .setCacheEnabled(true)
                .setListener(new OnNetworkResponseListener<DeleteAdActionApiModel>() {
                    @Override
                    public void onResponse(DeleteAdActionApiModel response) {
                        // Not resumed: the result is recorded and the listener is told now, while
                        // the confirmation waits for onResume. That replay calls
                        // showDeletedConfirmation even for unpaid ads.
                        if (DeleteAdDialogFragment.this == null || !DeleteAdDialogFragment.this.isResumed()) {
                            wasDeactivated = response.wasDeactivated();
                            pendingSuccess = true;
                            if (listener != null) {
                                listener.onAdDeleted(ad.getCleanPrivateId(), selectedReason);
                            }
                        } else {
                            // Resumed: unpaid ads get a snack, and paid ads get the confirmation
                            // dialog. The listener is notified in both cases and the dialog is
                            // then dismissed.
                            wasDeactivated = response.wasDeactivated();
                            if (unpaid) {
                                Snacks.show(getActivity(),
                                        getString(R.string.delete_unpaid_ad_success_message),
                                        1);
                            } else {
                                showDeletedConfirmation();
                            }

                            if (listener != null) {
                                listener.onAdDeleted(ad.getCleanPrivateId(), selectedReason);
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stashed errors are shown when the fragment resumes. Tracking below runs
                        // right away in both branches.
                        if (DeleteAdDialogFragment.this == null || !DeleteAdDialogFragment.this.isResumed()) {
                            pendingError = error;
                        } else {
                            showDeletionError(error);
                        }

                        // Track delete by user's answer error cases
                        if (!unpaid) {
                            // Event: Submit Ad Deletion has error
                            ServiceLocator.getEventBus().post(new EventBuilder()
                                    .setEventType(EventType.PAGE_DELETE_AD_ERROR)
                                    .setAd(ad)
                                    .setKeyword(selectedReason.label)
                                    .setError(error)
                                    .build());
                        }
                    }
                });
        // The request is tagged "DeleteAdDialogFragment", the same tag used for the reasons
        // request.
        ServiceLocator.getRequestQueue().add(request.build());
    }

    /**
     * Kept only in a field and not saved in onSaveInstanceState, so a recreated fragment has no
     * listener until this is called again.
     */
    public void setResponseListener(OnDeleteAdResponseListener listener) {
        this.listener = listener;
    }
}
