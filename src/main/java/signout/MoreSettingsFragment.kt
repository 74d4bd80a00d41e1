/*
 * Builds a settings screen of rows, each configured from a RowUiModel in setupRows and routed
 * through the single onClick dispatcher to an action. Most actions open a web page, an external
 * app, the consent form, a configurator overlay or the sign-out dialog, and several post an
 * analytics event on the message bus before opening. Feature toggles and the environment decide
 * which rows show when the view is created. The dark mode row reports changes through
 * onStatusChanged, which flips the app-wide night mode. The version row starts empty and is filled
 * later by observing VersionViewModel.
 */
package signout

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.events.AnalyticsEvent
import app.analytics.AdSubmitResultBuilder
import app.analytics2.TrackerHolder
import app.cache2.ServiceLocator
import app.callback.ListCallback
import app.config.EnvironmentHolder
import app.flags.FeatureToggle
import app.services2.AppServices
import app.ui.binding.MoreSettingsFragmentBinding
import app.ui2.BackToolbar
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.oblera.scm.nextgenapp.R
import eu.fenrifen.configurator.ui.ConfiguratorFragment
import timber.log.Timber
import pt.soldatro.common.legacy.ui.activities.WebViewActivity
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.root.RootViewModel
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR

/**
 * Acts as its own click listener for every row and as the ListCallback handed to the dark mode
 * row, so row events from this screen come back to this fragment's own methods.
 */
class MoreSettingsFragment : BaseFragment(), View.OnClickListener, ListCallback {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is nulled there so
     * the fragment does not keep the destroyed view hierarchy alive.
     */
    private var _binding: MoreSettingsFragmentBinding? = null
    /**
     * Throws if read while _binding is null, so callers must only use it while the view exists,
     * which is why the version observer is tied to viewLifecycleOwner.
     */
    private val binding: MoreSettingsFragmentBinding get() = _binding!!

    /**
     * Scoped to this fragment and built by its own factory; it supplies only the version string
     * shown in the version row.
     */
    private val viewModel: VersionViewModel by viewModels { VersionViewModel.ViewModelFactory() }
    /**
     * Shared at activity scope, so the signedOut call made after logout reaches whatever else in
     * the activity reads the same RootViewModel.
     */
    private val rootViewModel: RootViewModel by activityViewModels()

