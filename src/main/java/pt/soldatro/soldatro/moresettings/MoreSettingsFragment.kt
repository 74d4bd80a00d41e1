/*
 * Builds the "more settings" screen and routes taps on its rows to web pages, store and social
 * intents, customer service, the UMP consent form, a configurator screen, dark mode and logout.
 * setupRows binds every row in the view binding and registers this fragment as its click listener,
 * and onClick then picks a handler by comparing view identity. Confirmation and error dialogs
 * report back through fragment result listeners on parentFragmentManager. Those listeners are
 * matched by the request-key strings given to showAlertDialog, so both sides must use the same
 * key. The binding is only valid between onCreateView and onDestroyView, and onViewCreated binds
 * rows, observes the view model, then registers the result listeners.
 */
package pt.soldatro.soldatro.moresettings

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
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentMoreSettingsBinding
import eu.fenrifen.configurator.ui.ConfiguratorFragment
import pt.soldatro.analytics.Analytics
import pt.soldatro.common.legacy.ui.activities.WebViewActivity
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.core.config.DarkMode
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.root.RootFragmentSharedViewModel
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.M
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponentUIModel
import timber.log.Timber
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR

/**
 * Acts both as a View.OnClickListener for ordinary row taps, handled in onClick, and as a
 * CJRowComponentListener, which delivers the dark mode checkbox change to onCheckedChanged.
 */
