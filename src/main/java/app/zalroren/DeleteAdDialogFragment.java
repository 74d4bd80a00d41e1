/*
 * Runs the dialog that deletes one of the user's ads. On view creation it reads the ad and the
 * unpaid flag from the arguments, sets up the optional recommendation slider and requests the
 * deletion reasons. When the reasons arrive, bindReasons builds a tree of reason radio buttons
 * (skipped for unpaid items), wires the buttons and switches to the form. Submit checks the
 * selection and enqueues the delete request; success shows a confirmation or a snackbar and
 * notifies the DeleteCallback. Results that arrive while the fragment is not resumed are held in
 * loadError, pendingReasons and pendingSuccess, and onResume delivers them.
 */
package app.zalroren;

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

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AdSubmitResultBuilder;

import com.android.volley.VolleyError;

import app.dialog.BaseDialogFragment;

import java.util.List;

import pt.soldatro.analytics.AnalyticsClickEvent;
import app.analytics2.TrackerHolder;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.views.RangeSeekBar;
import pt.soldatro.common.legacy.ui.views.ValueListRangeSeekBar;
import pt.soldatro.common.legacy.ui.views.VerticalDivider;
import pt.soldatro.soldatro.deeplink.DeepLinkAction;
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel;
import pt.soldatro.legacy.models.DeleteAdActionApiModel;
import pt.soldatro.legacy.models.DeleteReasonApiModel;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.internal.ValueListInteger;
import pt.soldatro.legacy.models.requests.DeleteAdRequest;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.DeleteReason;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.views.ErrorView;

import analytics.events.AnalyticsEvent;
import app.network2.Request2;
import app.network2.ResponseListener;
import account.data.AccountManager;
import account.data.ErrorHandler;
import app.cache2.ServiceLocator;
import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;

public class DeleteAdDialogFragment extends BaseDialogFragment {

    /**
     * Called after a successful delete response with the ad's clean private id and the selected
     * reason, which stays null for unpaid items because no reason options are built for them.
     */
    public interface DeleteCallback {
        void onAdDeleted(String id, DeleteReason reason);
    }

    private Ad ad;
    /**
     * When true, no reason list is built, the delete request carries no model, and a resumed
     * success shows a snackbar instead of the confirmation dialog.
     */
    private boolean unpaidItem;
    private List<DeleteReason> reasons;
    private ViewSwitcher viewSwitcher;
    private TextView adTitleView;
    private RadioGroup reasonGroup;
    private ErrorView reasonError;
    private EditText commentsField;
    private TextView commentsLabel;
    private VerticalDivider commentsDivider;
    private ValueListRangeSeekBar recommendSeekBar;
    private TextView recommendValueView;
    private ErrorView recommendError;
    private Button submitButton;
    private Button cancelButton;

    /**
     * Holds only a leaf reason (one without sub-reasons); it is null while a parent with
     * sub-reasons is checked, and submitDelete refuses to send in that state.
     */
    private DeleteReason selectedReason;
    /**
     * Starts at 6 on a 0..10 slider with step 1, and is sent in every paid delete request even
     * when the slider is hidden.
     */
    private Integer recommendLevel = 6;
    /**
     * Copied from the delete response before showSuccessDialog reads it to choose the deactivated
     * or the deleted texts.
     */
    private boolean wasDeactivated;
    /**
     * Holds a reasons-load or delete error that arrived while the fragment was not resumed, until
     * onResume shows it.
     */
    private VolleyError loadError;
    private DeleteReasonApiModel pendingReasons;
    private boolean pendingSuccess;
    private DeepLinkViewModel viewModel;
    private DeleteCallback callback;

