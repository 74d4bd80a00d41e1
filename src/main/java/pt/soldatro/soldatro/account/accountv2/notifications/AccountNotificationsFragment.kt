/*
 * Shows the user's notification subscriptions as checkbox rows and sends each change to
 * AccountNotificationsViewModel, which loads and saves the account. On view creation the fragment
 * starts collecting the view model's actions and then asks it to load the account. A DataLoaded
 * action binds the rows, checking each one whose type is in the loaded list. A Loading action
 * pushes a LoadingFragment onto the parent fragment manager, and Success, Failed or
 * APIValidationFailed pops back to the root to remove it. Success also sends an empty fragment
 * result under the caller's request key, and either failure opens an alert.
 */
package pt.soldatro.soldatro.account.accountv2.notifications

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAccountNotificationsBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.core.R as CoreR
import pt.soldatro.core.models.UserNotificationType
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import app.ui.ButtonType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

@ExperimentalCoroutinesApi
class AccountNotificationsFragment : BaseFragmentV2(), CJRowComponentListener {

    // region members
    private var binding: FragmentAccountNotificationsBinding? = null
    /**
     * Built by the view model's own Factory and scoped to this fragment, so it survives
     * configuration changes while the fragment lives.
     */
    private val viewModel: AccountNotificationsViewModel by viewModels {
        AccountNotificationsViewModel.Factory()
    }
    /**
     * Read lazily from the arguments that newInstance writes, so the first access is when a
     * Success action arrives; a fragment made without newInstance throws IllegalArgumentException
     * at that point.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }

    /**
     * Dismissed and cleared in onDestroyView so no dialog stays tied to a destroyed view.
     */
    private var dialog: AlertDialog? = null
    // endregion