    /**
     * Stores the binding before returning its root, so setupRows and setupViewModel in
     * onViewCreated can use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        MoreSettingsFragmentBinding.inflate(inflater, container, false).also { _binding = it }.root

    /**
     * Rows must be configured before the version observer is attached, because the observer writes
     * into the already configured version row.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRows()
        setupViewModel()
    }

    /**
     * Clears the binding after the superclass call; any later access through binding fails fast
     * instead of touching a stale view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Posts the analytics event first, so the click is recorded even when no Facebook intent can
     * be created.
     */
    private fun openFacebook() {
        ServiceLocator.getMessageBus().post(
            AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_OPEN_FACEBOOK).build()
        )
        openFacebookIntent()
    }

    /**
     * Opens the FAQ URL in the in-app web view, titled with the same string used for the row.
     */
    private fun openFaq() {
        openWebPage(
            getString(R.string.more_action_faq_url),
            getString(R.string.more_settings_faq)
        )
    }

    private fun openPrivacy() {
        openWebPage(
            getString(R.string.more_action_privacy_url),
            getString(R.string.more_settings_privacy)
        )
    }

    /**
     * Records the store click, then opens the store listing, with the fallback to a snackbar
     * described on openPlayStore.
     */
    private fun openGooglePlay() {
        ServiceLocator.getMessageBus().post(
            AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_OPEN_GOOGLE_PLAY).build()
        )
        openPlayStore()
    }

    private fun openSafeBuy() {
        openWebPage(
            getString(R.string.more_action_buy_safely_url),
            getString(R.string.more_settings_safe_buy)
        )
    }

    /**
     * Adds the configurator on top of root_frame rather than replacing it, so this fragment stays
     * underneath; the back stack entry lets back remove the overlay. The same key string is the
     * fragment tag and the newInstance argument.
     */
    private fun showConfigurator() {
        val configuratorFragment =
            ConfiguratorFragment.newInstance("MoreSettingsFragment_CONFIGURATOR_KEY")
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(
                CommonR.id.root_frame,
                configuratorFragment,
                "MoreSettingsFragment_CONFIGURATOR_KEY"
            )?.addToBackStack(null)
            ?.commit()
    }

    private fun openTos() {
        openWebPage(
            getString(R.string.more_action_tos_url),
            getString(R.string.more_settings_tos)
        )
    }

    /**
     * Same pattern as openFacebook: event first, then an intent that may not exist.
     */
    private fun openTwitter() {
        ServiceLocator.getMessageBus().post(
            AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_OPEN_TWITTER).build()
        )
        openTwitterIntent()
    }

    /**
     * Data download, account deletion and notifications all load the same actions URL and differ
     * only in the web view title.
     */
    private fun openDataDownload() {
        openWebPage(
            getString(R.string.more_action_actions_url),
            getString(R.string.more_settings_data_download)
        )
    }

    private fun openDeleteAccount() {
        openWebPage(
            getString(R.string.more_action_actions_url),
            getString(R.string.more_settings_delete_account)
        )
    }

    private fun openNotifications() {
        openWebPage(
            getString(R.string.more_action_actions_url),
            getString(R.string.more_settings_notifications)
        )
    }

    /**
     * Does nothing if the fragment is detached. The form is shown only when it loaded and the
     * platform reports one available; a failed load reaches an empty callback and leaves tracking
     * unchanged.
     */
    private fun openConsentForm() {
        activity?.let { hostActivity ->
            val consentInformation = UserMessagingPlatform.getConsentInformation(hostActivity)
            var consentForm: ConsentForm? = null

            UserMessagingPlatform.loadConsentForm(hostActivity, { form ->
                consentForm = form
                // Without this check a loaded form is not shown, and the tracking flag is left as
                // it was.
                if (consentInformation.isConsentFormAvailable) {
                    // The dismissal callback runs after the user closes the form or an error
                    // occurs; the status read at that moment decides the tracker flag.
                    consentForm?.show(hostActivity) { formError ->
                        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            // Tracking is switched on only for OBTAINED; every other status,
                            // including after an error, turns it off.
                            TrackerHolder.getCurrentTracker().setTrackingEnabled(true)
                        } else {
                            TrackerHolder.getCurrentTracker().setTrackingEnabled(false)
                        }
                    }
                }
            }, {})
        }
    }

    /**
     * Prefers a customer service URL from the environment; without one it builds an email intent
     * and, when no mail app exists, shows the support address in a dialog.
     */
    private fun openCustomerService() {
        if (EnvironmentHolder.getEnvironment().hasCustomerServiceUrl()) {
            val url = EnvironmentHolder.getEnvironment().getCustomerServiceUrl()
            val intent = Intent(Intent.ACTION_VIEW)
                .apply {
                    data = Uri.parse(url)
                }
            try {
                // A missing browser is only logged, so the tap then gives the user no visible
                // result.
                activity?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "openCustomerServiceUrl")
            }
        } else {
            val subject = resources.getString(R.string.customer_service_email_subject)
            try {
                // requireActivity throws if the fragment is detached; the email path, unlike the
                // URL path, does not tolerate a missing activity.
                startActivity(IntentsCreator.createContactCustomerServiceIntent(subject, requireActivity()))
            } catch (e: ActivityNotFoundException) {
                // The address comes from synced configuration and is formatted into the error
                // message so the user can write to it by hand.
                val emailAddress = ServiceLocator.getConfigSyncManager().supportMail.email
                val alert = AlertDialog.Builder(activity, CommonR.style.ThemeOverlay_App_MaterialAlertDialog)
                    .setTitle(R.string.main_menu_customer_service)
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .setMessage(String.format(getString(R.string.error_no_email_app_available), emailAddress))
                    .create()
                alert.show()
                // Called after show, so it works on a dialog whose window already exists.
                Utils.stripHoloDialogBar(alert)
            }
        }
    }

    /**
     * A null intent from the creator, or an intent that no app resolves, shows a snackbar.
     */
    private fun openPlayStore() {
        try {
            val intent = IntentsCreator.createPlayStoreIntent(activity)
            if (intent != null) startActivity(intent)
            else Snacks.show(activity, R.string.message_error_launching_market, Snacks.ALERT)
        } catch (e: ActivityNotFoundException) {
            Timber.d("rateApp")
            Snacks.show(activity, R.string.message_error_launching_market, Snacks.ALERT)
        }
    }

    /**
     * A null context or a null intent from the creator makes the tap a silent no-op; no snackbar
     * is shown here, unlike openPlayStore.
     */
    private fun openFacebookIntent() {
        context?.let { context ->
            IntentsCreator.createGoToFacebookIntent(context)?.let {
                startActivity(it)
            }
        }
    }

    private fun openTwitterIntent() {
        context?.let { context ->
            IntentsCreator.createGoToTwitterIntent(context)?.let {
                startActivity(it)
            }
        }
    }

    /**
     * Checks for a context first, then reads it through requireContext, which cannot throw inside
     * this block. A null intent from WebViewActivity is ignored.
     */
    private fun openWebPage(url: String, title: String) {
        context?.let {
            val intent = WebViewActivity.createIntent(requireContext(), url, title)
            if (intent != null) startActivity(intent)
        }
    }

    /**
     * Runs once per view creation, so feature toggles, environment, night mode and login state are
     * read at that moment; later changes show only after the view is rebuilt.
     */
    private fun setupRows() {
        val featureChecker = AppServices.features
        // The actions divider is hidden only when all three toggles are enabled. Each of the three
        // rows below is shown only when its own toggle is disabled, so the divider hides exactly
        // when all three rows hide.
        if ((featureChecker.isEnabled(FeatureToggle.NotificationsManagement) &&
                    featureChecker.isEnabled(FeatureToggle.DownloadAccountData) &&
                    featureChecker.isEnabled(FeatureToggle.DeleteAccount)
                    )
        ) {
            binding.actionsRowDividerComponent.isVisible = false
        } else {
            binding.actionsRowDividerComponent.isVisible = true
            binding.actionsRowDividerComponent.bindUiModel(
                RowDividerUiModel(getString(R.string.more_settings_actions))
            )
        }
        // Example: with NotificationsManagement disabled and the other two enabled, the divider
        // shows and only the notifications row is visible beneath it.
        if (!featureChecker.isEnabled(FeatureToggle.NotificationsManagement)) {
            binding.notificationsRowComponent.isVisible = true
            binding.notificationsRowComponent.configure(
                RowUiModel(
                    title = SpannableString(getString(R.string.more_settings_notifications)),
                    text = SpannableString(""),
                    type = RowType.CheckType(),
                    titleColor = context?.let {
                        ContextCompat.getColor(
                            it, CoreR.color.cj_text
                        )
                    },
                    textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) }
                )
            )
            binding.notificationsRowComponent.setOnClickListener(this)
        } else {
            binding.notificationsRowComponent.isVisible = false
        }
        if (!featureChecker.isEnabled(FeatureToggle.DownloadAccountData)) {
            binding.dataDownloadRowComponent.isVisible = true
            binding.dataDownloadRowComponent.configure(
                RowUiModel(
                    title = SpannableString(getString(R.string.more_settings_data_download)),
                    text = SpannableString(""),
                    type = RowType.CheckType(),
                    titleColor = context?.let {
                        ContextCompat.getColor(
                            it, CoreR.color.cj_text
                        )
                    },
                    textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) }
                )
            )
            binding.dataDownloadRowComponent.setOnClickListener(this)
        } else {
            binding.dataDownloadRowComponent.isVisible = false
        }
        if (!featureChecker.isEnabled(FeatureToggle.DeleteAccount)) {
            binding.deleteAccountRowComponent.isVisible = true
            binding.deleteAccountRowComponent.configure(
                RowUiModel(
                    title = SpannableString(getString(R.string.more_settings_delete_account)),
                    text = SpannableString(""),
                    type = RowType.CheckType(),
                    titleColor = context?.let {
                        ContextCompat.getColor(
                            it, CoreR.color.cj_text
                        )
                    },
                    textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) }
                )
            )
            binding.deleteAccountRowComponent.setOnClickListener(this)
        } else {
            binding.deleteAccountRowComponent.isVisible = false
        }

        binding.webPagesDivider.bindUiModel(
            RowDividerUiModel(getString(R.string.more_settings_actions))
        )

        // The consent row is always shown and opens the consent form on tap.
        binding.cmpAccountRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_cmp)),
                text = SpannableString(""),
                type = RowType.CheckType(),
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_privacy
            )
        )
        binding.cmpAccountRowComponent.setOnClickListener(this)

        binding.featureTogglesRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.feature_toggles_settings_cmp)),
                text = SpannableString(""),
                type = RowType.CheckType(),
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) }
            )
        )
        binding.featureTogglesRowComponent.setOnClickListener(this)
        // Visible only when the environment is QA; the row still gets a model and a listener in
        // other environments, but stays hidden.
        binding.featureTogglesRowComponent.isVisible =
            EnvironmentHolder.getEnvironment().getEnvironment() === AppEnvironment.QA
        // With DarkMode disabled the row hides and is never configured. Otherwise both branches
        // set the same key and listener and differ only in the initial checkbox state.
        if (!featureChecker.isEnabled(FeatureToggle.DarkMode)) {
            binding.darkModeToggleComponent.isVisible = false
        } else {
            // The toggle reflects whether the night theme is currently applied
            if (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Passes this fragment as the callback so onStatusChanged receives the row's key
                // when the checkbox changes.
                binding.darkModeToggleComponent.configure(
                    RowUiModel(
                        title = SpannableString(getString(R.string.edit_account_darkmode)),
                        text = SpannableString(""),
                        type = RowType.CheckboxType(true),
                        titleColor = context?.let {
                            ContextCompat.getColor(
                                it, CoreR.color.cj_text
                            )
                        },
                        textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) }
                    ), this
                )
                // This key must match the branch in onStatusChanged, or toggling the checkbox has
                // no effect.
                binding.darkModeToggleComponent.key = "DARKMODE_KEY"
                binding.darkModeToggleComponent.setOnClickListener(this)
            } else {
                binding.darkModeToggleComponent.configure(
                    RowUiModel(
                        title = SpannableString(getString(R.string.edit_account_darkmode)),
                        text = SpannableString(""),
                        type = RowType.CheckboxType(false),
                        titleColor = context?.let {
                            ContextCompat.getColor(
                                it, CoreR.color.cj_text
                            )
                        },
                        textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) }
                    ), this
                )
                binding.darkModeToggleComponent.key = "DARKMODE_KEY"
                binding.darkModeToggleComponent.setOnClickListener(this)
            }
        }

        // This is the title shown above the FAQ, terms, privacy and safe buy rows.
        binding.webPagesDivider.bindUiModel(
            RowDividerUiModel(getString(R.string.more_settings_web_page))
        )

        // Web page rows use the arrow type because each one leads to another page inside the app.
        binding.faqRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_faq)),
                text = SpannableString(""),
                type = RowType.ArrowType,
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_faq
            )
        )
        binding.faqRowComponent.setOnClickListener(this)

        binding.tosRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_tos)),
                text = SpannableString(""),
                type = RowType.ArrowType,
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_tos
            )
        )
        binding.tosRowComponent.setOnClickListener(this)

        binding.privacyRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_privacy)),
                text = SpannableString(""),
                type = RowType.ArrowType,
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_privacy
            )
        )
        binding.privacyRowComponent.setOnClickListener(this)

        binding.safeBuyRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_safe_buy)),
                text = SpannableString(""),
                type = RowType.ArrowType,
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_safe_buy
            )
        )
        binding.safeBuyRowComponent.setOnClickListener(this)

        // Starts the social group: store, Facebook and Twitter rows, each posting its own
        // analytics event on tap.
        binding.socialDivider.bindUiModel(
            RowDividerUiModel(getString(R.string.more_settings_social))
        )

        binding.storeRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_store)),
                text = SpannableString(""),
                type = RowType.CheckType(),
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_store
            )
        )
        binding.storeRowComponent.setOnClickListener(this)

        binding.facebookRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_facebook)),
                text = SpannableString(""),
                type = RowType.CheckType(),
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_facebook
            )
        )
        binding.facebookRowComponent.setOnClickListener(this)

        binding.twitterRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_twitter)),
                text = SpannableString(""),
                type = RowType.CheckType(),
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_twitter
            )
        )
        binding.twitterRowComponent.setOnClickListener(this)

        // Starts the support group: contact, version and logout.
        binding.supportDivider.bindUiModel(
            RowDividerUiModel(getString(R.string.more_settings_support))
        )

        binding.contactRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_contact)),
                text = SpannableString(""),
                type = RowType.CheckType(),
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                iconRes = R.drawable.ic_contact
            )
        )
        binding.contactRowComponent.setOnClickListener(this)

        // Has no title and no listener; its text is empty until the version observer sets it, and
        // a tap on it matches no branch in onClick.
        binding.versionRowComponent.configure(
            RowUiModel(
                title = null,
                text = SpannableString(""),
                type = RowType.NoneType,
                titleColor = context?.let {
                    ContextCompat.getColor(
                        it, CoreR.color.cj_text
                    )
                },
                textColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )

        // Only the text color is set on the logout row, using the error color; its title color is
        // left to the model's default.
        val textColor = context?.let { ContextCompat.getColor(it, CoreR.color.red_error) }
        binding.logoutRowComponent.configure(
            RowUiModel(
                title = SpannableString(getString(R.string.more_settings_logout)),
                text = SpannableString(""),
                type = RowType.CheckType(),
                textColor = textColor
            )
        )
        binding.logoutRowComponent.setOnClickListener(this)

        // Decided once here; a sign-out through the dialog does not hide the row again, because
        // onClose leaves this screen right after.
        if (ServiceLocator.getUserSession().isLoggedIn) binding.logoutRowComponent.isVisible = true
        else binding.logoutRowComponent.isVisible = false
    }

    /**
     * Part of ListCallback; this screen acts only on status changes, so messages are ignored.
     */
    override fun onMessage(key: String) {
        // NOP
    }

    /**
     * Also required by ListCallback; no list on this screen is refreshed.
     */
    override fun onRefresh() {
        // NOP
    }

    /**
     * The dialog is hosted by childFragmentManager, so it is tied to this fragment's lifetime. The
     * confirm action runs only when the user confirms.
     */
    private fun showLogoutDialog() {
        context?.let { context ->
            SignOutDialogFactory.create(context) {
                // The order is: record the event, end the session, notify the shared
                // RootViewModel, then leave the screen. Anything observing RootViewModel sees the
                // session already signed out.
                ServiceLocator.getMessageBus().post(AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_LOG_OUT).build())
                ServiceLocator.getUserSession().signOut()
                rootViewModel.signedOut()
                onClose()
            }.also {
                it.show(childFragmentManager, it.tag)
            }
        }
    }

    /**
     * Pops synchronously on the activity's manager; this also removes the configurator if it was
     * the top back stack entry.
     */
    private fun onClose() {
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    /**
     * Observing with viewLifecycleOwner stops updates once the view is destroyed, so the observer
     * never reaches a null binding. Example: a version value of 1.2 yields the version label, a
     * space, then 1.2.
     */
    private fun setupViewModel() {
        viewModel.version.observe(viewLifecycleOwner) { version ->
            binding.versionRowComponent.setText(getString(R.string.more_settings_version)
                .plus(" ")
                .plus(version))
        }
    }

    /**
     * Posts the customer service event before either the URL path or the email path runs, so the
     * click is recorded even when neither can open.
     */
    private fun openCustomerServiceTracked() {
        ServiceLocator.getMessageBus().post(
            AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_OPEN_CUSTOMER_SERVICE).build()
        )
        openCustomerService()
    }

    /**
     * Reads the night mode from the current configuration rather than from value. Example: if the
     * device currently shows night mode, the checkbox is set to unchecked and the app is forced to
     * light; otherwise it is checked and forced to dark.
     */
    override fun onStatusChanged(key: String, value: Boolean) {
        when (key) {
            "DARKMODE_KEY" -> {
                // Switches to the opposite of the night mode currently applied
                if (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    // The row is reconfigured before the mode change, since setDefaultNightMode
                    // applies to the whole app and AppCompat may recreate the activity, which
                    // rebuilds this view.
                    binding.darkModeToggleComponent.configure(
                        RowUiModel(
                            title = SpannableString(getString(R.string.edit_account_darkmode)),
                            text = SpannableString(""),
                            type = RowType.CheckboxType(false),
                            titleColor = context?.let {
                                ContextCompat.getColor(
                                    it, CoreR.color.cj_text
                                )
                            },
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it, CoreR.color.cj_text
                                )
                            }
                        ), this
                    )
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else {
                    binding.darkModeToggleComponent.configure(
                        RowUiModel(
                            title = SpannableString(getString(R.string.edit_account_darkmode)),
                            text = SpannableString(""),
                            type = RowType.CheckboxType(true),
                            titleColor = context?.let {
                                ContextCompat.getColor(
                                    it, CoreR.color.cj_text
                                )
                            },
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it, CoreR.color.cj_text
                                )
                            }
                        ), this
                    )
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
            }
        }
    }

    /**
     * Supplies the toolbar title from the given context, not the fragment's own, so it works
     * before the fragment is attached.
     */
    override fun provideTitle(context: Context): String =
        context.getString(R.string.nav_more)

    /**
     * Starts from the base toolbar and swaps in a close icon whose tap pops this screen, the same
     * path used after logout.
     */
    override fun provideNavigationView(context: Context): BackToolbar = super.provideNavigationView(context).apply {
        setNavigationIcon(CoreR.drawable.ic_close)
        setNavigationOnClickListener { onClose() }
    }

    /**
     * Matches the clicked view against each row by equality. Views with no branch, such as the
     * version row or the dark mode row, fall through and do nothing here.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.notificationsRowComponent -> openNotifications()
            binding.dataDownloadRowComponent -> openDataDownload()
            binding.deleteAccountRowComponent -> openDeleteAccount()
            binding.faqRowComponent -> openFaq()
            binding.tosRowComponent -> openTos()
            binding.privacyRowComponent -> openPrivacy()
            binding.cmpAccountRowComponent -> openConsentForm()
            // Reached only in QA, since this row is hidden in every other environment.
            binding.featureTogglesRowComponent -> showConfigurator()
            binding.safeBuyRowComponent -> openSafeBuy()
            binding.storeRowComponent -> openGooglePlay()
            binding.facebookRowComponent -> openFacebook()
            binding.twitterRowComponent -> openTwitter()
            binding.contactRowComponent -> openCustomerServiceTracked()
            binding.logoutRowComponent -> showLogoutDialog()
        }
    }

    companion object {
        /**
         * Takes no arguments; everything the screen shows is read from services and toggles when
         * the view is created.
         */
        fun newInstance(): MoreSettingsFragment = MoreSettingsFragment()
    }
}