@InternalSerializationApi
@ExperimentalCoroutinesApi
class MoreSettingsFragment : BaseFragmentV2(), View.OnClickListener,
    CJRowComponentListener {

    /**
     * Backing field for the view binding. onCreateView sets it and onDestroyView clears it, so the
     * fragment keeps no reference to a destroyed view hierarchy while it sits on the back stack.
     */
    private var _binding: FragmentMoreSettingsBinding? = null

    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView. Anything
     * that touches it asynchronously must therefore be tied to viewLifecycleOwner.
     */
    private val binding
        get() = _binding!!

    /**
     * Fragment-scoped view model created through its Factory. This fragment only reads its version
     * LiveData.
     */
    private val viewModel: MoreSettingsFragmentViewModel by viewModels { MoreSettingsFragmentViewModel.Factory() }

    /**
     * Activity-scoped view model, shared with other fragments of the same activity. The logout
     * path notifies them through it.
     */
    private val rootViewModel: RootFragmentSharedViewModel by activityViewModels()

    companion object {
        // Takes no arguments, so the fragment needs nothing in its arguments bundle.
        fun create(): MoreSettingsFragment = MoreSettingsFragment()
    }

    /**
     * Handler for the close icon set in provideNavigationView. It delegates to onClose, which pops
     * the activity's back stack.
     */
    private fun handleNavigationClick(fragment: MoreSettingsFragment, view: View?) {
        this.onClose()
    }

    /**
     * Picks one of two paths from configuration. If a customer service URL is enabled, it opens
     * that URL with ACTION_VIEW. Otherwise it builds an email intent through IntentsCreator.
     */
    private fun openCustomerServiceEmail() {
        if (ConfigContainer.getInstance().isCustomerServiceUrlEnabled()) {
            val data = ConfigContainer.getInstance().getCustomerServiceUrl()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(data)
            try {
                activity?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // If no activity can handle the URL, the failure is only logged and the user sees
                // nothing.
                Timber.e(e, "openCustomerServiceUrl")
            }
        } else {
            val emailSubject =
                resources.getString(R.string.customer_service_email_subject)
            try {
                startActivity(
                    IntentsCreator.createContactCustomerServiceIntent(
                        emailSubject,
                        requireActivity()
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // When no email app can handle the intent, the configured support address is put
                // into the error message so the user can still write to it. The dialog's result
                // comes back under the EMAIL_APP_ERROR key and is handled by
                // onEmailAppErrorResult.
                val customerSupportEmail = M.configService().getCustomerService().email
                // While the fragment is detached, context is null and no dialog is shown.
                context?.let {
                    showAlertDialog(
                        it,
                        String.format(
                            getString(R.string.error_no_email_app_available),
                            customerSupportEmail
                        ),
                        it.getString(R.string.main_menu_customer_service),
                        "MoreSettingsFragment_EMAIL_APP_ERROR",
                        it.getString(android.R.string.ok)
                    )
                }
            }
        }
    }

    /**
     * A null intent from IntentsCreator and a thrown ActivityNotFoundException both end in the
     * same error snackbar.
     */
    private fun openPlayStore() {
        try {
            val intent = IntentsCreator.createPlayStoreIntent(activity)
            if (intent != null) {
                startActivity(intent)
            } else {
                Snacks.show(activity, R.string.message_error_launching_market, 0)
            }
        } catch (e: ActivityNotFoundException) {
            Timber.a("rateApp")
            Snacks.show(activity, R.string.message_error_launching_market, 0)
        }
    }

    /**
     * IntentsCreator may return null here, and then the tap does nothing. A null context while
     * detached also skips it.
     */
    private fun openFacebook() {
        context?.let {
            val intent = IntentsCreator.createGoToFacebookIntent(it)
            if (intent != null) {
                startActivity(intent)
            }
        }
    }

    private fun openTwitter() {
        context?.let {
            val intent = IntentsCreator.createGoToTwitterIntent(it)
            if (intent != null) {
                startActivity(intent)
            }
        }
    }

    /**
     * Opens the in-app WebViewActivity with the given URL and toolbar title. Both may be null and
     * are passed through as-is, and nothing is started while the fragment is detached.
     */
    private fun openWebPage(url: String?, toolbarTitle: String?) {
        context?.let {
            val intent = WebViewActivity.newIntent(
                requireContext(),
                url,
                toolbarTitle
            )
            if (intent != null) {
                startActivity(intent)
            }
        }
    }

    @InternalSerializationApi
    @ExperimentalCoroutinesApi
    private fun setupRows() {
        // The actions divider is hidden only when all three toggles are enabled. If at least one
        // is disabled, the divider is shown with the actions heading. Each of the three rows below
        // follows the same rule: it is hidden while its own toggle is enabled and shown while it
        // is disabled.
        if (Container.featureToggles.isEnabled(FeatureKey.NotificationsManagement) && Container.featureToggles.isEnabled(
                FeatureKey.DownloadAccountData
            ) && Container.featureToggles.isEnabled(FeatureKey.DeleteAccount)
        ) {
            binding.actionsRowDividerComponent.visibility = View.GONE
        } else {
            binding.actionsRowDividerComponent.visibility = View.VISIBLE
            binding.actionsRowDividerComponent.setUIModel(
                CJRowDividerComponentUIModel(
                    getString(R.string.more_settings_actions)
                )
            )
        }

        // Example: with NotificationsManagement enabled, this row is GONE and gets no model or
        // click listener; with it disabled, the row is bound and tapping it opens the actions URL.
        if (Container.featureToggles.isEnabled(FeatureKey.NotificationsManagement)) {
            binding.notificationsRowComponent.visibility = View.GONE
        } else {
            binding.notificationsRowComponent.visibility = View.VISIBLE
            binding.notificationsRowComponent.bind(
                CJRowComponentUIModel(
                    null,
                    SpannableString(getString(R.string.more_settings_notifications)),
                    SpannableString(""),
                    CJRowComponentType.Normal(),
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                )
            )
            binding.notificationsRowComponent.setOnClickListener(this)
        }

        if (Container.featureToggles.isEnabled(FeatureKey.DownloadAccountData)) {
            binding.dataDownloadRowComponent.visibility = View.GONE
        } else {
            binding.dataDownloadRowComponent.visibility = View.VISIBLE
            binding.dataDownloadRowComponent.bind(
                CJRowComponentUIModel(
                    null,
                    SpannableString(getString(R.string.more_settings_data_download)),
                    SpannableString(""),
                    CJRowComponentType.Normal(),
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                )
            )
            binding.dataDownloadRowComponent.setOnClickListener(this)
        }

        if (Container.featureToggles.isEnabled(FeatureKey.DeleteAccount)) {
            binding.deleteAccountRowComponent.visibility = View.GONE
        } else {
            binding.deleteAccountRowComponent.visibility = View.VISIBLE
            binding.deleteAccountRowComponent.bind(
                CJRowComponentUIModel(
                    null,
                    SpannableString(getString(R.string.more_settings_delete_account)),
                    SpannableString(""),
                    CJRowComponentType.Normal(),
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                )
            )
            binding.deleteAccountRowComponent.setOnClickListener(this)
        }

        // This divider receives a model again further down, with the web-page heading.
        binding.webPagesRowDivider.setUIModel(
            CJRowDividerComponentUIModel(
                getString(R.string.more_settings_actions)
            )
        )

        // Consent row. A tap reaches openCmpConsent, which loads the UMP consent form.
        binding.cmpAccountRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_privacy,
                SpannableString(getString(R.string.more_settings_cmp)),
                SpannableString(""),
                CJRowComponentType.Normal(),
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.cmpAccountRowComponent.setOnClickListener(this)

        // The configurator row is always bound and given a listener, but the visibility check
        // below decides whether it can be seen.
        binding.featureTogglesRowComponent.bind(
            CJRowComponentUIModel(
                null,
                SpannableString(getString(R.string.feature_toggles_settings_cmp)),
                SpannableString(""),
                CJRowComponentType.Normal(),
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )

        binding.featureTogglesRowComponent.setOnClickListener(this)

        // The row is visible only when the configured environment is QA. In every other
        // environment it is GONE.
        binding.featureTogglesRowComponent.visibility =
            if (ConfigContainer.getInstance().getEnvironment() == AppEnvironment.QA) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The dark mode row exists only while the DarkMode toggle is enabled. Its initial checkbox
        // state comes from the night bits of the current configuration. For example, uiMode masked
        // to UI_MODE_NIGHT_YES gives a checked box, while NIGHT_NO, NIGHT_UNDEFINED or a null
        // context gives an unchecked one.
        if (Container.featureToggles.isEnabled(FeatureKey.DarkMode)) {
            val nightModeFlags = context?.resources?.configuration?.uiMode?.and(
                Configuration.UI_MODE_NIGHT_MASK
            )

            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    binding.darkModeToggleComponent.bind(
                        CJRowComponentUIModel(
                            null,
                            SpannableString(getString(R.string.edit_account_darkmode)),
                            SpannableString(""),
                            CJRowComponentType.Checkbox(true),
                            context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        ),
                        this
                    )
                    // onCheckedChanged compares against this key string, so the two must stay
                    // identical. The row is also bound with this fragment as its
                    // CJRowComponentListener.
                    binding.darkModeToggleComponent.setKey("DARKMODE_KEY")
                    binding.darkModeToggleComponent.setOnClickListener(this)
                }

                else -> {
                    binding.darkModeToggleComponent.bind(
                        CJRowComponentUIModel(
                            null,
                            SpannableString(getString(R.string.edit_account_darkmode)),
                            SpannableString(""),
                            CJRowComponentType.Checkbox(false),
                            context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        ),
                        this
                    )
                    binding.darkModeToggleComponent.setKey("DARKMODE_KEY")
                    binding.darkModeToggleComponent.setOnClickListener(this)
                }
            }
        } else {
            binding.darkModeToggleComponent.visibility = View.GONE
        }

        binding.webPagesRowDivider.setUIModel(
            CJRowDividerComponentUIModel(
                getString(R.string.more_settings_web_page)
            )
        )

        // The web-page rows use the Button row type and an icon. Each opens WebViewActivity with
        // its own URL string resource.
        binding.faqRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_faq,
                SpannableString(getString(R.string.more_settings_faq)),
                SpannableString(""),
                CJRowComponentType.Button,
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.faqRowComponent.setOnClickListener(this)

        binding.tosRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_tos,
                SpannableString(getString(R.string.more_settings_tos)),
                SpannableString(""),
                CJRowComponentType.Button,
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.tosRowComponent.setOnClickListener(this)

        binding.privacyRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_privacy,
                SpannableString(getString(R.string.more_settings_privacy)),
                SpannableString(""),
                CJRowComponentType.Button,
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.privacyRowComponent.setOnClickListener(this)

        binding.safeBuyRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_safe_buy,
                SpannableString(getString(R.string.more_settings_safe_buy)),
                SpannableString(""),
                CJRowComponentType.Button,
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.safeBuyRowComponent.setOnClickListener(this)

        binding.socialRowDivider.setUIModel(
            CJRowDividerComponentUIModel(
                getString(R.string.more_settings_social)
            )
        )

        // The store, Facebook and Twitter rows route through track* methods, which post an
        // analytics event before opening the target.
        binding.storeRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_store,
                SpannableString(getString(R.string.more_settings_store)),
                SpannableString(""),
                CJRowComponentType.Normal(),
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.storeRowComponent.setOnClickListener(this)

        binding.facebookRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_facebook,
                SpannableString(getString(R.string.more_settings_facebook)),
                SpannableString(""),
                CJRowComponentType.Normal(),
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.facebookRowComponent.setOnClickListener(this)

        binding.twitterRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_twitter,
                SpannableString(getString(R.string.more_settings_twitter)),
                SpannableString(""),
                CJRowComponentType.Normal(),
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.twitterRowComponent.setOnClickListener(this)

        binding.supportRowDivider.setUIModel(
            CJRowDividerComponentUIModel(
                getString(R.string.more_settings_support)
            )
        )

        binding.contactRowComponent.bind(
            CJRowComponentUIModel(
                R.drawable.ic_contact,
                SpannableString(getString(R.string.more_settings_contact)),
                SpannableString(""),
                CJRowComponentType.Normal(),
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )
        binding.contactRowComponent.setOnClickListener(this)

        // The version row is bound without a title. setupViewModel later sets its text once the
        // view model emits a version.
        binding.versionRowComponent.bind(
            CJRowComponentUIModel(
                null,
                null,
                SpannableString(""),
                CJRowComponentType.Default,
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            )
        )

        // The logout row passes null for the first colour and red_error for the second, unlike the
        // other rows, which use cj_text for both.
        binding.logoutRowComponent.bind(
            CJRowComponentUIModel(
                null,
                SpannableString(getString(R.string.more_settings_logout)),
                SpannableString(""),
                CJRowComponentType.Normal(),
                null,
                context?.let { ContextCompat.getColor(it, CoreR.color.red_error) },
            )
        )
        binding.logoutRowComponent.setOnClickListener(this)

        // Login state is read once, while the rows are set up. The row's visibility is not
        // re-evaluated if the state changes while the view exists.
        if (M.accountService().isLoggedIn()) {
            binding.logoutRowComponent.visibility = View.VISIBLE
        } else {
            binding.logoutRowComponent.visibility = View.GONE
        }
    }

    /**
     * The listeners are scoped to viewLifecycleOwner, so they are removed with the view and
     * registered again on every onViewCreated. They live on parentFragmentManager because
     * showAlertDialog shows dialogs on that same manager.
     */
    private fun registerResultListeners() {
        parentFragmentManager.setFragmentResultListener(
            "MoreSettingsFragment_EMAIL_APP_ERROR",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            onEmailAppErrorResult(
                requestKey,
                result
            )
        }
        parentFragmentManager.setFragmentResultListener(
            "MoreSettingsFragment_ON_LOGOUT_DIALOG",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            onLogoutDialogResult(
                requestKey,
                result
            )
        }
    }

    /**
     * Only a positive result is acted on, and it pops the parent back stack. Negative, neutral or
     * dismissed results are ignored.
     */
    private fun onEmailAppErrorResult(requestKey: String, result: Bundle) {
        when {
            CJAlertComponent.isPositiveResult(result) -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * A positive answer logs out through the account service, tells the shared root view model,
     * pops the activity's back stack through onClose and then pops the parent manager's stack. A
     * negative answer only pops the parent stack. Any other result does nothing.
     */
    private fun onLogoutDialogResult(requestKey: String, result: Bundle) {
        when {
            CJAlertComponent.isPositiveResult(result) -> {
                M.accountService().logout()
                rootViewModel.onLogout()
                onClose()
                parentFragmentManager.popBackStack()
            }

            CJAlertComponent.isNegativeResult(result) -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * A null message, or newInstance returning null, falls back to a generic retry-later alert.
     * That alert is built without requestKey, so the result listeners registered here are keyed to
     * other dialogs.
     */
    private fun showAlertDialog(
        context: Context,
        message: String?,
        title: String,
        requestKey: String,
        positiveText: String? = null,
        negativeText: String? = null,
        neutralText: String? = null,
    ) {
        val alertDialogFragment =
            if (message == null) {
                CJAlertComponent.createRetryLaterAlert(context)
            } else {
                CJAlertComponent.newInstance(
                    requestKey,
                    title,
                    message,
                    positiveText,
                    negativeText,
                    neutralText
                ) ?: CJAlertComponent.createRetryLaterAlert(context)
            }
        // The dialog is shown with no tag on parentFragmentManager, the same manager that holds
        // the result listeners.
        alertDialogFragment.show(parentFragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager inserts the returned root view
        // itself.
        _binding = FragmentMoreSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @ExperimentalCoroutinesApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are bound before the version observer attaches. The listeners are registered last,
        // on each view creation, because their lifetime follows the view.
        setupRows()
        setupViewModel()
        registerResultListeners()
    }

    override fun provideNavigationView(context: Context): NavigationView {
        // Keeps the base navigation view and only swaps the icon for a close icon wired to
        // handleNavigationClick.
        return super.provideNavigationView(context).apply {
            setNavigationIcon(CoreR.drawable.ic_close)
            setNavigationOnClickListener { handleNavigationClick(this@MoreSettingsFragment, it) }
        }
    }

    override fun provideTitle(context: Context): String {
        return context.getString(R.string.nav_more)
    }

    // CJRowComponentListeners
    override fun onCheckedChanged(key: String, isSelected: Boolean) {
        // Only the dark mode row uses this key. The checkbox is rebound from the current
        // configuration's night bits, then isSelected is applied as the app-wide default night
        // mode and saved through ConfigContainer. For example, isSelected true sets MODE_NIGHT_YES
        // and saves DarkMode(true). AppCompat then recreates started activities whose night mode
        // changes.
        if (key == "DARKMODE_KEY") {
            val nightModeFlags = context?.resources?.configuration?.uiMode?.and(
                Configuration.UI_MODE_NIGHT_MASK
            ) ?: null
            val isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
            binding.darkModeToggleComponent.bind(
                CJRowComponentUIModel(
                    null,
                    SpannableString(getString(R.string.edit_account_darkmode)),
                    SpannableString(""),
                    CJRowComponentType.Checkbox(
                        isDarkMode
                    ),
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                ),
                this
            )
            AppCompatDelegate.setDefaultNightMode(
                if (isSelected) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )

            ConfigContainer.getInstance()
                .save(pt.soldatro.core.config.DarkMode(isSelected), M.preferences(), context)
        }
    }

    /**
     * Left as a no-op; row taps arrive through onClick instead.
     */
    override fun onRowClicked(key: String) {
    }

    /**
     * Left as a no-op.
     */
    override fun onRowActionClicked() {
    }

    /**
     * Views are matched by identity against the binding's row views. A view that matches no
     * branch, such as the dark mode row, which also has this listener, causes no action here.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.notificationsRowComponent -> openNotifications()
            binding.dataDownloadRowComponent -> openDataDownload()
            binding.deleteAccountRowComponent -> openDeleteAccount()
            binding.faqRowComponent -> openFaq()
            binding.tosRowComponent -> openTos()
            binding.privacyRowComponent -> openPrivacy()
            binding.cmpAccountRowComponent -> openCmpConsent()
            binding.featureTogglesRowComponent -> openConfigurator()
            binding.safeBuyRowComponent -> openSafeBuy()
            binding.storeRowComponent -> trackGooglePlayClick()
            binding.facebookRowComponent -> trackFacebookClick()
            binding.twitterRowComponent -> trackTwitterClick()
            binding.contactRowComponent -> trackCustomerServiceClick()
            binding.logoutRowComponent -> confirmSignOut()
        }
    }

    /**
     * Pops the activity's supportFragmentManager, not parentFragmentManager. This is the stack
     * that holds this fragment when it is shown from the activity.
     */
    private fun onClose() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Load errors from the consent form end here and produce no further effect.
     */
    private fun onFormError(formError: FormError?) {
    }

    /**
     * Reads the consent information and loads the form against the host activity. Success goes to
     * onConsentFormLoaded and failure to onFormError. Nothing happens while the fragment is
     * detached.
     */
    private fun openCmpConsent() {
        activity?.let {
            val consentInformation = UserMessagingPlatform.getConsentInformation(it)
            UserMessagingPlatform.loadConsentForm(
                it,
                { form -> onConsentFormLoaded(form, consentInformation, it) },
                { formError -> onFormError(formError) })
        }
    }

    private fun onConsentFormLoaded(
        consentForm: ConsentForm?,
        consentInformation: ConsentInformation?,
        activity: FragmentActivity
    ) {
        // The form is shown only when UMP reports it available. The show callback runs when the
        // user dismisses it.
        if (consentInformation?.isConsentFormAvailable == true) {
            consentForm?.show(activity) { formError ->
                onConsentFormDismissed(
                    consentInformation,
                    formError
                )
            }
        }
    }

    private fun onConsentFormDismissed(
        consentInformation: ConsentInformation,
        formError: FormError?
    ) {
        // Every status other than OBTAINED, such as REQUIRED, NOT_REQUIRED or UNKNOWN, records
        // consent as false. This also happens when the dismissal carried a FormError, since
        // formError is not checked.
        if (consentInformation.consentStatus ==
            ConsentInformation.ConsentStatus.OBTAINED
        ) {
            Analytics.service.setUserConsent(true)
        } else {
            Analytics.service.setUserConsent(false)
        }
    }

    /**
     * The same string serves as the configurator's constructor argument and as the transaction
     * tag. The fragment is added over root_frame instead of replacing it, and it goes on the back
     * stack so that Back removes it.
     */
    private fun openConfigurator() {
        val fragment = ConfiguratorFragment.newInstance("MoreSettingsFragment_CONFIGURATOR_KEY")

        activity?.let {
            it.supportFragmentManager.beginTransaction()
                .add(CommonR.id.root_frame, fragment, "MoreSettingsFragment_CONFIGURATOR_KEY")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * The data download, delete account and notifications rows all open the same actions URL and
     * differ only in the toolbar title.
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
     * The FAQ, safe buy, privacy and terms rows each pass their own URL resource, with the row
     * label as the toolbar title.
     */
    private fun openFaq() {
        openWebPage(getString(R.string.more_action_faq_url), getString(R.string.more_settings_faq))
    }

    private fun openSafeBuy() {
        openWebPage(
            getString(R.string.more_action_buy_safely_url),
            getString(R.string.more_settings_safe_buy)
        )
    }

    private fun openPrivacy() {
        openWebPage(
            getString(R.string.more_action_privacy_url),
            getString(R.string.more_settings_privacy)
        )
    }

    private fun openTos() {
        openWebPage(getString(R.string.more_action_tos_url), getString(R.string.more_settings_tos))
    }

    /**
     * Shows a Yes/No dialog under the ON_LOGOUT_DIALOG key, which onLogoutDialogResult handles.
     * Nothing is logged out until the user answers yes.
     */
    private fun confirmSignOut() {
        context?.let {
            showAlertDialog(
                it,
                getString(CommonR.string.dialog_confirm_signout),
                getString(CommonR.string.dialog_confirm_signout_title),
                "MoreSettingsFragment_ON_LOGOUT_DIALOG",
                getString(CommonR.string.button_yes),
                getString(CommonR.string.button_no)
            )
        }
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops before onDestroyView clears the
     * binding. For example, an emitted version 5.2.1 sets the text to the version label, a space,
     * then 5.2.1.
     */
    private fun setupViewModel() {
        viewModel.version.observe(viewLifecycleOwner) { version: String ->
            binding.versionRowComponent.setText(getString(R.string.more_settings_version) + " " + version)
        }
    }

    /**
     * Each track* method posts its click event on the message bus before acting. The event is
     * therefore recorded even if opening the target then fails or does nothing.
     */
    private fun trackFacebookClick() {
        M.messageBus()
            .post(EventBuilder().setEventType(EventType.CLICK_OPEN_FACEBOOK).build())
        openFacebook()
    }

    private fun trackGooglePlayClick() {
        M.messageBus()
            .post(EventBuilder().setEventType(EventType.CLICK_OPEN_GOOGLE_PLAY).build())
        openPlayStore()
    }

    private fun trackTwitterClick() {
        M.messageBus()
            .post(EventBuilder().setEventType(EventType.CLICK_OPEN_TWITTER).build())
        openTwitter()
    }

    /**
     * Posts the customer service click event, then takes the URL or email path chosen in
     * openCustomerServiceEmail.
     */
    private fun trackCustomerServiceClick() {
        M.messageBus().post(
            EventBuilder().setEventType(EventType.CLICK_OPEN_CUSTOMER_SERVICE).build()
        )
        openCustomerServiceEmail()
    }
}
