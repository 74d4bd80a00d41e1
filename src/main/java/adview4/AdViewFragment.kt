/*
 * Shows one ad's detail screen, built from the ad model, credit info, modal flag and instance UUID
 * that newInstance writes into the arguments. Clicks and lifecycle calls go to AdViewViewModel,
 * which answers on two channels: uiState, a SectionsState that bindState turns into section child
 * fragments, loader, toolbar and bottom-bar state, and actionEvents, one-shot actions that
 * handleAction turns into dialogs, navigation, sign-in, sharing and reporting. Flows that open
 * another screen on the activity's fragment manager report back through fragment results keyed by
 * requestKeys. Those listeners are tied to the view lifecycle and re-registered in every
 * onViewCreated. The toolbar controller exists only after provideNavigationView has run, so later
 * code reaches it through a nullable field.
 */
package adview4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.ConfigurationCompat
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.legacy.models.AccountState
import app.adlist.AdDetailListener
import adview.sections.SectionDiffer
import adview.sections.SectionDiffApplier as SectionsDiffApplier
import adview.sections.AdViewFragment as SectionsFragment
import app.adview.sections.JaldaDorType
import app.adview2.AdViewState
import app.adview2.SectionsState
import alert.AlertDialogFragment
import app.zalroren.ZalroRenFragment
import app.bootstrap.popTopMost
import app.bootstrap.showFragment
import app.dialog.ContactChoiceDialog
import app.dialog.InfoDialogFragment
import app.dialog.QuestionDialogFragment
import app.dialog.ResultCallback
import app.messaging.ui.isDarkMode
import pt.soldatro.common.extensions.weakOf
import app.flags.FavoriteNotificationPreferences
import app.flags.FeatureToggle
import app.flags.IdGenerator
import pt.soldatro.global.core.models.NavigationKey
import app.services2.AppServices
import app.config.EnvironmentHolder
import app.ui.ButtonType
import app.ui.binding.AdViewFragmentBinding
import pt.soldatro.soldatro.account.edit.EditAccountListener
import app.ui.roundedbutton.ButtonType as RoundedButtonType
import app.ui2.BackToolbar
import app.viewstate.AdViewModel
import app.whatsapp.WhatsAppShare
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.infomodal.InfoModalListener
import infomodal.InfoModalFragment
import pt.soldatro.messaging.MessagingUI
import notifyuser.NotifyUserDialogFragment
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.core.models.ModelPhoneNumber
import pt.soldatro.core.models.ModelReport
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.model.LoginAction
import pt.soldatro.soldatro.adview.AdViewToolbarControllerListener
import pt.soldatro.soldatro.adview.AdViewToolbarScrollEffectDataSource
import pt.soldatro.soldatro.adview.sections.share.AdViewShareType
import pt.soldatro.soldatro.base.BaseFragment
import app.messaging.ui.FunctionObserver
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.sendemail.SendEmailFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.soldatro.webview.WebViewFragment
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel as CJButtonUI
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentUIModel as CJRoundedUI
import app.report2.ReportFlowCoordinator
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR

/**
 * Implements its own observer and listener interfaces so that one instance can serve several
 * roles. onChanged receives uiState, and AdViewToolbarController gets this fragment twice, as
 * click listener and as scroll data source. onComplete is the ResultCallback used by the legacy
 * email dialog and the new send-email flow. onButtonClicked closes the info modal, and
 * onAccountUpdated closes the edit-account screen.
 */