    // region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountNotificationsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here getBinding throws until onCreateView runs again, so nothing may touch the
        // views after this point.
        binding = null
        dialog?.dismiss()
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenStarted suspends collection while the fragment is below STARTED, so actions
        // are handled only while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.actions.collectLatest { action -> handleAction(action) }
        }

        // The account update is started before the view model opens the saved favourite searches;
        // the two calls run in that order on every click.
        getBinding().saveAdsNotificationButton.setOnClickListener {
            viewModel.updateAccount()
            viewModel.openSavedFavoriteSearches()
        }

        viewModel.loadAccount()
    }

    override fun provideNavigationView(context: Context): NavigationView =
        super.provideNavigationView(context).apply {
            // Returning true from the listener consumes the click; the item saves through
            // closeFragment rather than a separate save path.
            menu.add(R.string.edit_account_save)?.let { item ->
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                item.setOnMenuItemClickListener {
                    closeFragment()
                    true
                }
            }
        }

    override fun provideTitle(context: Context): String {
        return getString(R.string.edit_account_notifications_title)
    }
    // endregion

    // region private methods

    private fun getBinding(): FragmentAccountNotificationsBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    /**
     * Hides the keyboard while the view still exists, then pops to the root of the activity's back
     * stack, then starts the account update (started first, its loading screen was what the pop
     * closed, and this screen stayed).
     */
    private fun closeFragment() {
        context?.hideSoftInput(view)

        activity?.supportFragmentManager?.popBackStackToRoot()
        viewModel.updateAccount()
    }

    private fun handleAction(action: AccountNotificationsAction) {
        // A null context means the fragment is detached, and the action is dropped without any UI
        // change.
        context?.let {
            when (action) {
                is AccountNotificationsAction.DataLoaded -> showNotifications(action.notifications)
                is AccountNotificationsAction.Success -> {
                    hideLoadingFragment()
                    // The result bundle is empty, so the caller learns only that the update
                    // succeeded and must reload any data it needs.
                    setFragmentResult(requestKey, bundleOf())
                }
                is AccountNotificationsAction.Loading -> {
                    showLoadingFragment()
                }
                is AccountNotificationsAction.Failed, is AccountNotificationsAction.APIValidationFailed -> {
                    hideLoadingFragment()

                    showAlert(
                        context = it,
                        message = getString(R.string.failed_alert_message),
                        title = getString(R.string.failed_alert_title),
                        requestKey = FAILED_ALERT_REQUEST_KEY,
                        positiveText = getString(R.string.failed_alert_positive_button)
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Each row's checkbox state comes from whether its type is in the list. For example, data
     * [Wnl, Promo] checks the newsletter and promo rows and leaves active ads and partner promo
     * unchecked. Each key is set right after its bind, and onItemSelectionChanged routes changes
     * by that key.
     */
    private fun showNotifications(data: List<UserNotificationType>) {
        getBinding().newsletterNotificationRow.bind(
            CJRowComponentUIModel(
                null,
                title = SpannableString(getString(R.string.edit_account_notifications_newsletter)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(data.contains(UserNotificationType.Wnl)),
                textColor = context?.let {
                    ContextCompat.getColor(it, CoreR.color.cj_text)
                }
            ),
            this
        )
        getBinding().newsletterNotificationRow.key = NOTIF_NEWSLETTER_KEY

        getBinding().activeAdsNotificationRow.bind(
            CJRowComponentUIModel(
                null,
                title = SpannableString(getString(R.string.edit_account_notifications_active_ads)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(data.contains(UserNotificationType.ActiveAds)),
                textColor = context?.let {
                    ContextCompat.getColor(it, CoreR.color.cj_text)
                }
            ),
            this
        )
        getBinding().activeAdsNotificationRow.key = NOTIF_ACTIVE_ADS_KEY

        getBinding().promoNotificationRow.bind(
            CJRowComponentUIModel(
                null,
                title = SpannableString(getString(R.string.edit_account_notifications_promo)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(data.contains(UserNotificationType.Promo)),
                textColor = context?.let {
                    ContextCompat.getColor(it, CoreR.color.cj_text)
                }
            ),
            this
        )
        getBinding().promoNotificationRow.key = NOTIF_PROMO_KEY

        getBinding().partnerPromoNotificationRow.bind(
            CJRowComponentUIModel(
                null,
                title = SpannableString(getString(R.string.edit_account_notifications_partner_promo)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(data.contains(UserNotificationType.PartnerPromo)),
                textColor = context?.let {
                    ContextCompat.getColor(it, CoreR.color.cj_text)
                }
            ),
            this
        )
        getBinding().partnerPromoNotificationRow.key = NOTIF_PARTNER_PROMO_KEY

        // The save button is rebound with its primary style and label on every DataLoaded; its
        // click handler was set once in onViewCreated.
        getBinding().saveAdsNotificationButton.bind(CJButtonComponentUIModel(
            ButtonType.Primary,
            getString(R.string.edit_account_notifications_save_ads),
            null
        ))
    }

    /**
     * A non-null message builds an alert from the given texts and request key. A null message
     * ignores those and shows the retry-later alert instead. The alert is shown on the parent
     * manager with no tag, and it is not stored in the dialog field.
     */
    private fun showAlert(
        context: Context,
        message: String?,
        title: String,
        requestKey: String,
        positiveText: String? = null,
        negativeText: String? = null
    ) {
        (
            message?.let {
                CJAlertComponent.newInstance(
                    requestKey,
                    title,
                    message,
                    positiveText,
                    negativeText
                )
            } ?: run {
                CJAlertComponent.createRetryLaterAlert(context = context)
            }
            ).show(parentFragmentManager, null)
    }

    private fun showLoadingFragment() {
        // parentFragmentManager throws when the fragment is not attached, so a late Loading action
        // is ignored.
        if (!isAdded) return

        parentFragmentManager.showFragment(
            fragment = LoadingFragment.newInstance(null),
            tag = "LOADING_FRAGMENT_TAG",
            addToBackStack = false
        )
    }

    private fun hideLoadingFragment() {
        if (!isAdded) return

        // The pop runs only when a fragment with the loading tag is found in the activity's
        // manager. It then returns the parent manager to its root entry.
        if (activity?.supportFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
            parentFragmentManager.popBackStackToRoot()
        }
    }
    // endregion

    // region interface
    companion object {
        private const val REQUEST_KEY = "REQUEST_KEY"
        /**
         * Request key given to the failure alert; results from that alert come back under this
         * key.
         */
        private const val FAILED_ALERT_REQUEST_KEY = "ACCOUNT_NOTIFICATIONS_FAILED"
        private const val NOTIF_NEWSLETTER_KEY = "NEWSLETTER_NOTIF_KEY"
        private const val NOTIF_ACTIVE_ADS_KEY = "ACTIVE_ADS_NOTIF_KEY"
        private const val NOTIF_PROMO_KEY = "PROMO_NOTIF_KEY"
        private const val NOTIF_PARTNER_PROMO_KEY = "PARTNER_PROMO_NOTIF_KEY"
        private const val ACTION_SAVE_ADS_KEY = "SAVE_ADS_NOTIF_KEY"

        /**
         * This is the only place the REQUEST_KEY argument is written, and the lazy requestKey
         * needs it.
         */
        fun newInstance(requestKey: String): AccountNotificationsFragment =
            AccountNotificationsFragment().apply {
                arguments = bundleOf(REQUEST_KEY to requestKey)
            }
    }

    override fun onItemClick(key: String) {
        // No-op
    }

    /**
     * isSelected is not read; each callback toggles the type in the view model. That state stays
     * correct only if every real change produces exactly one callback. For example, two changes on
     * the promo row toggle Promo twice and leave it as it was. Keys that match no branch are
     * ignored.
     */
    override fun onItemSelectionChanged(key: String, isSelected: Boolean) {
        when (key) {
            NOTIF_NEWSLETTER_KEY -> viewModel.toggleNotification(
                UserNotificationType.Wnl
            )
            NOTIF_ACTIVE_ADS_KEY -> viewModel.toggleNotification(
                UserNotificationType.ActiveAds
            )
            NOTIF_PROMO_KEY -> viewModel.toggleNotification(
                UserNotificationType.Promo
            )
            NOTIF_PARTNER_PROMO_KEY -> viewModel.toggleNotification(
                UserNotificationType.PartnerPromo
            )
            ACTION_SAVE_ADS_KEY -> viewModel.toggleNotification(
                UserNotificationType.SaveAds
            )
        }
    }

    override fun onRowAction() {
        // No-op
    }
    // endregion
}