    /**
     * Writes the ad under "AD" and the flag under "unpaid_item"; onViewCreated reads back these
     * same keys.
     */
    static public DeleteAdDialogFragment newInstance(Ad ad, boolean isUnpaidItem) {
        DeleteAdDialogFragment fragment = new DeleteAdDialogFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("AD", ad);
        arg.putBoolean("unpaid_item", isUnpaidItem);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return "DeleteAdDialogFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewModel stays null when getActivity() returns null, and onResume checks for that.
        if (getActivity() != null)
            viewModel = new ViewModelProvider(requireActivity(), new DeepLinkViewModel.Factory(getString(com.oblera.scm.nextgenapp.R.string.deeplink_general_app_host), this)).get(DeepLinkViewModel.class);

        // Reads the keys that newInstance writes into the arguments.
        ad = getArguments().getParcelable("AD");
        unpaidItem = getArguments().getBoolean("unpaid_item");

        setTitle(getString(R.string.action_delete_ad));
        inflateBody(R.layout.dialog_delete_ad_body);
        addButtons(R.layout.dialog_delete_ad_buttons);

        // These lookups depend on inflateBody and addButtons having run just above.
        ViewGroup content = (ViewGroup) getView().findViewById(pt.soldatro.core.R.id.dialog_body);
        viewSwitcher = (ViewSwitcher) content.findViewById(com.oblera.scm.nextgenapp.R.id.view_switch);
        adTitleView = (TextView) content.findViewById(R.id.ad_title);
        reasonGroup = (RadioGroup) content.findViewById(R.id.reason_group);
        reasonError = (ErrorView) content.findViewById(R.id.reason_error);
        commentsField = (EditText) content.findViewById(R.id.comments);
        commentsLabel = (TextView) content.findViewById(R.id.comments_label);
        commentsDivider = (VerticalDivider) content.findViewById(R.id.comments_divider);
        recommendSeekBar = (ValueListRangeSeekBar) content.findViewById(R.id.recommend_seekbar);
        recommendError = (ErrorView) content.findViewById(R.id.recommend_error);
        recommendValueView = (TextView) content.findViewById(R.id.recommend_numeric_value);
        TextView subjectView = content.findViewById(R.id.title_reason);
        TextView bodyView = content.findViewById(R.id.dialog_message);

        // When recommendation is enabled, the slider becomes a single thumb over 0..10 in steps of
        // 1, placed at recommendLevel, and the label shows "6". Otherwise the label, divider,
        // slider container and error view are hidden.
        if (EnvironmentHolder.getEnvironment().isRecommendEnabled()) {
            recommendValueView.setText(String.valueOf(recommendLevel));
            recommendSeekBar.setSingleSlider(true);
            recommendSeekBar.setValueList(new ValueListInteger(0, 10, 1));
            recommendSeekBar.setSelectedValue(recommendLevel, true);
        } else {
            View recommendAppLabel = content.findViewById(R.id.recommend_app_label);
            View recommendAppDivider = content.findViewById(R.id.recommend_app_divider);
            View recommendSeekbar = content.findViewById(R.id.recommend_app_seekbar);

            recommendAppLabel.setVisibility(View.GONE);
            recommendAppDivider.setVisibility(View.GONE);
            recommendSeekbar.setVisibility(View.GONE);
            recommendError.setVisibility(View.GONE);
        }

        // Comments stay hidden until a reason whose allowMessage is true gets checked.
        setCommentsVisible(false);

        submitButton = (Button) getView().findViewById(R.id.submit);
        cancelButton = (Button) getView().findViewById(com.oblera.scm.nextgenapp.R.id.cancel);

        // Unpaid mode hides the subject and ad title and replaces the message and submit text; the
        // later setTitle call sets the title that is shown.
        if (unpaidItem) {
            subjectView.setVisibility(View.GONE);
            setTitle(getString(R.string.action_delete_ad));
            setTitle(getString(R.string.action_delete_unpaid_ad));
            bodyView.setText(R.string.confirm_delete_unpaid_ad_message);
            adTitleView.setVisibility(View.GONE);
            submitButton.setText(R.string.action_confirm_delete);
        }

        // Runs for unpaid items too, because bindReasons is also where the submit and cancel
        // buttons get wired and the form is shown.
        loadDeleteReasons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deliver results that arrived while the fragment was not resumed.
        if (loadError != null) {
            showLoadError(loadError);
            loadError = null;
        }

        // Each slot is cleared after use so a later resume does not deliver it twice.
        if (pendingReasons != null) {
            bindReasons(pendingReasons);
            pendingReasons = null;
        }

        if (pendingSuccess) {
            showSuccessDialog();
            pendingSuccess = false;
        }
        // Registers the expected deep-link action on each resume, but only when the view model was
        // created in onViewCreated.
        if( viewModel != null)
            viewModel.expectAction(DeepLinkAction.DeleteMyAd.class);

    }