class AdViewFragment :
  BaseFragment(),
  Observer<SectionsState>,
  AdViewToolbarControllerListener,
  ResultCallback,
  InfoModalListener,
  AdViewToolbarScrollEffectDataSource,
  EditAccountListener {
  /**
   * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
   * window, so any code that reads it has to run while the view exists.
   */
  private var _binding: AdViewFragmentBinding? = null
  private val binding: AdViewFragmentBinding
    get() = _binding!!

  /**
   * Scoped to this fragment. Reading it for the first time also forces adArgs and brineDex to be
   * read from the arguments for the factory.
   */
  private val viewModel: AdViewViewModel by viewModels {
    AdViewViewModel.Factory(adArgs, brineDex)
  }

  /**
   * Activity-scoped, so every ad view in the same activity shares this instance. The favourite
   * actions call requestPhones with the ad id, and onViewCreated feeds the ids that getPhones2
   * emits back into viewModel.onFavoriteStateChanged.
   */
  private val favoriteViewModel: AdViewModel by activityViewModels()

  /**
   * Activity-scoped. bindState tells it which deep-link action to expect next, based on whether
   * the ad shown belongs to the user.
   */
  private val deeplinkViewModel: DeepLinkViewModel by activityViewModels {
    DeepLinkViewModel.Factory(getString(R.string.deeplink_general_app_host), this)
  }
  /**
   * Falls back to AdViewState.Idle when there are no arguments or the parcel cannot be read. See
   * adArgsFrom.
   */
  private val adArgs: AdViewState by lazy { adArgsFrom(arguments) }
  /**
   * Null when the key is missing or holds a different type. The value goes only to the view model
   * factory.
   */
  private val brineDex: ModelBrineDex? by lazy {
    arguments?.getParcelable(CREDIT_INFO_KEY) as? ModelBrineDex
  }
  /**
   * A lazy delegate caches its first result, even null. If this is first read while detached or
   * with Idle args, reporting stays unavailable for the fragment's lifetime.
   */
  private val reportAdNavigator: ReportFlowCoordinator? by lazy {
    val host = activity ?: return@lazy null
    val args = (adArgs as? AdViewState.Loaded) ?: return@lazy null
    ReportFlowCoordinator(
      host,
      host.supportFragmentManager,
      args.uiModel.ad.ad.adId.orEmpty(),
    )
  }
  /**
   * Chooses the toolbar behaviour in provideNavigationView: a close icon in modal mode, the back
   * handler otherwise. Missing arguments count as not modal.
   */
  private val isModalMode: Boolean by lazy {
    arguments?.getBoolean(IS_MODAL_KEY, false) ?: false
  }
  /**
   * Throws when the arguments carry no UUID. newInstance always writes the UUID, so any path that
   * reaches requestKeys needs an instance built through newInstance.
   */
  private val instanceUuid: String by lazy {
    requireNotNull(arguments?.getString(INSTANCE_UUID_KEY))
  }
  /**
   * The result keys (the favourite notify-user prompt, the send-email screen, the sign-ins, the
   * note section's note screen) are
   * scoped to this instance's UUID. The listeners sit on the activity's fragment manager, shared by
   * every ad view (the pager keeps the neighbouring pages), so each instance only hears its own.
   */
  internal val requestKeys: RequestKeys by lazy { RequestKeys(instanceUuid) }

  // Listeners
  private var detailListener: AdDetailListener? by weakOf()

  fun setListener(listener: AdDetailListener?) {
    this.detailListener = listener
  }

  /**
   * Registered as a property initializer because activity-result registration has to happen before
   * the fragment is created. The callback ignores the result. Only the legacy sign-in path in
   * openLoginPage launches it.
   */
  private val activityResultLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
  ) {}

  /**
   * Null until provideNavigationView builds it. Safe calls let actions or states that arrive
   * earlier skip the toolbar instead of failing.
   */
  private var toolbarController: AdViewToolbarController? = null

  /**
   * Does nothing when reportAdNavigator could not be built, for example when the arguments gave
   * Idle.
   */
  private fun sendNativeReport(reportOptions: List<ModelReport>) {
    reportAdNavigator?.showReportOptions(reportOptions)
  }

  /**
   * Fills the email subject from cleanId and reportSubject, then wraps the intent in a chooser.
   * When the fragment is detached, context is null and nothing starts.
   */
  private fun sendEmailReport(
    reportEmail: String,
    cleanId: String,
    reportSubject: String,
  ) {
    context?.let { context ->
      startActivity(
        Intent.createChooser(
          IntentsCreator.createEmailIntent(
            reportEmail,
            context.resources.getString(
              R.string.title_report_ad_email,
              cleanId,
              reportSubject,
            ),
            context.resources.getString(R.string.message_report_ad_email),
          ),
          context.resources.getString(R.string.title_report_ad_picker),
        ),
      )
    }
  }

  /**
   * The view parameter is unused. The outcome of the click comes back through actionEvents and
   * handleAction rather than as a return value.
   */
  private fun onCallButtonClick(view: View) {
    viewModel.onCallClicked()
  }

  private fun onMessageButtonClick(view: View) {
    viewModel.onEmailClicked()
  }

  private fun onMessagingButtonClick(view: View) {
    viewModel.onChatClicked()
  }

  private fun showCallDialog(
    adDetails: AdDetailsApiModel,
    phone: ModelPhoneNumber,
  ) {
    // A dialog committed after the host has saved its state throws. The check drops the request
    // while the fragment is not resumed.
    if (isResumed) {
      val dialog = ContactChoiceDialog.newInstance(
        adDetails,
        phone.label,
        phone.value,
        phone.sms,
        phone.caption,
      )

      dialog.show(childFragmentManager, "dialog")
    }
  }

  /**
   * requireActivity throws when the fragment is detached. The extra is added under its key on top
   * of whatever the messaging intent already carries.
   */
  private fun openChat(adDetails: AdDetailsApiModel) {
    startActivity(
      MessagingUI.instance
        .createConversationIntent(requireActivity(), adDetails.ad)
        .apply {
          putExtra("SHOULD_POP_ON_AD_NAVIGATION", true)
        },
    )
  }

  private fun sendEmailMessage(adDetails: AdDetailsApiModel) {
    // A detached fragment has no managers to show either screen on, so the request is ignored.
    if (isAdded) {
      val isNewSendEmailFlag = AppServices.features.isEnabled(
        FeatureToggle.NewSendEmail,
      )

      // The new flow reports back through requestKeys.sendEmailKey, handled in onSendEmailResult.
      // The legacy dialog calls this fragment directly as its listener.
      if (isNewSendEmailFlag) {
        val fragment = SendEmailFragment.newInstance(
          requestKeys.sendEmailKey,
          adDetails.ad,
        )
        activity?.supportFragmentManager?.showFragment(
          fragment = NavigationFragment.newInstance(fragment),
        )
      } else {
        val fragment = ZalroRenFragment.newInstance(adDetails.ad).apply {
          setListener(this@AdViewFragment)
        }

        fragment.show(childFragmentManager, ZalroRenFragment.TAG12)
      }
    }
  }

  private fun notifyShowPartnerPage(
    sellerId: String,
    title: String,
  ) {
    detailListener?.onShowPartnerPage(sellerId, title)
  }

  private fun notifyShowSimilarAd(
    categoryId: Int,
    title: String,
  ) {
    detailListener?.onShowSimilarAd(categoryId, title)
  }

  /**
   * Handles one consumed action event. Action types not listed fall through to the empty else
   * branch.
   */
  private fun handleAction(action: AdViewAction) {
    when (action) {
      is AdViewAction.ReportAdClicked -> {
        sendEmailReport(action.address, action.cleanId, action.subject)
      }
      is AdViewAction.NativeReportAdClicked -> {
        sendNativeReport(action.reportOptions)
      }
      is AdViewAction.SeeMoreFromPartnerClicked -> {
        // Passes the action's fields positionally: seeMore becomes sellerId and partnerShopDetails
        // becomes title.
        notifyShowPartnerPage(action.seeMore, action.partnerShopDetails)
      }
      is AdViewAction.SimilarAdClicked -> {
        // Passes position as categoryId and listingViewModelKey as title.
        notifyShowSimilarAd(action.position, action.listingViewModelKey)
      }
      is AdViewAction.ShowErrorMessage -> {
        showSnack(action.messageResource, action.messageType)
      }
      is AdViewAction.CallClicked -> {
        showCallDialog(action.adDetails, action.phone)
      }
      is AdViewAction.Login -> {
        // Each login reason uses its own request key, so the matching result handler can resume
        // that action after sign-in. For example, ReportAd resumes through onReportAdSignInResult.
        when (action.loginAction) {
          LoginAction.EmailMessage -> openLoginPage(requestKeys.signInEmailKey)
          LoginAction.Chat -> openLoginPage(requestKeys.signInChatKey)
          LoginAction.ReportAd -> openLoginPage(requestKeys.signInReportAdKey)
          is LoginAction.AddFavorite -> openLoginPage(requestKeys.signInFavoriteKey)
        }
      }
      is AdViewAction.FulfillRequirements -> {
        showAdditionalInfoDialog(action.accountFields)
      }
      is AdViewAction.EmailMessageClicked -> {
        sendEmailMessage(action.adDetails)
      }
      is AdViewAction.ChatClicked -> {
        openChat(action.adDetails)
      }
      is AdViewAction.Share -> {
        shareAd(action.adDetails, action.type)
      }
      is AdViewAction.FavoriteAdded -> {
        // Sends the ad id to the shared favourite view model, whose getPhones2 stream is observed
        // in onViewCreated. Then it informs the host listener, shows a confirmation and marks the
        // toolbar heart.
        favoriteViewModel.requestPhones(action.adCleanId)
        detailListener?.onFavoriteAd(action.adCleanId)
        showSnack(
          R.string.message_ad_saved,
          2,
        )
        toolbarController?.setLiked(true)
      }
      is AdViewAction.FavoriteRemoved -> {
        // Mirrors FavoriteAdded, with the removal callback, the removal message and the heart
        // cleared.
        favoriteViewModel.requestPhones(action.adCleanId)
        detailListener?.onDeleteFavoriteAd(action.adCleanId)
        showSnack(
          R.string.message_ad_unsaved,
          2,
        )
        toolbarController?.setLiked(false)
      }
      is AdViewAction.RemoveFavoriteDialog -> {
        showRemoveFavoriteDialog()
      }
      is AdViewAction.UpdateFavoriteState -> {
        toolbarController?.setLiked(action.favorite)
      }
      is AdViewAction.RequestFavoriteNotification -> {
        presentFavoriteNotifyUser()
      }
      is AdViewAction.OpenWebView -> {
        // The web page is shown on the activity's manager, outside the back stack, under a fixed
        // tag.
        if (isAdded) {
          val fragment = WebViewFragment.newInstance(
            getString(action.pageTitle),
            action.url,
          )

          activity?.supportFragmentManager?.showFragment(
            fragment = NavigationFragment.newInstance(fragment),
            tag = "WebViewFragment_TAG",
            addToBackStack = false,
          )
        }
      }
      is AdViewAction.VerificationFailed -> {
        // Returns from handleAction when detached, because the alert needs a context.
        val context = context ?: return

        // The reason from the action is preferred. Without one, a generic phone-fetch error
        // message is shown.
        if (action.reason != null) {
          showAlert(context, action.reason)
        } else {
          showAlert(context, getString(CommonR.string.message_fetch_phone_error))
        }
      }
      else -> {}
    }
  }

  /**
   * updateBottomBar runs first so the bar is correct even for EmptyState. That state shows the
   * loader and returns before any section is diffed.
   */
  private fun bindState(state: SectionsState) {
    updateBottomBar(state)
    // The when covers all three states as an expression. The return inside the EmptyState branch
    // leaves bindState entirely, not just the when.
    val adViewModel =
      when (state) {
        is SectionsState.EmptyState -> {
          binding.loader.visibility = View.VISIBLE
          return
        }
        is SectionsState.PreviewState -> {
          binding.loader.visibility = View.GONE
          state.adViewModel
        }
        is SectionsState.PartnerState -> {
          binding.loader.visibility = View.GONE
          state.adViewModel
        }
      }

    // The user's own ad expects OpenMyAd, and any other ad expects OpenFavoriteAd.
    if (adViewModel.isMyAd) {
      deeplinkViewModel.expectAction(DeepLinkAction.OpenMyAd::class.java)
    } else {
      deeplinkViewModel.expectAction(DeepLinkAction.OpenFavoriteAd::class.java)
    }

    // The section types now mounted are collected from the child fragments. SectionDiffer compares
    // them with the wanted list, and the applier adds or removes fragments in the sections
    // container.
    val current = childFragmentManager
      .fragments
      .filterIsInstance<SectionsFragment>()
      .map { it.type }

    val diff = SectionDiffer.diff(current, state.sections, adViewModel)

    SectionsDiffApplier.applyDiff(diff, R.id.sections_view, childFragmentManager)

    // The like button is enabled only for the main state, and its liked mark follows
    // isHeaderShown. When the wanted sections have no Photos section, the controller is detached.
    toolbarController?.setLikeEnabled(state.isMain)
    toolbarController?.setLiked(state.isHeaderShown)
    if (!state.sections.contains(JaldaDorType.Photos)) {
      toolbarController?.detach()
    }
  }

  /**
   * Defaults are reset on every call, then overridden, so no earlier state leaks through.
   * isExpanded (the ad takes messages through the messaging centre) picks which message button
   * shows. Both are never visible together.
   */
  private fun updateBottomBar(state: SectionsState) {
    with(binding.bottomBarButtons) {
      callButton.isEnabled = true
      messageButton.isEnabled = true
      messageUsingMessagingButton.isEnabled = true
      callButton.isVisible = true
      messageButton.isVisible = !state.isExpanded
      messageUsingMessagingButton.isVisible = state.isExpanded

      // Example: with isFooterShown false, isCreditVisible true and isExpanded true, the call
      // button is hidden, the messaging button shows, the plain message button is hidden, and the
      // bar stays visible.
      if (state is SectionsState.EmptyState) {
        root.isVisible = false
      } else {
        callButton.isVisible = state.isFooterShown
        messageButton.isVisible = state.isCreditVisible && !state.isExpanded
        messageUsingMessagingButton.isVisible =
          state.isCreditVisible && state.isExpanded
        root.isVisible = state.isFooterShown || state.isCreditVisible
      }
    }
  }

  /**
   * Registered on the activity's manager, which the sign-in, send-email and notify screens share.
   * Each listener is bound to viewLifecycleOwner, so it is removed with the view and set again on
   * the next onViewCreated. Setting a listener for a key replaces any earlier one for that key on
   * the same manager.
   */
  private fun registerResultListeners() {
    activity?.supportFragmentManager?.setFragmentResultListener(
      requestKeys.sendEmailKey,
      viewLifecycleOwner,
    ) { _, result -> onSendEmailResult(result) }

    activity?.supportFragmentManager?.setFragmentResultListener(
      requestKeys.signInEmailKey,
      viewLifecycleOwner,
    ) { _, result -> onEmailSignInResult(result) }

    activity?.supportFragmentManager?.setFragmentResultListener(
      requestKeys.signInChatKey,
      viewLifecycleOwner,
    ) { _, result -> onChatSignInResult(result) }

    activity?.supportFragmentManager?.setFragmentResultListener(
      requestKeys.signInReportAdKey,
      viewLifecycleOwner,
    ) { _, result -> onReportAdSignInResult(result) }

    activity?.supportFragmentManager?.setFragmentResultListener(
      requestKeys.signInFavoriteKey,
      viewLifecycleOwner,
    ) { _, result -> onFavoriteSignInResult(result) }

    activity?.supportFragmentManager?.setFragmentResultListener(
      requestKeys.favoriteNotifyKey,
      viewLifecycleOwner,
    ) { _, result -> onNotifyUserResult(result) }
  }

  /**
   * Removes the send-email screen first, then shows the confirmation modal through onComplete only
   * when the flag reports success.
   */
  private fun onSendEmailResult(result: Bundle) {
    activity?.supportFragmentManager?.popTopMost()
    if (result.getBoolean("SendEmailFragment_SUCCESS_KEY")) {
      onComplete()
    }
  }

  /**
   * The sign-in form answers while its loading screen is still on top, so its pop is queued: an
   * immediate one took the loading screen off and left the form.
   */
  private fun onEmailSignInResult(result: Bundle) {
    activity?.supportFragmentManager?.popBackStack()
    if (result.getBoolean("SignInFragment_LOGIN_SUCCESS")) {
      whenAccountLoaded { viewModel.onEmailClicked() }
    }
  }

  /**
   * Same order as the email case: the pop is queued, and the chat click is replayed once the
   * account has loaded.
   */
  private fun onChatSignInResult(result: Bundle) {
    activity?.supportFragmentManager?.popBackStack()
    if (result.getBoolean("SignInFragment_LOGIN_SUCCESS")) {
      whenAccountLoaded { viewModel.onChatClicked() }
    }
  }

  /**
   * The report call gets the first locale of the current configuration. It is skipped if the
   * fragment has lost its context by the time the account loads.
   */
  private fun onReportAdSignInResult(result: Bundle) {
    activity?.supportFragmentManager?.popBackStack()
    if (result.getBoolean("SignInFragment_LOGIN_SUCCESS")) {
      whenAccountLoaded {
        context?.let { context ->
          viewModel.onReportAdClicked(
            ConfigurationCompat.getLocales(context.resources.configuration).get(0),
          )
        }
      }
    }
  }

  /**
   * Saving a favourite after sign-in takes one of two paths. If the notification question is still
   * unanswered and the state is main with credit visible, the prompt is shown instead, and
   * onNotifyUserResult later does the save. Otherwise the stored answer is applied and the ad is
   * saved.
   */
  private fun onFavoriteSignInResult(result: Bundle) {
    activity?.supportFragmentManager?.popBackStack()
    if (result.getBoolean("SignInFragment_LOGIN_SUCCESS")) whenAccountLoaded {
      val preferences = FavoriteNotificationPreferences
      // Ask about favourite notifications first when the user has not answered yet
      if (!preferences.isAnswered &&
        viewModel.uiState.value?.isCreditVisible == true &&
        viewModel.uiState.value?.isMain == true
      ) {
        presentFavoriteNotifyUser()
        return@whenAccountLoaded
      }
      viewModel.setFavoriteNotificationEnabled(preferences.isNotificationEnabled)
      viewModel.saveAdIfNeeded()
    }
  }

  /**
   * Bundles without the key are ignored. Storing isAnswered means onFavoriteSignInResult does not
   * show the prompt again, and the stored choice is applied next time.
   */
  private fun onNotifyUserResult(result: Bundle) {
    if (result.containsKey("NOTIFY_USER_KEY")) {
      activity?.supportFragmentManager?.popTopMost()
      val notify = result.getBoolean("NOTIFY_USER_KEY")
      viewModel.setFavoriteNotificationEnabled(notify)
      viewModel.saveAdIfNeeded()
      val preferences = FavoriteNotificationPreferences
      preferences.isAnswered = true
      preferences.isNotificationEnabled = notify
    }
  }

  /**
   * The sign-in form answers once the legacy locator's account manager has signed in; app.cache2's,
   * which the view model reads, signs in with the same credentials and loads the account a moment
   * later. The action the sign-in was for waits for that account.
   */
  private fun whenAccountLoaded(action: () -> Unit) {
    // Runs in the view's lifecycle scope. If the view is destroyed before the account loads, the
    // wait is cancelled and the action does not run.
    viewLifecycleOwner.lifecycleScope.launch {
      app.cache2.ServiceLocator.getUserSession().accountState.asFlow().first { it is AccountState.Loaded }
      action()
    }
  }

  /**
   * The new flow wraps SignInFragment, carrying the given request key, in a navigation container
   * on the parent manager. The legacy flow starts SignInActivity, whose result is ignored.
   */
  private fun openLoginPage(requestKey: String) {
    val isNewLoginEnabled = AppServices.features.isEnabled(FeatureToggle.NewLoginView)

    if (isNewLoginEnabled) {
      val signInFragment = SignInFragment.newInstance(requestKey)

      val container = NavigationFragment.newInstance(signInFragment, false)
      parentFragmentManager.showFragment(
        fragment = container,
        tag = "SIGN_IN_FRAGMENT_TAG",
      )
    } else {
      activityResultLauncher.launch(SignInActivity.createIntent(activity, false))
    }
  }

  /**
   * The prompt posts its answer under favoriteNotifyKey, and onNotifyUserResult pops it. It is
   * shown without a back-stack entry and fades in and out. When detached, dark mode is taken as
   * false.
   */
  private fun presentFavoriteNotifyUser() {
    val fragment = NotifyUserDialogFragment.newInstance(
      CJNotifyUserComponentUIModel(
        getString(R.string.notify_user_favorite_title),
        getString(R.string.notify_user_favorite_description),
        getString(R.string.notify_user_favorite_message),
        CJButtonUI(
          ButtonType.Primary,
          getString(
            R.string.notify_user_favorite_button,
          ),
          null,
        ),
        context?.isDarkMode ?: false,
      ),
      requestKeys.favoriteNotifyKey,
    )

    activity?.supportFragmentManager?.showFragment(
      fragment = fragment,
      addToBackStack = false,
      enterAnim = CommonR.anim.fade_in,
      exitAnim = CommonR.anim.fade_out,
    )
  }

  private fun showAlert(
    context: Context,
    message: String?,
  ) {
    // When AlertDialogFragment.create returns null, the generic try-again alert is used instead.
    val alert =
      if (message != null) {
        val title = getString(R.string.phone_verification_code_error_dialog_title)
        AlertDialogFragment.create(
          "CJAlertComponent_REQUEST_KEY",
          title,
          message,
          getString(CoreR.string.cj_alert_positive_button_text),
        )
          ?: AlertDialogFragment.createTryAgainAlert(context)
      } else {
        AlertDialogFragment.createTryAgainAlert(context)
      }

    alert.show(parentFragmentManager, null)
  }

  /**
   * Binds only the label, style and icon of the three buttons. Their visibility and enabled state
   * come from updateBottomBar.
   */
  private fun setupBottomButtons() {
    binding.bottomBarButtons.callButton.bind(
      CJRoundedUI(
        RoundedButtonType.Secondary,
        getString(CommonR.string.action_call_seller_see_number),
        R.drawable.ic_phone,
      ),
    )

    val messageButtonModel = CJRoundedUI(
      RoundedButtonType.Primary,
      getString(R.string.action_send_message),
      CommonR.drawable.ic_mail,
    )
    binding.bottomBarButtons.messageButton.bind(messageButtonModel)

    val messageUsingMessagingButtonModel = CJRoundedUI(
      RoundedButtonType.Primary,
      getString(R.string.action_send_message_using_messaging),
      R.drawable.ic_chat,
    )

    binding.bottomBarButtons.messageUsingMessagingButton.bind(messageUsingMessagingButtonModel)
  }

  private fun shareAd(
    adDetails: AdDetailsApiModel,
    type: AdViewShareType,
  ) {
    // Sharing needs the activity both to build the share content and to start the intent. When
    // detached, it returns without doing anything.
    val activity = activity ?: return
    val (title, link) = EnvironmentHolder.getEnvironment().getShareContent(activity, adDetails.ad)
    when (type) {
      AdViewShareType.NativeShare ->
        startActivity(
          IntentsCreator.createShareAdIntent(
            activity,
            title,
            link,
          ),
        )
      AdViewShareType.WhatsApp -> startActivity(WhatsAppShare.createIntent(title, link))
      AdViewShareType.Twitter -> TODO()
      AdViewShareType.Facebook -> TODO()
    }
  }

  private fun showAdditionalInfoDialog(accountFields: Array<String>) {
    val context = context

    // Shown only while resumed and attached. The dialog cannot be cancelled, so the user has to
    // pick OK, which opens account editing, or Cancel, which only dismisses.
    if (isResumed && context != null) {
      val infoDialogFragment = InfoDialogFragment.newInstance(
        context.getString(R.string.dialog_additional_information_title),
        context.getString(R.string.dialog_additional_information_mc),
        3,
      ).apply {
        setOkTextRes(R.string.button_ok)
        setCancelTextRes(R.string.button_cancel)
        isCancelable = false

        setOkListener {
          openEditAccount(this, this@AdViewFragment, it)
        }

        setCancelListener {
          dismissDialog(this, it)
        }
      }

      infoDialogFragment.show(childFragmentManager, infoDialogFragment.tag)
    }
  }

  /**
   * Closes the dialog before pushing the edit screen. The tag used here is the one
   * reconnectListeners searches to point the restored screen back at this fragment.
   */
  private fun openEditAccount(
    dialog: InfoDialogFragment,
    fragment: AdViewFragment,
    view: View,
  ) {
    dialog.dismiss()
    val editAccountFragment = EditAccountFragment.newInstance().apply {
      listener = fragment
    }

    val container = NavigationFragment.newInstance(editAccountFragment, false)

    fragment.activity?.supportFragmentManager?.showFragment(
      fragment = container,
      tag = "EDIT_ACCOUNT_FRAGMENT_TAG",
    )
  }

  private fun dismissDialog(
    dialog: InfoDialogFragment,
    view: View,
  ) {
    dialog.dismiss()
  }

  /**
   * Confirming calls unsaveAd. Declining does nothing.
   */
  private fun showRemoveFavoriteDialog() {
    if (isResumed) {
      val listener = object : QuestionDialogFragment.QuestionCallback {
        override fun onYes() {
          viewModel.unsaveAd()
        }

        override fun onNo() {}
      }

      QuestionDialogFragment
        .newInstance(
          R.string.dialog_title_saved_ad_remove,
          R.string.dialog_message_saved_ad_remove,
          listener,
        )
        .show(childFragmentManager, QuestionDialogFragment.TAG)
    }
  }

  private fun showSnack(
    messageResId: Int,
    length: Int,
  ) {
    // Needs both a resumed state and an attached activity. Otherwise the message is dropped.
    if (isResumed) {
      Snacks.show(activity ?: return, messageResId, length)
    }
  }

  override fun onShareClicked() {
    viewModel.onShareClicked(AdViewShareType.NativeShare)
  }

  /**
   * Updates that arrive while the fragment is not added are ignored.
   */
  override fun onChanged(value: SectionsState) {
    value.takeIf { isAdded }?.let(::bindState)
  }

  override fun onLikeClicked() {
    viewModel.onFavoriteClicked()
  }

  /**
   * Pops the edit-account screen whether or not the account changed.
   */
  override fun onAccountUpdated(didUpdateAccount: Boolean) {
    activity?.supportFragmentManager?.popBackStack()
  }

  /**
   * Closes the info modal that onComplete pushed onto the back stack.
   */
  override fun onButtonClicked() {
    if (isAdded) {
      activity?.supportFragmentManager?.popBackStack()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val binding = AdViewFragmentBinding.inflate(inflater, container, false)
    _binding = binding

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()

    _binding = null
  }

  /**
   * Asks for fresh UI state each time the screen comes back to the front.
   */
  override fun onResume() {
    super.onResume()
    viewModel.refreshUiState()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    setupBottomButtons()
    viewModel.uiState.observe(viewLifecycleOwner, this)
    viewModel.actionEvents.observe(
      viewLifecycleOwner,
      FunctionObserver { event ->
        event?.getContent()?.let(::handleAction)
      },
    )

    favoriteViewModel
      .getPhones2()
      .observe(viewLifecycleOwner) { adId -> viewModel.onFavoriteStateChanged(adId) }

    // On a fresh start, or when the view model has no state yet, the bar is hidden and a load is
    // requested. When the view is recreated with state already held, LiveData replays the last
    // value to the new observer.
    if (savedInstanceState == null || viewModel.uiState.value == null) {
      updateBottomBar(SectionsState.EmptyState)
      viewModel.refreshUiState()
    }

    binding.bottomBarButtons.callButton.setOnClickListener(::onCallButtonClick)
    binding.bottomBarButtons.messageButton.setOnClickListener(::onMessageButtonClick)
    binding.bottomBarButtons.messageUsingMessagingButton.setOnClickListener(
      ::onMessagingButtonClick,
    )

    // Must run after the view lifecycle exists, because each listener is bound to
    // viewLifecycleOwner.
    registerResultListeners()
  }

  /**
   * Reads binding.scrollView, so it has to run while the view exists. Modal mode gets a close icon
   * wired to onCloseClick. Otherwise the back button asks the host to close the ad detail.
   */
  override fun provideNavigationView(context: Context): BackToolbar {
    val toolbar = super.provideNavigationView(context)

    if (isModalMode) {
      toolbar.setNavigationIcon(CoreR.drawable.ic_close)
      toolbar.setNavigationOnClickListener(::onCloseClick)
    } else {
      toolbar.setOnBackClickListener {
        detailListener?.onCloseAdDetail()
      }
    }

    val controller = AdViewToolbarController(
      toolbar,
      this,
      this,
    )
    controller.attachScrollView(binding.scrollView)
    toolbarController = controller

    getEdgesForExtendedLayout().set(1, true)

    return toolbar
  }

  private fun onCloseClick(view: View) {
    detailListener?.onCloseAdDetail()
  }

  /**
   * Listeners set in code are not saved with fragment state. After recreation, each restored
   * screen is found by its tag and pointed back at this instance: the legacy email dialog, the
   * info modal's first child, and the root of the edit-account container. The report flow's own
   * fragments are restored last.
   */
  override fun reconnectListeners() {
    // ZalroRenFragment: rebound to this fragment.
    childFragmentManager.findFragmentByTag(ZalroRenFragment.TAG12)
      ?.let { it as? ZalroRenFragment }
      ?.setListener(this)

    activity
      ?.supportFragmentManager
      ?.findFragmentByTag("InfoModalFragment_TAG")
      ?.childFragmentManager
      ?.fragments
      ?.firstOrNull()
      ?.let { it as? InfoModalFragment }
      ?.setListener(this)

    activity
      ?.supportFragmentManager
      ?.findFragmentByTag("EDIT_ACCOUNT_FRAGMENT_TAG")
      ?.childFragmentManager
      ?.fragments
      ?.firstOrNull()
      .let { it as? NavigationFragment }
      ?.rootFragment
      .let { it as? EditAccountFragment }
      ?.listener = this

    reportAdNavigator?.restoreFragments()
  }

  /**
   * Constant value given to the toolbar controller as its scroll range.
   */
  override fun getScrollRange(): Int? = 500

  /**
   * Reached from the legacy email dialog's callback and from a successful new send-email result.
   * The modal is placed in the root frame with a back-stack entry, so onButtonClicked can close it
   * with popBackStack.
   */
  override fun onComplete() {
    context?.also { context ->
      InfoModalFragment.newInstance().apply {
        setListener(this@AdViewFragment)

        arguments?.apply {
          putString("TITLE", context.getString(R.string.info_modal_title))
          putString("MESSAGE", context.getString(R.string.info_modal_message))
          putString("BUTTON", context.getString(R.string.info_modal_button))
        }
      }.let {
        activity?.supportFragmentManager?.showFragment(
          fragment = it,
          to = CommonR.id.root_frame,
          tag = "InfoModalFragment_TAG",
          addToBackStack = true,
        )
      }
    }
  }

  /**
   * Forwards to the view model, which holds the action that is still pending.
   */
  fun onSecondaryAction() {
    viewModel.handlePendingAction()
  }

  companion object {
    private const val AD_KEY = "AdViewSectionFragment_ARG_AD_KEY"
    private const val CREDIT_INFO_KEY = "AdViewFragment_CREDIT_INFO_KEY"
    private const val IS_MODAL_KEY = "AdViewFragment_IS_MODAL_KEY"
    private const val INSTANCE_UUID_KEY = "AdViewFragment_INSTANCE_UUID_KEY"
    private const val SEND_EMAIL_REQUEST_KEY = "AdViewFragment_SEND_EMAIL_REQUEST_KEY"
    private const val SIGN_IN_EMAIL_REQUEST_KEY = "AdViewFragment_SIGN_IN_EMAIL_REQUEST_KEY"
    private const val SIGN_IN_CHAT_REQUEST_KEY = "AdViewFragment_SIGN_IN_CHAT_REQUEST_KEY"
    private const val SIGN_IN_REPORT_AD_REQUEST_KEY = "AdViewFragment_SIGN_IN_REPORT_AD_REQUEST_KEY"
    private const val SIGN_IN_FAVORITE_REQUEST_KEY = "AdViewFragment_SIGN_IN_FAVORITE_REQUEST_KEY"

    /**
     * A read failure is logged and treated like a missing ad, giving Idle rather than a crash.
     */
    private fun adArgsFrom(bundle: Bundle?): AdViewState {
      var model: AdViewUIModel? = null
      if (bundle != null) {
        try {
          model = bundle.getParcelable(AD_KEY)
        } catch (e: Exception) {
          AppServices.errorReporter.logError(e)
        }
      }
      // The state is Loaded only when a model was read. A missing bundle, a missing key or a read
      // failure all give Idle.
      return if (model != null) AdViewState.Loaded(model) else AdViewState.Idle
    }

    /**
     * With a null adModel the arguments carry no ad, which reads back as Idle. isModal, the credit
     * info and the instance UUID are still written.
     */
    fun newInstance(
      adModel: AdViewUIModel?,
      brineDex: ModelBrineDex?,
      isModal: Boolean = false,
    ): AdViewFragment {
      // Each call writes a new id, so two ad views never share request keys, even for the same ad.
      val fragment = AdViewFragment()
      fragment.arguments = adModel.let {
        Bundle().apply {
          putParcelable(AD_KEY, it)
          putBoolean(IS_MODAL_KEY, isModal)
          putString(INSTANCE_UUID_KEY, IdGenerator.newId())
          putParcelable(CREDIT_INFO_KEY, brineDex)
        }
      }
      return fragment
    }
  }

  /**
   * Builds every result key as a sub-key of a NavigationKey made from the instance UUID. Keys from
   * different instances therefore differ even though the suffixes are the same.
   */
  class RequestKeys(masterKey: String) {
    private val baseKey = NavigationKey(masterKey)

    val favoriteNotifyKey = baseKey.withSubKey("NOTIFY_FAVORITE_REQUEST_KEY").value
    val sendEmailKey = baseKey.withSubKey(SEND_EMAIL_REQUEST_KEY).value
    val signInEmailKey = baseKey.withSubKey(SIGN_IN_EMAIL_REQUEST_KEY).value
    val signInChatKey = baseKey.withSubKey(SIGN_IN_CHAT_REQUEST_KEY).value
    val signInReportAdKey = baseKey.withSubKey(SIGN_IN_REPORT_AD_REQUEST_KEY).value
    val signInFavoriteKey = baseKey.withSubKey(SIGN_IN_FAVORITE_REQUEST_KEY).value

    /** A key of this instance for a section's own screen. */
    fun forSection(key: String) = baseKey.withSubKey(key).value
  }
}
