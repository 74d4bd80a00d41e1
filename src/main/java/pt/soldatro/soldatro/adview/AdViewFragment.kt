/*
 * Shows one ad as a screen of section fragments, plus a contact bar and a toolbar for favorite and
 * share. Arguments from newInstance are parsed into an AdViewInputType, which is passed to
 * AdViewViewModel through its factory. The view model sends back two streams. State goes to
 * render, which shows the loader, sets the contact bar and diffs the section fragments. One-off
 * actions go to handleAction, which opens dialogs, sign-in, email, chat, share and web views.
 * Results from sign-in, send-email and notify-user screens come back as fragment results on the
 * activity's fragment manager and call back into the view model. Listeners held by dialogs are set
 * again in reconnectListeners after recreation.
 */
package pt.soldatro.soldatro.adview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.ConfigurationCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.AdViewFragmentBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.legacy.ui.fragments.dialogs.CallDialog
import pt.soldatro.common.legacy.ui.fragments.dialogs.ContactListener
import pt.soldatro.common.legacy.ui.fragments.dialogs.InfoDialogFragment
import pt.soldatro.common.legacy.ui.fragments.dialogs.QuestionDialog
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.ModelPhoneNumber
import pt.soldatro.core.models.ModelReportOption
import pt.soldatro.core.utils.Configuration
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.soldatro.addetail.AdDetailListener
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.adview.engine.AdViewSectionDiffCalculator
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.engine.AdViewSectionViewAdapter
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.adview.model.AdViewInputType
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.model.LoginAction
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.soldatro.adview.sections.share.AdViewShareType
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.base.observeAction
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.dialogs.ReplyToAdDialogFragment
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.infomodal.InfoModalFragment
import pt.soldatro.soldatro.infomodal.InfoModalListener
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.notifyuser.NotifyUserFragment
import pt.soldatro.soldatro.report.ReportNavigator
import pt.soldatro.soldatro.sendemail.SendEmailFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.soldatro.utils.IntentsCreator as AppIntentsCreator
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.soldatro.webview.WebViewFragment
import pt.soldatro.global.core.models.NavigationKey
import pt.soldatro.global.core.models.withSubKey
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.messaging.MessagingUI
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import pt.soldatro.uicomponents.components.button.CJButtonComponentType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentType
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentUIModel

@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class AdViewFragment : BaseFragmentV2(), Observer<AdViewState>, AdViewToolbarScrollEffectDataSource, ContactListener, InfoModalListener, AdViewToolbarControllerListener, EditAccountListener {

    /**
     * Builds result keys from a per-instance master key, so each AdViewFragment has its own
     * favorite-notify key even though the listener is registered on the shared activity fragment
     * manager.
     */
    class NavigationKeys(masterKey: String) {
        private val baseKey: String = NavigationKey(masterKey)
        /**
         * The activity fragment manager keeps one listener per key, so with a unique key one
         * instance's listener is not replaced by another's.
         */
        val favoriteNotifyKey: String = baseKey.withSubKey("NOTIFY_FAVORITE_REQUEST_KEY")
    }

    private var _binding: AdViewFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * through the non-null assertion.
     */
    private val binding: AdViewFragmentBinding
        get() = _binding!!
    /**
     * Set in provideNavigationView; every use is null-safe, so toolbar updates are skipped until
     * it exists.
     */
    private var toolbarController: AdViewToolbarController? = null

    /**
     * The factory reads adViewInputType, so the first access to viewModel also parses the
     * arguments.
     */
    private val viewModel: AdViewViewModel by viewModels { AdViewViewModel.Factory(adViewInputType) }
    private val favoriteViewModel: FavoriteViewModel by activityViewModels()
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels { DeepLinkViewModel.Factory(getString(R.string.deeplink_general_app_host), this) }
    /**
     * Parsed once from the arguments; unreadable or missing models become AdViewInputType.Empty
     * (see parseInputType).
     */
    private val adViewInputType: AdViewInputType by lazy { parseInputType(arguments) }
    /**
     * Null when there is no activity or the input is not a UIModel, so report actions do nothing
     * for an Empty input. A missing adId becomes an empty string.
     */
    private val reportNavigator: ReportNavigator? by lazy {
        activity?.let {fragmentActivity ->
            (adViewInputType as? AdViewInputType.UIModel)?.let { model ->
                ReportNavigator(fragmentActivity, fragmentActivity.supportFragmentManager, model.uiModel.adDetails.ad.adId.orEmpty())
            }
        }
    }
    private val isModal: Boolean by lazy { arguments?.getBoolean(AD_VIEW_FRAGMENT_IS_MODAL_EXTRA, false) ?: false }
    /**
     * Throws if the fragment was built without newInstance, because only newInstance puts the UUID
     * into the arguments.
     */
    private val instanceUUID: String by lazy { requireNotNull(arguments?.getString(AdViewFragment.AD_VIEW_FRAGMENT_INSTANCE_UUID_EXTRA)) }
    private val navigationKeys: NavigationKeys by lazy { NavigationKeys(instanceUUID) }

    /**
     * The legacy sign-in activity is started through this launcher and its result is not read
     * here; when the user returns, onResume calls viewModel.resumeAfterLogin instead.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Held through weakOfOrNull; each use is null-safe, so when no listener is set, close,
     * favorite and navigation callbacks are skipped without error.
     */
    var listener: AdDetailListener? by weakOfOrNull()

    private fun showReportOptions(reportOptions: List<ModelReportOption>) {
        reportNavigator?.showOptions(reportOptions)
    }

    /**
     * Builds the subject from cleanId and subject and uses a fixed body, then wraps the intent in
     * a chooser. Nothing happens if the fragment has no context.
     */
    private fun sendReportEmail(address: String, cleanId: String, subject: String) {
        context?.let { context ->
            val intent = IntentsCreator.createEmailIntent(
                address,
                context.resources.getString(R.string.title_report_ad_email, cleanId, subject),
                context.resources.getString(R.string.message_report_ad_email)
            )
            startActivity(Intent.createChooser(intent, context.resources.getString(R.string.title_report_ad_picker)))
        }
    }

    private fun showCallDialog(adDetails: AdDetailsApiModel, phone: ModelPhoneNumber) {
        // Showing a dialog after state is saved throws, so the call dialog is dropped when the
        // fragment is not resumed.
        if (isResumed) CallDialog.newInstance(adDetails, phone.label, phone.value, phone.sms, phone.caption).show(childFragmentManager, "dialog")
    }

    private fun openChat(adDetails: AdDetailsApiModel) {
        startActivity(
            MessagingUI.instance.createConversationIntent(requireActivity(), adDetails.ad).apply {
                // The conversation intent carries this flag set to true; it is read outside this
                // file.
                putExtra("SHOULD_POP_ON_AD_NAVIGATION", true)
            }
        )
    }

    /**
     * With the NewSendEmail toggle, the result comes back under SEND_EMAIL_REQUEST_KEY (see
     * registerResultListeners). Without it, the legacy dialog reports back through
     * onContactSelected, because this fragment is set as its ContactListener.
     */
    private fun openEmail(adDetails: AdDetailsApiModel) {
        if (!isAdded) return
        if (Container.featureToggles.isEnabled(FeatureKey.NewSendEmail)) {
            activity?.supportFragmentManager?.showFragment(
                NavigationFragment.newInstance(
                    SendEmailFragment.newInstance(SEND_EMAIL_REQUEST_KEY, adDetails.ad)
                )
            )
        } else {
            ReplyToAdDialogFragment.newInstance(adDetails.ad).apply {
                setContactListener(this@AdViewFragment)
            }.show(childFragmentManager, ReplyToAdDialogFragment.TAG)
        }
    }

    private fun showPartnerPage(seeMore: String, partnerShopDetails: String) {
        listener?.onShowPartnerPage(seeMore, partnerShopDetails)
    }

    private fun showSimilarAd(position: Int, listingViewModelKey: String) {
        listener?.onShowSimilarAd(position, listingViewModelKey)
    }

    /**
     * Dispatches each one-off action from the view model. Most branches open UI, and the favorite
     * branches also keep the shared FavoriteViewModel and the toolbar in sync.
     */
    private fun handleAction(action: AdViewAction) {
        when (action) {
            is AdViewAction.ReportAdClicked -> sendReportEmail(action.address, action.cleanId, action.subject)
            is AdViewAction.NativeReportAdClicked -> {
                showReportOptions(action.options)
            }
            is AdViewAction.SeeMoreFromPartnerClicked -> showPartnerPage(action.seeMore, action.partnerShopDetails)
            is AdViewAction.SimilarAdClicked -> showSimilarAd(action.position, action.listingViewModelKey)
            is AdViewAction.ShowErrorMessage -> showSnackbar(action.messageResource, action.messageType)
            is AdViewAction.CallClicked -> showCallDialog(action.adDetails, action.phone)
            is AdViewAction.Login -> {
                // Each login reason gets its own request key, so the matching listener in
                // registerResultListeners can resume the right flow after sign-in succeeds.
                when (action.loginAction) {
                    LoginAction.EmailMessage -> openLoginPage(SIGN_IN_EMAIL_REQUEST_KEY)
                    LoginAction.Chat -> openLoginPage(SIGN_IN_CHAT_REQUEST_KEY)
                    LoginAction.ReportAd -> openLoginPage(SIGN_IN_REPORT_AD_REQUEST_KEY)
                    is LoginAction.AddFavorite -> openLoginPage(SIGN_IN_FAVORITE_REQUEST_KEY)
                }
            }
            is AdViewAction.FulfillRequirements -> showAccountFieldsDialog(action.accountFields)
            is AdViewAction.EmailMessageClicked -> openEmail(action.adDetails)
            is AdViewAction.ChatClicked -> openChat(action.adDetails)
            is AdViewAction.Share -> share(action.adDetails, action.type)
            is AdViewAction.FavoriteAdded -> {
                // The activity-scoped FavoriteViewModel gets the id. Its favoriteIdOutput is
                // observed in onViewCreated and forwarded to viewModel.refreshFavoriteState, so
                // other screens sharing that view model see the change too.
                favoriteViewModel.setFavoriteId(action.adId)
                listener?.onFavoriteAd(action.adId)
                showSnackbar(R.string.message_ad_saved, 2)
                toolbarController?.setFavorite(true)
            }
            is AdViewAction.FavoriteRemoved -> {
                // Uses the same path as FavoriteAdded: the id is published, the listener is told,
                // a snackbar is shown and the toolbar heart is cleared.
                favoriteViewModel.setFavoriteId(action.adId)
                listener?.onDeleteFavoriteAd(action.adId)
                showSnackbar(R.string.message_ad_unsaved, 2)
                toolbarController?.setFavorite(false)
            }
            is AdViewAction.RemoveFavoriteDialog -> showRemoveFavoriteDialog()
            is AdViewAction.UpdateFavoriteState -> {
                toolbarController?.setFavorite(action.isFavorite)
            }
            is AdViewAction.RequestFavoriteNotification -> presentFavoriteNotifyUser()
            is AdViewAction.OpenWebView -> {
                // getString needs an attached fragment, so the web view is opened only while
                // added. It is shown without a back-stack entry.
                if (isAdded) {
                    val title = getString(action.titleResource)
                    val rootFragment = WebViewFragment.newInstance(title, action.url)
                    activity?.supportFragmentManager?.showFragment(NavigationFragment.newInstance(rootFragment), tag = "WebViewFragment_TAG", addToBackStack = false)
                }
            }
            is AdViewAction.VerificationFailed -> {
                // A null message falls back to the generic phone-fetch error string, so
                // showErrorDialog always receives text here.
                context?.let { context ->
                    action.message?.let {
                        showErrorDialog(context, action.message)
                    } ?: run { showErrorDialog(context, getString(CommonR.string.message_fetch_phone_error)) }
                }
            }
        }
    }

    /**
     * Buttons are updated first, even while loading. Loading shows the loader and returns before
     * any section or toolbar work, because there is no model to render yet.
     */
    private fun render(state: AdViewState) {
        updateButtons(state)
        val model = when(state) {
            is AdViewState.Loading -> {
                binding.loader.isVisible = true
                return
            }
            is AdViewState.Preview -> {
                binding.loader.isGone = true
                state.adViewUIModel
            }
            is AdViewState.Loaded -> {
                binding.loader.isGone = true
                state.adViewUIModel
            }
        }
        // Tells the shared deep-link view model which deep-link action to expect: OpenMyAd for the
        // user's own ad, otherwise OpenFavoriteAd.
        if (model.isOwnAd()) {
            deepLinkViewModel.expectAction(DeepLinkAction.OpenMyAd::class.java)
        } else {
            deepLinkViewModel.expectAction(DeepLinkAction.OpenFavoriteAd::class.java)
        }
        // The current sections are read from the child fragment manager, not kept in a field, so
        // the diff also works after recreation restores the child fragments. For example, if
        // Gallery and Description exist and the new list is only Description, the diff handles
        // removing Gallery.
        val existingTypes = childFragmentManager.fragments.filterIsInstance<AdViewSectionFragment>().map { it.type }
        val diff = AdViewSectionDiffCalculator.diffSections(existingTypes, state.sectionList, model)
        AdViewSectionViewAdapter.applyDiff(diff, R.id.sections_view, childFragmentManager)
        toolbarController?.setLikeEnabled(state.canToggleFavorite)
        toolbarController?.setFavorite(isFavorite = state.isFavorite)
        // Without a Gallery section the toolbar scroll effect is unbound from the scroll view.
        if (!state.sectionList.contains(AdViewSectionType.Gallery)) {
            toolbarController?.unbind()
        }
    }

    /**
     * Resets every button to enabled with a default visibility, then applies the state. Loading
     * hides the whole contact bar. For other states, for example canCall = false and canMessage =
     * true with messageUsingChat = true, only the chat button shows and the bar stays visible.
     */
    private fun updateButtons(state: AdViewState) {
        binding.contactBar.callButton.isEnabled = true
        binding.contactBar.messageButton.isEnabled = true
        binding.contactBar.messageUsingMessagingButton.isEnabled = true
        binding.contactBar.callButton.visibility = View.VISIBLE
        binding.contactBar.messageButton.visibility = if (state.messageUsingChat) View.GONE else View.VISIBLE
        binding.contactBar.messageUsingMessagingButton.visibility = if (state.messageUsingChat) View.VISIBLE else View.GONE
        if (state is AdViewState.Loading) {
            binding.contactBar.root.visibility = View.GONE
        } else {
            binding.contactBar.callButton.visibility = if (state.canCall) View.VISIBLE else View.GONE
            // Email and chat are mutually exclusive: messageUsingChat picks which one may show
            // when canMessage is true.
            binding.contactBar.messageButton.visibility = if (state.canMessage && state.messageUsingChat.not()) View.VISIBLE else View.GONE
            binding.contactBar.messageUsingMessagingButton.visibility =
                if (state.canMessage && state.messageUsingChat) View.VISIBLE else View.GONE
            // The bar is hidden only when the ad can neither be called nor messaged.
            binding.contactBar.root.visibility = if (state.canCall || state.canMessage) View.VISIBLE else View.GONE
        }
    }

    /**
     * Every listener is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and must be registered again in each onViewCreated. Each sign-in or send-email result first
     * pops the activity back stack to its root to close that flow, then acts only if the success
     * flag is true.
     */
    private fun registerResultListeners() {
        activity?.supportFragmentManager?.setFragmentResultListener(SEND_EMAIL_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackToRoot()
            // A successful send ends like the legacy dialog path, by showing the info modal
            // through onContactSelected.
            if (bundle.getBoolean("SendEmailFragment_SUCCESS_KEY")) {
                onContactSelected()
            }
        }
        activity?.supportFragmentManager?.setFragmentResultListener(SIGN_IN_EMAIL_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackToRoot()
            if (bundle.getBoolean(SIGN_IN_SUCCESS_KEY)) {
                viewModel.onEmailClicked()
            }
        }
        activity?.supportFragmentManager?.setFragmentResultListener(SIGN_IN_CHAT_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackToRoot()
            if (bundle.getBoolean(SIGN_IN_SUCCESS_KEY)) {
                viewModel.onChatClicked()
            }
        }
        activity?.supportFragmentManager?.setFragmentResultListener(SIGN_IN_REPORT_AD_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackToRoot()
            if (bundle.getBoolean(SIGN_IN_SUCCESS_KEY)) {
                // Report options depend on the first locale of the current configuration. The call
                // is skipped without a context.
                context?.let { context ->
                    viewModel.onReportAdClicked(ConfigurationCompat.getLocales(context.resources.configuration)[0])
                }
            }
        }
        activity?.supportFragmentManager?.setFragmentResultListener(SIGN_IN_FAVORITE_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackToRoot()
            if (bundle.getBoolean(SIGN_IN_SUCCESS_KEY)) {
                // After signing in for a favorite, the notify-user prompt is skipped, and the save
                // resumes with the stored debug flag as the notify choice, when the feature flag
                // is already set or the ad cannot be messaged by chat. Otherwise the prompt is
                // shown first.
                if (Configuration.getFeatureEnabled() || viewModel.observableState.value?.canMessage != true || viewModel.observableState.value?.messageUsingChat != true) {
                    viewModel.setNotifyUser(Configuration.getDebugEnabled())
                    viewModel.resumePendingSave()
                } else {
                    presentFavoriteNotifyUser()
                }
            }
        }
        // Reacts only to bundles that contain NOTIFY_USER_KEY. The answer resumes the pending save
        // and is stored in Configuration.
        activity?.supportFragmentManager?.setFragmentResultListener(navigationKeys.favoriteNotifyKey, viewLifecycleOwner) { _, bundle ->
            if (bundle.containsKey("NOTIFY_USER_KEY")) {
                activity?.supportFragmentManager?.popBackStackToRoot()
                val notifyUser = bundle.getBoolean("NOTIFY_USER_KEY")
                viewModel.setNotifyUser(notifyUser)
                viewModel.resumePendingSave()
                // Once set, the feature flag makes the favorite sign-in path above skip the prompt
                // and reuse the stored answer.
                Configuration.setFeatureEnabled(true)
                Configuration.setDebugEnabled(notifyUser)
            }
        }
    }

    private fun setupButtons() {
        with (binding.contactBar) {
            callButton.setModel(
                CJRoundedButtonComponentUIModel(
                    type = CJRoundedButtonComponentType.Secondary,
                    text = getString(CommonR.string.action_call_seller_see_number),
                    icon = R.drawable.ic_phone
                )
            )
            messageButton.setModel(
                CJRoundedButtonComponentUIModel(
                    type = CJRoundedButtonComponentType.Primary,
                    text = getString(R.string.action_send_message),
                    icon = CommonR.drawable.ic_mail
                )
            )
            messageUsingMessagingButton.setModel(
                CJRoundedButtonComponentUIModel(
                    type = CJRoundedButtonComponentType.Primary,
                    text = getString(R.string.action_send_message_using_messaging),
                    icon = R.drawable.ic_chat
                )
            )
        }
    }

    /**
     * getShareContent returns a pair whose two parts are passed in order to the share intent
     * builders. Nothing happens without an activity.
     */
    private fun share(adDetails: AdDetailsApiModel, type: AdViewShareType) {
        activity?.let { activity ->
            val pair = ConfigContainer.getConfig().getShareContent(activity, adDetails.ad)
            when (type) {
                AdViewShareType.WhatsApp -> startActivity(AppIntentsCreator.createWhatsAppShareIntent(pair.first, pair.second))
                AdViewShareType.Facebook -> TODO()
                AdViewShareType.Twitter -> TODO()
                AdViewShareType.NativeShare -> startActivity(IntentsCreator.createShareAdIntent(activity, pair.first, pair.second))
            }
        }
    }

    private fun showErrorDialog(
        context: Context,
        message: String?
    ) {
        // A non-null message gives a titled alert with TRY_AGAIN_REQUEST_KEY; a null message uses
        // the stock try-again alert. The dialog goes on the parent fragment manager.
        val dialog = message?.let { errorMessage ->
            CJAlertComponent.newInstance(
                requestKey = TRY_AGAIN_REQUEST_KEY,
                title = getString(R.string.phone_verification_code_error_dialog_title),
                message = errorMessage,
                positiveButton = getString(CoreR.string.cj_alert_positive_button_text)
            )
        } ?: CJAlertComponent.createTryAgainAlert(context)
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Shown only while resumed. The dialog cannot be cancelled, so the user must choose OK or
     * Cancel.
     */
    private fun showAccountFieldsDialog(accountFields: Array<String>) {
        if (isResumed) {
            context?.let { context ->
                val dialog = InfoDialogFragment.newInstance(
                    context.getString(R.string.dialog_additional_information_title),
                    context.getString(R.string.dialog_additional_information_mc),
                    3
                )
                dialog.setOkLabel(R.string.button_ok)
                dialog.setCancelLabel(R.string.button_cancel)
                dialog.isCancelable = false
                // OK opens account editing inside a NavigationFragment tagged
                // EDIT_ACCOUNT_FRAGMENT_TAG, which is the tag reconnectListeners uses to set this
                // fragment as listener again.
                dialog.setOkListener {
                    dialog.dismiss()
                    val fragment = EditAccountFragment.newInstance()
                    fragment.setListener(this)
                    val navigationFragment = NavigationFragment.newInstance(fragment, false)
                    activity?.supportFragmentManager?.showFragment(navigationFragment, tag = EDIT_ACCOUNT_FRAGMENT_TAG)
                }
                dialog.setCancelListener {
                    dialog.dismiss()
                }
                dialog.show(childFragmentManager, dialog.tag)
            }
        }
    }

    private fun showRemoveFavoriteDialog() {
        if (isResumed) {
            // Only a yes answer calls unsaveAd; a no answer does nothing.
            QuestionDialog.newInstance(R.string.dialog_title_saved_ad_remove, R.string.dialog_message_saved_ad_remove, object : QuestionDialog.OnAnswerListener {
                override fun onYes() {
                    viewModel.unsaveAd()
                }

                override fun onNo() {}
            }).show(childFragmentManager, QuestionDialog.TAG)
        }
    }

    private fun showSnackbar(messageResource: Int, messageType: Int) {
        // The snackbar is dropped when the fragment is not resumed or has no activity.
        if (isResumed) {
            activity?.let {
                Snacks.show(it, messageResource, messageType)
            }
        }
    }

    /**
     * With NewLoginView, SignInFragment posts its result under requestKey to the listeners in
     * registerResultListeners. The legacy activity gets no request key, so the flow resumes
     * through onResume instead.
     */
    private fun openLoginPage(requestKey: String) {
        if (Container.featureToggles.isEnabled(FeatureKey.NewLoginView)) {
            parentFragmentManager.showFragment(NavigationFragment.newInstance(SignInFragment.newInstance(requestKey), false), tag = SIGN_IN_FRAGMENT_TAG)
        } else {
            activityResultLauncher.launch(SignInActivity.createIntent(activity, false))
        }
    }

    /**
     * NotifyUserFragment posts the answer under this instance's favoriteNotifyKey. It is shown
     * with fades and no back-stack entry, and the result listener pops back to root.
     */
    private fun presentFavoriteNotifyUser() {
        val title = getString(R.string.notify_user_favorite_title)
        val description = getString(R.string.notify_user_favorite_description)
        val question = getString(R.string.notify_user_favorite_message)
        val button = CJButtonComponentUIModel(CJButtonComponentType.Primary, getString(R.string.notify_user_favorite_button), null)
        // Without a context, the large-screen flag falls back to false.
        val fragment = NotifyUserFragment.newInstance(CJNotifyUserComponentUIModel(title, description, question, button, context?.isLargeScreen() ?: false), navigationKeys.favoriteNotifyKey)
        activity?.supportFragmentManager?.showFragment(fragment, addToBackStack = false, enterAnim = CommonR.anim.fade_in, exitAnim = CommonR.anim.fade_out)
    }

    /**
     * Shown after a contact was made. The strings are added only if InfoModalFragment.newInstance
     * already set an arguments bundle. The modal is put on the back stack with a tag, so
     * reconnectListeners can find it.
     */
    override fun onContactSelected() {
        context?.let { context ->
            val fragment = InfoModalFragment.newInstance()
            fragment.setListener(this)
            fragment.arguments?.apply {
                putString("TITLE", context.getString(R.string.info_modal_title))
                putString("MESSAGE", context.getString(R.string.info_modal_message))
                putString("BUTTON", context.getString(R.string.info_modal_button))
            }
            activity?.supportFragmentManager?.showFragment(fragment, CommonR.id.root_frame, INFO_MODAL_FRAGMENT_TAG, addToBackStack = true)
        }
    }

    override fun onChanged(value: AdViewState) {
        // State can arrive while the fragment is detached, so render, which reads resources and
        // child fragments, runs only while added.
        if (isAdded) render(value)
    }

    override fun onShareClicked() {
        viewModel.share(AdViewShareType.NativeShare)
    }

    override fun onButtonClicked() {
        // Pops the top entry of the activity back stack, such as the info modal added in
        // onContactSelected.
        if (isAdded) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun getScrollRange(): Int? {
        // A fixed value; it does not depend on content size.
        return 500
    }

    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        // The back stack is popped whether or not the account was updated.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onLikeClicked() {
        viewModel.onFavoriteClicked()
    }

    /**
     * Any exception while reading the parcelable is logged and treated like a missing model, so a
     * bad argument leads to the Empty input type and not a crash.
     */
    private fun parseInputType(arguments: Bundle?): AdViewInputType {
        val uiModel = try {
            arguments?.getParcelable<AdViewUIModel>(AD_PREVIEW_KEY)
        } catch (e: Exception) {
            Container.logger.log(e)
            null
        }
        return if (uiModel != null) {
            AdViewInputType.UIModel(uiModel)
        } else {
            AdViewInputType.Empty
        }
    }

    companion object {
        private const val AD_PREVIEW_KEY = "AdViewSectionFragment_ARG_AD_KEY"
        private const val SEND_EMAIL_REQUEST_KEY = "AdViewFragment_SEND_EMAIL_REQUEST_KEY"

        private const val SIGN_IN_EMAIL_REQUEST_KEY = "AdViewFragment_SIGN_IN_EMAIL_REQUEST_KEY"
        private const val SIGN_IN_CHAT_REQUEST_KEY = "AdViewFragment_SIGN_IN_CHAT_REQUEST_KEY"
        private const val SIGN_IN_REPORT_AD_REQUEST_KEY = "AdViewFragment_SIGN_IN_REPORT_AD_REQUEST_KEY"
        private const val SIGN_IN_FAVORITE_REQUEST_KEY = "AdViewFragment_SIGN_IN_FAVORITE_REQUEST_KEY"

        private const val INFO_MODAL_FRAGMENT_TAG = "InfoModalFragment_TAG"
        private const val AD_VIEW_FRAGMENT_IS_MODAL_EXTRA = "AdViewFragment_IS_MODAL_KEY"
        private const val AD_VIEW_FRAGMENT_INSTANCE_UUID_EXTRA = "AdViewFragment_INSTANCE_UUID_KEY"
        private const val EDIT_ACCOUNT_FRAGMENT_TAG = "EDIT_ACCOUNT_FRAGMENT_TAG"
        private const val SIGN_IN_SUCCESS_KEY = "SignInFragment_LOGIN_SUCCESS"
        private const val SIGN_IN_FRAGMENT_TAG = "SIGN_IN_FRAGMENT_TAG"
        private const val TRY_AGAIN_REQUEST_KEY = "CJAlertComponent_REQUEST_KEY"

        /**
         * The model is only put into the arguments when uiModel is non-null. Without it the input
         * type is Empty.
         */
        fun newInstance(uiModel: AdViewUIModel?, isModal: Boolean = false) = AdViewFragment().apply {
            arguments = Bundle().also {
                uiModel?.let { model -> it.putParcelable(AD_PREVIEW_KEY, model) }
                it.putBoolean(AD_VIEW_FRAGMENT_IS_MODAL_EXTRA, isModal)
                // A fresh UUID for each newInstance call, which makes navigationKeys unique per
                // fragment.
                it.putString(AD_VIEW_FRAGMENT_INSTANCE_UUID_EXTRA, RandomUUID.generate())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AdViewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive while the fragment object
        // lives on, for example on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the legacy SignInActivity.
        viewModel.resumeAfterLogin()
    }

    /**
     * setupButtons must run before the first state arrives. The observers use viewLifecycleOwner,
     * so they end with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        viewModel.observableState.observe(viewLifecycleOwner, this)
        viewModel.observableActions.observeAction(viewLifecycleOwner) { handleAction(it) }
        favoriteViewModel.favoriteIdOutput.observe(viewLifecycleOwner) { favoriteId -> viewModel.refreshFavoriteState(favoriteId) }
        // Loads only on a fresh start or when the view model has no state yet. After recreation
        // with state kept, the LiveData sends the last state again instead. updateButtons(Loading)
        // hides the contact bar until the first state.
        if (savedInstanceState == null || viewModel.observableState.value == null) {
            updateButtons(AdViewState.Loading)
            viewModel.load()
        }
        binding.contactBar.callButton.setOnClickListener { viewModel.onCallClicked() }
        binding.contactBar.messageButton.setOnClickListener { viewModel.onEmailClicked() }
        binding.contactBar.messageUsingMessagingButton.setOnClickListener { viewModel.onChatClicked() }
        // Needs viewLifecycleOwner, which exists only from this point on.
        registerResultListeners()
    }

    override fun provideNavigationView(context: Context): NavigationView {
        val superNavigationView = super.provideNavigationView(context)
        // A modal view gets a close icon and a non-modal view gets a back handler; both end in
        // listener.onCloseAdDetail.
        if (isModal) {
            superNavigationView.setNavigationIcon(CoreR.drawable.ic_close)
            superNavigationView.setNavigationOnClickListener { _ -> listener?.onCloseAdDetail() }
        } else {
            superNavigationView.setOnBackClickListener { listener?.onCloseAdDetail() }
        }
        // Uses binding.scrollView, so the view must already be inflated when this runs. The
        // controller reports favorite and share clicks back through this fragment as its listener
        // and data source.
        toolbarController = AdViewToolbarController(superNavigationView, this, this).also {
            it.bind(binding.scrollView)
        }
        edgesForExtendedLayout.set(1, true)
        return superNavigationView
    }

    /**
     * Listeners set through setters are not kept when fragments are recreated, so this finds the
     * surviving reply dialog, info modal and account editor by tag and sets this fragment as their
     * listener again.
     */
    override fun reconnectListeners() {
        childFragmentManager.findFragmentByTag(ReplyToAdDialogFragment.TAG)?.let { fragment ->
            (fragment as? ReplyToAdDialogFragment)?.setContactListener(this)
        }
        activity?.supportFragmentManager?.findFragmentByTag(INFO_MODAL_FRAGMENT_TAG)?.childFragmentManager?.fragments?.firstOrNull()?.let { extraFragment ->
            (extraFragment as? InfoModalFragment)?.setListener(this)
        }
        // Walks from the tagged NavigationFragment to its first child, then to that child's
        // rootFragment. The listener is set only when every cast along the way succeeds.
        activity?.supportFragmentManager?.findFragmentByTag(EDIT_ACCOUNT_FRAGMENT_TAG)
            ?.childFragmentManager?.fragments?.firstOrNull()?.let { fragment ->
                (fragment as? NavigationFragment)?.rootFragment?.let { rootFragment ->
                    (rootFragment as? EditAccountFragment)?.setListener(this)
                }
            }
        // Lets the report navigator restore its own fragments as well.
        reportNavigator?.restoreFragments()
    }
}