    @Override
    public void onSaveInstanceState(Bundle arg) {
        super.onSaveInstanceState(arg);
        arg.putParcelable("AD", ad);
        arg.putBoolean("unpaid_item", unpaidItem);
    }

    /**
     * Enqueues the deletion-reasons request. A response that comes while the fragment is resumed
     * is bound at once, otherwise it waits in pendingReasons; errors go the same way through
     * showLoadError or loadError.
     */
    private void loadDeleteReasons() {
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<DeleteReasonApiModel>()
                .setTag("DeleteAdDialogFragment")
                .setStrategy(ApiEndpoint.DELETION_REASONS)
            .setListener(new ResponseListener<DeleteReasonApiModel>() {
                    public void onResponse(DeleteReasonApiModel entity) {
                        if (DeleteAdDialogFragment.this != null && DeleteAdDialogFragment.this.isResumed() && entity != null) {
                            bindReasons(entity);
                        } else {
                            pendingReasons = entity;
                        }
                    }

                    public void onErrorResponse(VolleyError error) {
                        if (DeleteAdDialogFragment.this != null && DeleteAdDialogFragment.this.isResumed()) {
                            showLoadError(error);
                        } else {
                            loadError = error;
                        }
                    }
                })
            .build());
    }

    private void bindReasons(DeleteReasonApiModel entity) {
        reasons = entity.deleteReasons;

        // Fills the ad_title format string with the ad's subject.
        adTitleView.setText(String.format(getString(R.string.ad_title), ad.subject));
        // Only paid ads get reason options, so for unpaid items selectedReason never leaves null.
        if(!unpaidItem) {
            addReasonViews(getInflater(), reasonGroup, reasons);
        }

        // Only newValue is used, since the slider has a single thumb; each move also clears any
        // recommend error shown.
        recommendSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer newValue, boolean b) {
                recommendLevel = newValue;
                recommendValueView.setText(String.valueOf(recommendLevel));
                recommendError.clearIfVisible();
            }
        });

        // Posts the click event before submitDelete, so the click is recorded even when
        // submitDelete then refuses for lack of a reason.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                    .setEvent(AnalyticsEvent.CLICK_DELETE_AD)
                    .build());
                submitDelete();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Posted each time reasons are bound, including a bind delivered later by onResume.
        ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
            .setEvent(AnalyticsEvent.PAGE_DELETE_AD_SHOW)
            .setAd(ad)
            .build());

        // ViewSwitcher wraps around on showNext, so it only advances from child 0; a second bind
        // leaves the form shown.
        if(viewSwitcher.getDisplayedChild() == 0) {
            viewSwitcher.showNext();
        }
    }

    /**
     * Builds one radio option per reason, followed by a divider and, when the reason has
     * sub-reasons, a hidden nested RadioGroup filled by a recursive call. Each ReasonTag links an
     * option to its reason, divider and nested group.
     */
    private void addReasonViews(LayoutInflater inflater, RadioGroup group, List<DeleteReason> reasons) {
        for (int i = 0; i < reasons.size(); i++) {
            DeleteReason reason = reasons.get(i);
            ReasonTag tag = new ReasonTag();
            tag.reason = reason;

            RadioButton option = (RadioButton) inflater.inflate(R.layout.radiobutton, group, false);
            option.setText(reason.label);
            option.setTag(tag);
            // The id is the index within this list only, so a top level of three gives 0, 1, 2 and
            // a nested group of two gives 0, 1 again.
            option.setId(i);
            group.addView(option);
            // The divider is kept in the tag so it can be hidden while the nested group below it
            // is open.
            group.addView(tag.divider = new VerticalDivider(requireActivity()));

            if (reason.deleteReasons != null && reason.deleteReasons.size() > 0) {
                RadioGroup nestedGroup = new RadioGroup(requireActivity());
                nestedGroup.setBackgroundResource(com.oblera.scm.nextgenapp.R.drawable.delete_reasons_dropdown);
                nestedGroup.setVisibility(View.GONE);
                tag.nestedGroup = nestedGroup;
                addReasonViews(inflater, nestedGroup, reason.deleteReasons);
                group.addView(nestedGroup);
            }

            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    ReasonTag tag = (ReasonTag) button.getTag();
                    if (tag != null) {
                        boolean hasNestedGroup = tag.nestedGroup != null;

                        // On check, a parent opens its nested group and hides its divider, every
                        // other RadioButton under the same parent is unchecked, and comment
                        // visibility follows this reason's allowMessage.
                        if (checked) {
                            if (hasNestedGroup) {
                                tag.nestedGroup.setVisibility(View.VISIBLE);
                                tag.divider.setVisibility(View.GONE);
                            }
                            if (button.getParent() instanceof ViewGroup) {
                                ViewGroup parent = (ViewGroup) button.getParent();
                                for (int i = 0; i < parent.getChildCount(); i++) {
                                    View sibling = parent.getChildAt(i);
                                    if (sibling instanceof RadioButton && sibling != button) {
                                        ((RadioButton) sibling).setChecked(false);
                                    }
                                }
                            }

                            setCommentsVisible(tag.reason.allowMessage);

                            // Example: checking a parent with sub-reasons sets null, so submit
                            // asks for a reason; checking one of its children then runs this
                            // listener for the child and sets that leaf.
                            selectedReason = !hasNestedGroup ? tag.reason : null;
                            if (selectedReason != null) {
                                reasonError.clearIfVisible();
                            }
                        } else {
                            // On uncheck, a parent closes and clears its nested group and restores
                            // its divider; selectedReason is not reset here but gets overwritten
                            // by the next checked option.
                            if (hasNestedGroup) {
                                tag.nestedGroup.setVisibility(View.GONE);
                                tag.divider.setVisibility(View.VISIBLE);
                                tag.nestedGroup.clearCheck();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads selectedReason.label, so it is only called from submitDelete after that field was
     * checked as non-null.
     */
    private void trackSubmit() {
        ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
            .setEvent(AnalyticsEvent.PAGE_DELETE_AD_SUBMIT)
            .setAd(ad)
            .setQuery(selectedReason.label)
            .build());
    }

    /**
     * Paid items send the reason code, the comment text only when the reason allows a message, and
     * recommendLevel; for example a code "3" reason without message and an untouched slider sends
     * ("3", null, 6). Unpaid items send no model.
     */
    public void deleteAd(AccountManager session, String privateAdId) {
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<DeleteAdActionApiModel>()
                .setTag("DeleteAdDialogFragment")
                .setStrategy(ApiEndpoint.DELETE_AD)
                .addParam("account_id", session.getAccountId())
                .addParam("ad_id", privateAdId)
            .setModel(!unpaidItem ? new DeleteAdRequest(selectedReason.code,
                selectedReason.allowMessage ? commentsField.getText().toString() : null,
                recommendLevel) : null)
            .setCacheable(true)
            .setListener(new ResponseListener<DeleteAdActionApiModel>() {
                // A resumed fragment shows its result, notifies the callback and dismisses.
                // Otherwise the callback is still notified at once, and pendingSuccess makes
                // onResume call showSuccessDialog later, for unpaid items as well.
                public void onResponse(DeleteAdActionApiModel entity) {
                    if (DeleteAdDialogFragment.this != null && DeleteAdDialogFragment.this.isResumed()) {
                        wasDeactivated = entity.wasDeactivated();
                        if (isUnpaid()) {
                            Snacks.show(requireActivity(), getString(R.string.delete_unpaid_ad_success_message), Snacks.INFO);
                        } else {
                            showSuccessDialog();
                        }

                        // The callback gets the clean private id, and for unpaid items the
                        // reason is null.
                        if (getCallback() != null)
                            getCallback().onAdDeleted(getAd().getCleanPrivateId(), getSelectedReason());
                        dismiss();
                    } else {
                        wasDeactivated = entity.wasDeactivated();
                        pendingSuccess = true;
                        if (getCallback() != null)
                            getCallback().onAdDeleted(getAd().getCleanPrivateId(), getSelectedReason());
                    }
                }

                // The error is shown or held as loads are; the error event is posted only for paid
                // items, because it reads the selected reason's label.
                public void onErrorResponse(VolleyError error) {
                    if (DeleteAdDialogFragment.this != null && DeleteAdDialogFragment.this.isResumed()) {
                        showLoadError(error);
                    } else {
                        loadError = error;
                    }
                    if (!isUnpaid()) {
                        ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                            .setEvent(AnalyticsEvent.PAGE_DELETE_AD_ERROR)
                            .setAd(getAd())
                            .setQuery(getSelectedReason().label)
                            .setError(error)
                            .build());
                    }

                }
            })
            .build());
    }

    /**
     * A missing clean private id closes the dialog with an alert. Unpaid items go straight to
     * deleteAd. Paid items need a leaf reason; without one an info snackbar appears and the dialog
     * stays open.
     */
    private void submitDelete() {
        AccountManager session = ServiceLocator.getUserSession();
        String privateAdId = ad.getCleanPrivateId();

        if (privateAdId == null) {
            Log.e("DeleteAdDialogFragment", "Not a private ad model");
            dismiss();
            Snacks.show(requireActivity(), R.string.message_error_could_not_remove, Snacks.ALERT);
            return;
        }

        if (unpaidItem) {
            deleteAd(session, privateAdId);
        } else {
            if (selectedReason == null) {
                Snacks.show(requireActivity(), R.string.message_delete_ad_select_a_reason, Snacks.INFO);
            } else {
                trackSubmit();
                deleteAd(session, privateAdId);
            }
        }
    }

    /**
     * Closes this dialog and opens AdDeletedDialog, whose window title, title and body all depend
     * on wasDeactivated. For paid items it also posts the confirmation event and tracks a click
     * event for reason codes "1" to "5"; any other code tracks nothing.
     */
    private void showSuccessDialog() {
        dismiss();

        AdDeletedDialog dialog = new AdDeletedDialog();
        Bundle arg = new Bundle();
        arg.putString("window_title", wasDeactivated ?
                getString(R.string.dialog_title_ad_successfully_deactivated) :
                getString(R.string.dialog_title_ad_successfully_deleted));
        arg.putString("title", wasDeactivated ?
                getString(R.string.dialog_title_ad_successfully_deactivated) :
                getString(R.string.dialog_title_ad_successfully_deleted));
        arg.putString("body", wasDeactivated ?
                getString(R.string.dialog_subtitle_ad_successfully_deactivated) :
                getString(R.string.dialog_subtitle_ad_successfully_deleted));

        dialog.setArguments(arg);
        dialog.show(getFragmentManager(), dialog.getTag());

        if (!unpaidItem) {
            ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                .setEvent(AnalyticsEvent.PAGE_DELETE_AD_CONFIRMATION)
                .setAd(ad)
                .setQuery(selectedReason.label)
                .build());
            switch (selectedReason.code) {
                case "1":
                    TrackerHolder.Companion.getCurrentTracker().track(AnalyticsClickEvent.CJSellClick);
                    break;
                case "2":
                    TrackerHolder.Companion.getCurrentTracker().track(AnalyticsClickEvent.AlreadySelledClick);
                    break;
                case "3":
                    TrackerHolder.Companion.getCurrentTracker().track(AnalyticsClickEvent.GiveUpSellingClick);
                    break;
                case "4":
                    TrackerHolder.Companion.getCurrentTracker().track(AnalyticsClickEvent.ChangeAdClick);
                    break;
                case "5":
                    TrackerHolder.Companion.getCurrentTracker().track(AnalyticsClickEvent.OthersClick);
                    break;
            }
        }
    }

    /**
     * Field, divider and label always switch together between VISIBLE and GONE.
     */
    private void setCommentsVisible(boolean isVisible) {
        if (isVisible) {
            commentsField.setVisibility(View.VISIBLE);
            commentsDivider.setVisibility(View.VISIBLE);
            commentsLabel.setVisibility(View.VISIBLE);
        } else {
            commentsField.setVisibility(View.GONE);
            commentsDivider.setVisibility(View.GONE);
            commentsLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Serves both the reasons load and the delete request. Field errors named "deletion_reason"
     * and "recommend_level" go to their error views, causes bring up a generic technical snackbar,
     * and descriptions are handled by code below.
     */
    private void showLoadError(VolleyError error) {
        new ErrorHandler(this.requireActivity())
            .onFieldView("deletion_reason", reasonError)
            .onFieldView("recommend_level", recommendError)
            .setCauseListener(new ErrorHandler.ErrorCauseListener() {
                @Override
                public void onCause(ErrorCause errorCause) {
                    Snacks.show(DeleteAdDialogFragment.this.requireActivity(), pt.soldatro.core.R.string.generic_technical_error_message, Snacks.ALERT);
                }
            })
            .setDescriptionListener(new ErrorHandler.ErrorDescriptionListener() {
                public void onDescription(ErrorDescription errorDescription) {
                    switch (errorDescription.code) {

                        case FORBIDDEN:
                            DeleteAdDialogFragment.this.dismiss();
                            Snacks.show(DeleteAdDialogFragment.this.requireActivity(), R.string.message_error_already_removed, Snacks.ALERT);
                            break;
                        case NOT_FOUND:
                            DeleteAdDialogFragment.this.dismiss();
                            break;
                        // This is the only description case that leaves the dialog open, so the
                        // user can change the input and submit again.
                        case VALIDATION_FAILED:
                            Snacks.show(DeleteAdDialogFragment.this.requireActivity(), R.string.message_error_could_not_remove, Snacks.ALERT);
                            break;
                        case UNAUTHORIZED:
                            DeleteAdDialogFragment.this.dismiss();
                            Snacks.show(DeleteAdDialogFragment.this.requireActivity(), R.string.unexpected_signout, Snacks.ALERT);
                            break;
                        default:
                            DeleteAdDialogFragment.this.dismiss();
                            Snacks.show(DeleteAdDialogFragment.this.requireActivity(), R.string.message_error_unable_to_contact_server, Snacks.ALERT);
                    }
                }

            })
            .handleError(error);
    }

    /**
     * Attached to each reason option through setTag; nestedGroup is null for reasons without
     * sub-reasons.
     */
    class ReasonTag {
        public DeleteReason reason;
        public View divider;
        public RadioGroup nestedGroup;
    }

    /**
     * The callback is held only in this field; onSaveInstanceState does not store it, so a
     * recreated fragment has none until it is set again.
     */
    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    /**
     * These accessors are what the delete response listener reads when it builds its snackbar,
     * callback and error event.
     */
    private boolean isUnpaid() {
        return unpaidItem;
    }

    private Ad getAd() {
        return ad;
    }

    private DeleteCallback getCallback() {
        return callback;
    }

    private DeleteReason getSelectedReason() {
        return selectedReason;
    }
}
