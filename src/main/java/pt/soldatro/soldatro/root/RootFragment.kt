/*
 * Hosts the main screen behind a bottom navigation bar. It keeps one tagged child fragment per tab
 * and switches tabs by hiding and showing them in showChildFragment, which builds missing tabs
 * through createFragmentForTag. Every selection runs selectTabIfAllowed, where requireLoginFor
 * either lets the tab open or stores it in pendingNavigationId and opens sign-in; sign-in,
 * activity and login notice results later select that stored tab. Deep links, root view-model
 * actions, account flows and parent fragment results all end in the same tab helpers. Setup also
 * adds the unread badge, notification permission prompts, the consent form, interstitials and a
 * keyboard layout listener.
 */
package pt.soldatro.soldatro.root

import app.keyboard.ViewUtils
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import account.ui.AccountFragment
import com.fenlelia.messaging.core.inbox.ui.InboxFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.messaging.MessagingUI
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import pt.soldatro.legacy.config.ConfigContainer
import app.adlist.AdDetailListener
import pt.soldatro.shared.views.BadgeView
import kotlinx.coroutines.flow.collectLatest
import login.notice.LoginNoticeFragment
import login.notice.LoginNoticeFragment2
import pt.soldatro.soldatro.login.notice.LoginNoticeListener
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.account.AccountFragmentV2
import pt.soldatro.soldatro.account.verification.activation.AccountVerificationActivationFragment
import pt.soldatro.soldatro.account.verification.success.AccountVerificationSuccessFragment
import pt.soldatro.soldatro.solranor.v2.SolraNorFragment
import pt.soldatro.soldatro.solranor.v2.SolraNorNavigationFragment
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.listofads.ListOfAdsFragment
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.phoneverification.success.PhoneVerificationSuccessFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.presentation.core.BaseFragment
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentUIModel
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentUIModel
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences
import adview4.AdViewFragment
import app.ui.roundedbutton.ButtonType
import com.fenlelia.messaging.core.conversation.ui.presenters.CounterPresenter
import app.ui3.VisibilityListener
import app.cache2.ServiceLocator
import app.services2.AppServices
import app.bootstrap.popTopMost
import app.bootstrap.showFragment
import app.flags.FeatureToggle
import addetails.FavoritesFragment
import pt.soldatro.global.core.container.CoreContainer

/**
 * Acts as the bar's selection and reselection listener and as the listener for the counter
 * presenter, SolraNorFragment, login notices and ad detail screens, so all of those call back into
 * the methods below.
 */
class RootFragment : BaseFragment(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener, CounterPresenter.Ui,
    ContentFragment,
    SolraNorFragment.SolraNorListener, LoginNoticeListener, AdDetailListener {

    /**
     * Activity-scoped, so this fragment shares the instance with other fragments that request the
     * same model from this activity.
     */
    private val rootViewModel: RootViewModel by activityViewModels()
    /**
     * Also activity-scoped and created lazily on first access. The factory receives the app's deep
     * link host string and this fragment as owner.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        DeepLinkViewModel.Factory(
            getString(R.string.deeplink_general_app_host),
            this
        )
    }
    /**
     * Scoped to this fragment, unlike the two above. Its account state and refresh failure flows
     * drive refreshInbox and the auth dialog, and the verification success path asks it to
     * refresh.
     */
    private val sharedViewModel: AccountViewModel by viewModels {
        AccountViewModel.Factory(owner = this)
    }

    /**
     * Launchers must be registered before the fragment is started, so this is done in a property
     * initializer. Every result goes to onPermissionResult.
     */
    private val postNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Exposes the bar read-only to the rest of the module; reading it before setupViews throws,
     * just as the lateinit field does.
     */
    internal val accessBottomNavigationView: BottomNavigationView get() = bottomNavigationView
    private lateinit var notificationBadge: BadgeView
    /**
     * Held so that onDestroyView can dismiss a refresh-auth dialog that is still showing.
     */
    private var authDialog: AlertDialog? = null
    /**
     * One-shot flag read by onNavigationItemReselected; only selectTabAfterLogin sets it.
     */
    private var suppressNextSelection = false
    /**
     * True when the fragment was recreated from saved state; setupViews uses it to choose between
     * reattaching the SolraNor listener and showing the first tab.
     */
    private var restoredFromState = false
    /**
     * Lets onGlobalLayout set the window background only on its first layout pass.
     */
    private var backgroundSet = false
    /**
     * Menu item the user tried to open while signed out, stored by requireLoginFor. Sign-in
     * results, the activity result and login notice results select it; only the activity result
     * path clears it.
     */
    private var pendingNavigationId: Int? = null
    /**
     * Created with this fragment as its CounterPresenter.Ui. onPause, onResume and onDestroyView
     * forward the lifecycle to it, and resume is forwarded only while signed in.
     */
    private var bannerController: CounterPresenter? = null

    override fun getLayoutResId() = R.layout.root_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded here so that setupViews can tell a restore from a first creation.
        restoredFromState = savedInstanceState != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the sign-in activity that requireLoginFor starts with request code 456; any
        // other code goes to the base class.
        if (requestCode == 456) {
            if (resultCode == Activity.RESULT_OK) {
                pendingNavigationId?.let {
                    // On success, setting the stored item fires onNavigationItemSelected, which
                    // now passes the login check and shows the tab.
                    bottomNavigationView.selectedItemId = it
                }
            }
            // Cleared on every result for this code, cancel included, so this path never reuses an
            // old target.
            pendingNavigationId = null
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupViews(view: View) {
        // Order matters here. The bar must be found before setupBadge reads its menu view, and
        // both listeners must be set before showTab changes selectedItemId, because that
        // assignment is what runs selectTabIfAllowed.
        super.setupViews(view)
        bottomNavigationView = view.findViewById(R.id.navbar)
        setupBadge()
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        bottomNavigationView.setOnNavigationItemReselectedListener(this)

        // The notifier exists only when messaging is enabled. Every use goes through ?. so null
        // is fine.
        if (ConfigContainer.getConfig().isMessagingEnabled) {
            bannerController = MessagingUI.instance.createCounterPresenter(this)
        }

        // After restore, the child fragments come back from saved state but the listener set on
        // SolraNorFragment does not, so it is reattached. On first creation the list tab is shown
        // and the initial tab is selected.
        if (restoredFromState) {
            initSolraNorListener()
        } else {
            // Adds the list tab directly, then showTab selects the item named in the launch
            // arguments. For example, with Root_NavigateToAccount true, the list tab is added
            // first and selecting the account item then runs the login check for that tab.
            showTab("ListOfAdsFragment_TAG")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle; handleRootAction runs only when consumeContent returns a
        // non-null action.
        rootViewModel.observeRootActions().observe(viewLifecycleOwner) { action ->
            action?.consumeContent()?.let {
                handleRootAction(it)
            }
        }

        // launchWhenStarted suspends collection while the fragment is below STARTED. The class
        // list limits the stream to the action types that handleDeepLinkAction acts on.
        lifecycleScope.launchWhenStarted {
            deepLinkViewModel.observe(
                listOf(
                    DeepLinkAction.VerifyAccount::class.java,
                    DeepLinkAction.OpenMyAd::class.java,
                    DeepLinkAction.EditMyAd::class.java,
                    DeepLinkAction.RenewMyAd::class.java,
                    DeepLinkAction.DeleteMyAd::class.java,
                    DeepLinkAction.HighlightMyAd::class.java,
                    DeepLinkAction.OpenFavoriteAd::class.java,
                    DeepLinkAction.OpenSavedSearch::class.java,
                    DeepLinkAction.OpenAd::class.java
                )
            ).collectLatest {
                // Null emissions are skipped.
                it?.let { action -> handleDeepLinkAction(action) }
            }
        }

        // The notification settings' saved-searches button asks for the favourites tab.
        lifecycleScope.launchWhenStarted {
            // Each global navigation event is mapped by SavedFavoriteSearchesFlow and then passed
            // to selectFavoritesIfNeeded.
            SavedFavoriteSearchesFlow(CoreContainer.getInstance().globalNavigationEventsManager.navigation)
                .collectLatest { selectFavoritesIfNeeded(it) }
        }

        // Registered here because the listeners are tied to viewLifecycleOwner, which exists only
        // once the view is created.
        registerFragmentResultListeners()

        setupViewModel()

        // Runs on every view creation, so the consent info is requested again after each
        // recreation.
        setupConsentForm()

        // The interstitial is requested only on first creation, not after a restore, and shown
        // once the controller hands it on.
        if (savedInstanceState == null) {
            // Skipped when restoring, so the interstitial is not requested again on rotation. The
            // call waits until started and runs only while an activity is attached.
            lifecycleScope.launchWhenStarted {
                activity?.let { showMainInterstitial(it) }
            }
            // Collects the tracker's main interstitial stream and shows each non-null ad as it
            // arrives.
            lifecycleScope.launchWhenStarted {
                AppServices.controllers.tracker
                    .getInterstitialFlow("PubController_MAIN_INTERSTITIAL")
                    .collectLatest { ad -> ad?.let { showInterstitialAd(it) } }
            }
        }

        // Registered on the activity's support fragment manager, so any result posted there under
        // this key starts the permission flow while this view is at least started.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "Root_POST_NOTIFICATION_PERMISSION",
            this.viewLifecycleOwner
        ) { _, _ ->
            onPostNotificationPermissionRequested()
        }
    }

    /**
     * Shows the denied dialog only while the stored flag is unset, and writes the flag right after
     * showing it, so later denials stay silent. A grant, or a missing context, does nothing.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        val context = context
        if (context != null && !isGranted) {
            if (!CJSharedPreferences.getBoolean(context, "POST_NOTIFICATION_DENIED_MESSAGE_SHOWED", false)) {
                showPostNotificationDeniedDialog()
                CJSharedPreferences.putBoolean(context, "POST_NOTIFICATION_DENIED_MESSAGE_SHOWED", true)
            }
        }
    }

    private fun onPostNotificationPermissionRequested() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
        // versions nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.let {
                val permissionStatus =
                    ContextCompat.checkSelfPermission(it, "android.permission.POST_NOTIFICATIONS")
                // When a rationale is due, the explanation dialog comes first. Its Allow button
                // launches the system request; Cancel shows the denied dialog instead.
                if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.post_notification_rationale_title)
                        .setMessage(R.string.post_notification_rationale_message)
                        .setPositiveButton(R.string.post_notification_rationale_allow_button) { _, _ ->
                            postNotificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }
                        .setNegativeButton(R.string.button_cancel) { _, _ ->
                            showPostNotificationDeniedDialog()
                        }
                        .create().show()
                } else if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    // Without a rationale, the system prompt is launched only if the permission is
                    // not yet granted; whatever the system answers reaches onPermissionResult.
                    postNotificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
        }
    }

    /**
     * The first four keys are watched on the parent manager, where the verification and sign-in
     * screens are shown with showFragment. The two login notice keys are watched on the child
     * manager, where the notice tabs are added.
     */
    private fun registerFragmentResultListeners() = with(parentFragmentManager) {
        setFragmentResultListener(
            "ACCOUNT_VERIFICATION_SUCCESS_FRAGMENT_TAG",
            viewLifecycleOwner
        ) { _, result ->
            onAccountVerificationSuccess(result)
        }
        setFragmentResultListener(
            "ACCOUNT_VERIFICATION_ACTIVATION_FRAGMENT_TAG",
            viewLifecycleOwner
        ) { _, result ->
            onAccountActivated(result)
        }
        // This key is handed to PhoneVerificationSuccessFragment.create in
        // onAccountVerificationSuccess; the result only pops the top-most screen.
        setFragmentResultListener(
            "RootFragment_ACCOUNT_VERIFICATION_SUCCESS_KEY",
            viewLifecycleOwner
        ) { _, _ ->
            parentFragmentManager.popTopMost()
        }
        setFragmentResultListener(
            "SIGN_IN_FRAGMENT_TAG",
            viewLifecycleOwner
        ) { _, bundle ->
            onSignInResult(bundle)
        }
        // The favourites, insertion and messaging notices are all created with this key. The
        // handler waits until started and reruns selectTabIfAllowed for the stored tab. That opens
        // the tab if the user is now signed in; otherwise the notice or sign-in path runs again.
        childFragmentManager.setFragmentResultListener(
            "LOGIN_NOTICE_FRAGMENT_TAG",
            viewLifecycleOwner
        ) { _, _ ->
            lifecycleScope.launchWhenStarted {
                pendingNavigationId?.let { selectTabIfAllowed(it) }
            }
        }
        // The same retry for the account notice, which is created with its own key.
        childFragmentManager.setFragmentResultListener(
            "ACCOUNT_LOGIN_NOTICE_FRAGMENT_TAG",
            viewLifecycleOwner
        ) { _, _ ->
            lifecycleScope.launchWhenStarted {
                pendingNavigationId?.let { selectTabIfAllowed(it) }
            }
        }
    }

    /**
     * Shared by the rationale dialog's Cancel button and by onPermissionResult.
     */
    private fun showPostNotificationDeniedDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.post_notification_permission_denied_title)
            .setMessage(R.string.post_notification_permission_denied_message)
            .setNeutralButton(R.string.button_ok, null)
            .create().show()
    }

    /**
     * Hides the keyboard and closes the verification screen before asking for an account refresh.
     * The phone success screen is pushed only when the result flag is true.
     */
    private fun onAccountVerificationSuccess(result: Bundle) {
        activity?.let { ViewUtils.hideKeyboard(it, view) }
        parentFragmentManager.popTopMost()
        sharedViewModel.refreshAccount()
        if (result.getBoolean("AccountVerificationSuccessFragment_RESULT_SUCCESS_KEY")) {
            parentFragmentManager.showFragment(
                PhoneVerificationSuccessFragment.create("RootFragment_ACCOUNT_VERIFICATION_SUCCESS_KEY")
            )
        }
    }

    /**
     * Pops the activation screen. If the result carries an account id, the success screen for that
     * id is pushed inside a NavigationFragment; with no id the user lands on the previous screen.
     */
    private fun onAccountActivated(result: Bundle) {
        parentFragmentManager.popTopMost()
        result.getString("AccountVerificationActivationFragment_RESULT_ACCOUNT_ID_KEY")?.let {
            parentFragmentManager.showFragment(
                NavigationFragment.newInstance(AccountVerificationSuccessFragment.create(it))
            )
        }
    }

    private fun onSignInResult(bundle: Bundle) {
        // Pops the sign-in screen from the activity's back stack first. On success, the stored tab
        // is selected and passes the login check this time; pendingNavigationId is not cleared
        // here.
        activity?.supportFragmentManager?.popBackStack()
        if (bundle.getBoolean("SignInFragment_LOGIN_SUCCESS")) {
            pendingNavigationId?.let {
                bottomNavigationView.selectedItemId = it
            }
        }
    }

    private fun setupConsentForm() {
        // The under-age tag is set to false. A failed update is ignored, so no form appears in
        // that case.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        activity?.let { activity ->
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation?.requestConsentInfoUpdate(activity, params,
                {
                    // The form is loaded only when the platform reports that one is available.
                    if (consentInformation.isConsentFormAvailable) {
                        loadConsentForm(activity, consentInformation)
                    }
                },
                { _: FormError -> })
        }
    }

    private fun registerLayoutListener() {
        // Listens on the activity's content view, so onGlobalLayout runs on every layout pass of
        // the window, not only this fragment's. It is called from onActivityCreated.
        activity?.window?.decorView
            ?.findViewById<View>(android.R.id.content)
            ?.let { view ->
                view.viewTreeObserver
                    ?.addOnGlobalLayoutListener {
                        onGlobalLayout(view)
                    }
            }
    }

    // Hides the bottom bar while the soft keyboard takes up the screen.
    private fun onGlobalLayout(view: View) {
        if (!backgroundSet) {
            backgroundSet = true
            activity?.window?.decorView?.setBackgroundResource(pt.soldatro.core.R.color.windowBackground)
        }
        // When the keyboard resizes the window, the root view keeps its height and the content
        // view shrinks, so the gap between them grows. For example, root 2400 px and content 1500
        // px give a gap of 900; if the 200 dp threshold comes to 600, the bar is hidden. Without a
        // context the threshold is 0, so any gap hides it.
        val heightDiff = view.rootView.height - view.height
        val contentViewTop = context?.run { ViewUtils.dpToPx(this, 200f) } ?: 0f
        if (heightDiff > contentViewTop) {
            bottomNavigationView.visibility = View.GONE
        } else {
            bottomNavigationView.visibility = View.VISIBLE
        }
    }

    // Removes the label padding of every item and attaches the unread badge to the fourth item.
    private fun setupBadge() {
        // Assumes the bar's first child is its menu view and that there are at least four items.
        // The casts and getChildAt(3) fail otherwise.
        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        for (index in 0 until menuView.childCount) {
            val itemView = menuView.getChildAt(index) as BottomNavigationItemView
            val label = itemView.findViewById<View>(pt.soldatro.core.R.id.navigation_bar_item_large_label_view)
            if (label is TextView) {
                label.setPadding(0, 0, 0, 0)
            }
        }
        // The field must be set before onNotificationCountChanged is called, because that method
        // writes counts straight into it.
        notificationBadge = BadgeView(context)
        (menuView.getChildAt(3) as BottomNavigationItemView).addView(notificationBadge)
    }

    /**
     * Adds or shows the child for the tag, then selects a menu item. That assignment fires the
     * selection listener, which runs selectTabIfAllowed for the item and may switch the shown
     * fragment again. An explicit navTarget takes priority over the arguments.
     */
    private fun showTab(item: String, navTarget: Int? = null) {
        showChildFragment(item)

        if (navTarget != null) bottomNavigationView.selectedItemId = navTarget
        else {
            bottomNavigationView.selectedItemId = getNavTargetFromArguments(arguments) ?: R.id.nav_action_ads
        }
    }

    /**
     * Flags are checked in a fixed order and the first true one wins. For example,
     * Root_NavigateToAdList and Root_NavigateToAccount both true yield the ads item. A null
     * bundle, or no flag set, returns null.
     */
    private fun getNavTargetFromArguments(bundle: Bundle?): Int? {
        if (bundle != null) {
            if (bundle.getBoolean("Root_NavigateToAdList", false)) return R.id.nav_action_ads
            if (bundle.getBoolean("Root_NavigateToSolraNor", false)) return R.id.nav_action_insert
            if (bundle.getBoolean("Root_NavigateToMessaging", false)) return R.id.nav_action_messaging
            if (bundle.getBoolean("Root_NavigateToAccount", false)) return R.id.nav_action_account
        }
        return null
    }

    /**
     * Drops the insertion form so the next visit builds a fresh one. With addSelectTab, the insert
     * item is selected and the reselect flag covers the case where it is already highlighted;
     * otherwise firstSelectTab goes back to ads. With both false, only the removal happens.
     */
    private fun selectTabAfterLogin(addSelectTab: Boolean, firstSelectTab: Boolean) {
        removeChildFragment("SolraNorFragment")
        if (addSelectTab) {
            suppressNextSelection = true
            selectInsertTab()
        } else if (firstSelectTab) {
            bottomNavigationView.selectedItemId = R.id.nav_action_ads
        }
    }

    private fun selectInsertTab() {
        bottomNavigationView.selectedItemId = R.id.nav_action_insert
    }

    private fun popAdFragments() {
        // popBackStack is asynchronous, so the loop counts NavigationFragment instances in the
        // list as it stood before any pop. Two such fragments queue two pops.
        parentFragmentManager.fragments.forEach {
            if (it is NavigationFragment)
                parentFragmentManager.popBackStack()
        }
    }

    private fun showRefreshAuthDialog() {
        context?.let {
            // Only the latest dialog is kept in the field; a new refresh failure replaces the
            // reference.
            authDialog =
                AlertDialog.Builder(it, pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
                    .setTitle(getString(R.string.refresh_authentication_title))
                    .setNeutralButton(
                        getString(R.string.button_ok)
                    ) { dialog, _ -> dialog.dismiss() }
                    .create()
            authDialog?.show()
        }
    }

    /**
     * Factory for the fragments that showChildFragment adds under the same tag. These tag strings
     * must match the ones used in selectTabIfAllowed, removeChildFragment and getCurrentFragment.
     * Notice branches need a context for their strings; without one they are skipped and the else
     * branch throws.
     */
    private fun createFragmentForTag(tag: String): Fragment {
        val context = context
        return when {
            tag.contentEquals("ListOfAdsFragment_TAG") -> {
                NavigationFragment.newInstance(ListOfAdsFragment.newInstance())
            }

            tag.contentEquals("SolraNorFragment") -> {
                // The listener is set on the inner SolraNorFragment inside the wrapper. After a
                // restore, initSolraNorListener reaches the same fragment through rootFragment.
                val solraNorFragment = SolraNorFragment.newInstance().apply { setListener(this@RootFragment) }
                SolraNorNavigationFragment.newInstance(solraNorFragment, null, null, false)
            }

            tag.contentEquals("AccountFragment_TAG") -> {
                if (AppServices.features.isEnabled(FeatureToggle.Accountv2))
                    NavigationFragment.newInstance(AccountFragment.create())
                else NavigationFragment.newInstance(AccountFragmentV2.newInstance())
            }

            tag.contentEquals(InboxFragment.TAG) -> {
                // The inbox is added without a NavigationFragment wrapper. The screen event is
                // sent each time a new inbox is built, not each time it is shown.
                Analytics.service.track(AnalyticsScreenEvent.MessagingListPage)
                InboxFragment.newInstance()
            }

            tag.contentEquals("FavoritesPagerFragment_TAG") -> {
                NavigationFragment.newInstance(FavoritesFragment.newInstance())
            }

            // Each notice gets a result key, a title, a notice model and the menu item id it
            // stands for, and uses this fragment as its listener. This favourites notice shares
            // its key with the insertion and messaging notices.
            tag.contentEquals("FAVORITES_LOGIN_NOTICE_FRAGMENT_TAG") && context != null -> {
                NavigationFragment.newInstance(
                    LoginNoticeFragment2.newInstance("LOGIN_NOTICE_FRAGMENT_TAG"
                        , context.getString(R.string.favorites_title)
                        , CJNoticeComponentUIModel(
                            iconResId = R.drawable.ic_notice_favorite_image,
                            title = context.getString(R.string.notice_favorites_title),
                            description = context.getString(R.string.notice_favorites_message),
                            ctaUIModel = CJRoundedButtonComponentUIModel(
                                ButtonType.Primary,
                                context.getString(R.string.notice_button_title),
                                null
                            )),
                        R.id.nav_action_favorits).apply {
                        listener = this@RootFragment
                    }
                )
            }

            tag.contentEquals("INSERTION_LOGIN_NOTICE_FRAGMENT_TAG") && context != null -> {
                NavigationFragment.newInstance(
                    LoginNoticeFragment2.newInstance("LOGIN_NOTICE_FRAGMENT_TAG"
                        , context.getString(R.string.insert_ad_title)
                        , CJNoticeComponentUIModel(
                            iconResId = R.drawable.ic_notice_publish_image,
                            title = context.getString(R.string.notice_insertion_title),
                            description = context.getString(R.string.notice_insertion_message),
                            ctaUIModel = CJRoundedButtonComponentUIModel(
                                ButtonType.Primary,
                                context.getString(R.string.notice_button_title),
                                null
                            )),
                        R.id.nav_action_insert).apply {
                        listener = this@RootFragment
                    }
                )
            }

            tag.contentEquals("MESSAGES_LOGIN_NOTICE_FRAGMENT_TAG") && context != null -> {
                NavigationFragment.newInstance(
                    LoginNoticeFragment2.newInstance("LOGIN_NOTICE_FRAGMENT_TAG"
                        , context.getString(R.string.messaging_title)
                        , CJNoticeComponentUIModel(
                            iconResId = R.drawable.ic_notice_messaging_image,
                            title = context.getString(R.string.notice_messaging_title),
                            description = context.getString(R.string.notice_messaging_message),
                            ctaUIModel = CJRoundedButtonComponentUIModel(
                                ButtonType.Primary,
                                context.getString(R.string.notice_button_title),
                                null
                            )),
                        R.id.nav_action_messaging).apply {
                        listener = this@RootFragment
                    }
                )
            }

            // The account notice uses LoginNoticeFragment instead of LoginNoticeFragment2 and has
            // its own result key.
            tag.contentEquals("ACCOUNT_LOGIN_NOTICE_FRAGMENT_TAG") && context != null -> {
                NavigationFragment.newInstance(
                    LoginNoticeFragment.newInstance("ACCOUNT_LOGIN_NOTICE_FRAGMENT_TAG"
                        , context.getString(R.string.account_welcome)
                        , CJNoticeComponentUIModel(
                            iconResId = R.drawable.ic_custo_justo_logotype_2_big,
                            title = context.getString(R.string.notice_account_title),
                            description = context.getString(R.string.notice_account_message),
                            ctaUIModel = CJRoundedButtonComponentUIModel(
                                ButtonType.Primary,
                                context.getString(R.string.notice_button_title),
                                null
                            )),
                        R.id.nav_action_account).apply {
                        listener = this@RootFragment
                    }
                )
            }

            else -> {
                // Reached for an unknown tag, or for a notice tag when the context is null.
                throw IllegalArgumentException("Failed to find fragment with tag: $tag")
            }
        }
    }

    private fun hideLoadingFragment() {
        // Looks up the loading screen in the parent manager. commit is asynchronous, so the
        // removal is applied on a later pass; a missing fragment does nothing.
        val fragment =
            parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG")
        fragment?.let {
            parentFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    private fun refreshInbox() {
        // Runs on every account state emission. The inbox is always discarded and rebuilt right
        // away only if the messaging tab is selected; otherwise it is built on the next visit. Any
        // loading screen is then removed.
        removeChildFragment(InboxFragment.TAG)
        if (bottomNavigationView.selectedItemId == R.id.nav_action_messaging) {
            showChildFragment(InboxFragment.TAG)
        }
        hideLoadingFragment()
    }

    private fun showAdDetail(adInfo: AdDetailsApiModel, brineDex: ModelBrineDex?) {
        // Looks up the saved-ad record matching the ad id. Its comment prefills the view, or an
        // empty string when the ad is not saved, and the favourite flag falls back to false when
        // there is no saved-ads manager. The ad view is pushed as a modal on the parent manager,
        // with this fragment as its AdDetailListener.
        val adItem =
            ServiceLocator.getAccountManager().getSavedAdsManager()?.getSavedIds()?.find { it.saved_ad_id == adInfo.ad.adId }
        val detailVM = AdViewFragment.newInstance(
            AdViewUIModel.create(
                model = adInfo,
                hideSeeMorePartnerButton = false,
                hideMessageUsingMessaging = false,
                isMyAd = false,
                comment = adItem?.comment ?: "",
                isFavorite = ServiceLocator.getAccountManager().getSavedAdsManager()?.containsAdId(adInfo.ad.adId) ?: false
            ), brineDex, isModal = true
        ).also {
            it.setListener(this@RootFragment)
        }
        parentFragmentManager.showFragment(
            NavigationFragment.newInstance(detailVM)
        )
    }

    private fun selectTabIfAllowed(menuItemId: Int): Boolean {
        // The return value goes back to the bottom bar: true lets it highlight the item, false
        // keeps the previous one. Ads is always allowed. For example, signed out with NoticeViews
        // off, tapping favourites stores the item, opens sign-in and returns false, so ads stays
        // highlighted.
        val noticeViewsEnabled =
            AppServices.features.isEnabled(FeatureToggle.NoticeViews)
        when (menuItemId) {
            R.id.nav_action_ads -> {
                showChildFragment("ListOfAdsFragment_TAG")
                return true
            }
            R.id.nav_action_favorits -> {
                return if (requireLoginFor(R.id.nav_action_favorits)) {
                    Analytics.service.track(AnalyticsClickEvent.FavoritsStaticLoginClick)
                    showChildFragment("FavoritesPagerFragment_TAG")
                    true
                } else {
                    if (noticeViewsEnabled) {
                        showChildFragment("FAVORITES_LOGIN_NOTICE_FRAGMENT_TAG")
                        true
                    } else {
                        false
                    }
                }
            }
            R.id.nav_action_insert -> {
                return if (requireLoginFor(R.id.nav_action_insert)) {
                    Analytics.service.track(AnalyticsClickEvent.AdInsertionStaticLoginClick)
                    showChildFragment("SolraNorFragment")
                    true
                } else {
                    if (noticeViewsEnabled) {
                        showChildFragment("INSERTION_LOGIN_NOTICE_FRAGMENT_TAG")
                        true
                    } else {
                        false
                    }
                }
            }
            R.id.nav_action_messaging -> {
                return if (requireLoginFor(R.id.nav_action_messaging)) {
                    Analytics.service.track(AnalyticsClickEvent.MessagingStaticLoginClick)
                    showChildFragment(InboxFragment.TAG)
                    true
                } else {
                    if (noticeViewsEnabled) {
                        showChildFragment("MESSAGES_LOGIN_NOTICE_FRAGMENT_TAG")
                        true
                    } else {
                        false
                    }
                }
            }
            R.id.nav_action_account -> {
                return if (requireLoginFor(R.id.nav_action_account)) {
                    Analytics.service.track(AnalyticsClickEvent.AccountStaticLoginClick)
                    showChildFragment("AccountFragment_TAG")
                    true
                } else {
                    if (noticeViewsEnabled) {
                        showChildFragment("ACCOUNT_LOGIN_NOTICE_FRAGMENT_TAG")
                        true
                    } else {
                        false
                    }
                }
            }
            else -> return false
        }
    }

    private fun handleDeepLinkAction(deepLinkAction: DeepLinkAction) {
        when (deepLinkAction) {
            is DeepLinkAction.VerifyAccount -> {
                // Resets the service locator and reports the sign-out to the root model before the
                // activation screen opens.
                ServiceLocator.resetInstance()
                rootViewModel.signedOut()
                // Opened on the parent manager with both animations off, over whatever screen is
                // showing.
                parentFragmentManager.showFragment(
                    AccountVerificationActivationFragment.create(deepLinkAction.code),
                    enterAnim = 0,
                    exitAnim = 0
                )
            }
            is DeepLinkAction.OpenMyAd, is DeepLinkAction.RenewMyAd, is DeepLinkAction.EditMyAd,
            is DeepLinkAction.DeleteMyAd, is DeepLinkAction.HighlightMyAd -> {
                // Pops once per navigation fragment found in the parent manager,
                // closing open ad screens before switching tab.
                popAdFragments()
                // The guard avoids setting the item that is already selected; that would fire the
                // reselection listener instead of a selection.
                if (bottomNavigationView.selectedItemId != R.id.nav_action_account)
                    bottomNavigationView.selectedItemId = R.id.nav_action_account
            }
            is DeepLinkAction.OpenFavoriteAd, is DeepLinkAction.OpenSavedSearch -> {
                popAdFragments()
                if (bottomNavigationView.selectedItemId != R.id.nav_action_favorits)
                    bottomNavigationView.selectedItemId = R.id.nav_action_favorits
            }
            is DeepLinkAction.OpenAd -> {
                // Only the id is passed on; ad screens are opened from handleRootAction's OpenAd
                // branch.
                rootViewModel.openAd(deepLinkAction.id)
            }
            else -> {}
        }
    }

    private fun handleRootAction(action: RootAction) {
        when (action) {
            is RootAction.OpenInsertionTab -> {
                // Goes through the normal selection, so the login check still applies to the
                // insert tab.
                selectInsertTab()
            }
            RootAction.OpenAdFailed -> {
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.account_deeplink_open_error)
                        .setNeutralButton(R.string.button_ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            }
            is RootAction.SignedOut -> {
                onSignedOut()
            }
            is RootAction.OpenAd -> {
                showAdDetail(action.ad, action.brineDex)
            }
        }
    }

    /**
     * Returns true when signed in. When signed out, it stores the item and returns false. It opens
     * sign-in only with NoticeViews off: a SignInFragment screen when NewLoginView is on, or
     * SignInActivity under request code 456 otherwise. With NoticeViews on, the caller shows a
     * notice instead.
     */
    private fun requireLoginFor(menuItemId: Int): Boolean {
        var resultReturn = true
        if (!ServiceLocator.getAccountManager().isLoggedIn) {
            pendingNavigationId = menuItemId
            if (!AppServices.features.isEnabled(FeatureToggle.NoticeViews)) {
                if (AppServices.features
                        .isEnabled(FeatureToggle.NewLoginView)
                ) {
                    parentFragmentManager.showFragment(
                        NavigationFragment.newInstance(SignInFragment.create("SIGN_IN_FRAGMENT_TAG"), false),
                        tag = "SIGN_IN_FRAGMENT_TAG"
                    )
                } else {
                    // Without a context nothing is opened, but the item is still stored and false
                    // is returned.
                    if (context != null) {
                        startActivityForResult(
                            SignInActivity.createIntent(context, false),
                            456
                        )
                    }
                }
            }
            resultReturn = false
        }
        return resultReturn
    }

    /**
     * These helpers let onNavigationItemReselected route a reselection by the current tab.
     */
    private fun isAccountTabSelected() =
        bottomNavigationView.selectedItemId == R.id.nav_action_account

    private fun isFavoritesTabSelected() =
        bottomNavigationView.selectedItemId == R.id.nav_action_favorits

    private fun isAdsTabSelected() =
        bottomNavigationView.selectedItemId == R.id.nav_action_ads

    private fun isInsertTabSelected() =
        bottomNavigationView.selectedItemId == R.id.nav_action_insert

    private fun isMessagingTabSelected() =
        bottomNavigationView.selectedItemId == R.id.nav_action_messaging

    private fun initSolraNorListener() {
        // Finds the wrapper under the SolraNorFragment tag. If its rootFragment is a
        // SolraNorFragment, this fragment becomes its listener again; nothing happens if the
        // insert tab was never opened.
        val fragment =
            childFragmentManager.findFragmentByTag("SolraNorFragment") as? NavigationFragment?
        (fragment?.rootFragment as? SolraNorFragment)?.apply {
            setListener(this@RootFragment)
        }
    }

    private fun removeChildFragment(tag: String) {
        // A missing tag is a no-op. Otherwise the commit is synchronous and allows state loss, so
        // the fragment is gone before the caller continues, even after state is saved. The next
        // showChildFragment for that tag builds a new instance.
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            childFragmentManager.commitNow(allowStateLoss = true) {
                remove(fragment)
                setReorderingAllowed(true)
            }
        }
    }

    private fun showChildFragment(tag: String) {
        // Keeps every opened tab in the child manager and only hides and shows them. The primary
        // navigation fragment records the visible tab, which the next switch, onPause and onResume
        // read.
        val fragmentManager = childFragmentManager
        fragmentManager.commitNow(allowStateLoss = true) {
            // The current tab is hidden before the next one is chosen. Requesting the visible tag
            // again hides and shows it in the same transaction, so it stays visible and gets
            // onHide followed by onShow.
            val previousFragment = fragmentManager.primaryNavigationFragment?.let {
                hide(it)
                it as? TabLifecycle
            }
            val nextFragment = fragmentManager.findFragmentByTag(tag)?.also { show(it) }
                ?: createFragmentForTag(tag).also {
                    add(pt.soldatro.common.R.id.root_frame, it, tag)
                }
            val nextListener = nextFragment as? TabLifecycle
            setPrimaryNavigationFragment(nextFragment)
            setReorderingAllowed(true)
            // runOnCommit callbacks fire after the transaction is applied, so both tabs are told
            // only once their visibility has actually changed.
            runOnCommit {
                previousFragment?.onHide()
                nextListener?.onShow()
            }
            // previousFragment is non-null only when the old tab implements TabLifecycle,
            // so the keyboard is hidden only for those tabs.
            if (previousFragment is Fragment) {
                context?.let { ViewUtils.hideKeyboard(it, previousFragment.view) }
            }
        }
    }

    private fun setupViewModel() {
        // Both collectors pause below STARTED. Every account state emission rebuilds the inbox,
        // and every refresh failure shows the auth dialog.
        lifecycleScope.launchWhenStarted {
            sharedViewModel.accountState.collectLatest {
                refreshInbox()
            }
        }

        lifecycleScope.launchWhenStarted {
            sharedViewModel.refreshFailed.collectLatest {
                showRefreshAuthDialog()
            }
        }
    }

    fun onSignedOut() {
        // Ads is selected first so the visible tab is one that survives. The tabs removed below
        // are rebuilt on their next visit, which runs the login check again; the list tab is kept.
        bottomNavigationView.selectedItemId = R.id.nav_action_ads

        removeChildFragment(InboxFragment.TAG)
        removeChildFragment("SolraNorFragment")
        removeChildFragment("FavoritesPagerFragment_TAG")
        removeChildFragment("AccountFragment_TAG")
    }

    private fun loadConsentForm(activity: Activity, consentInformation: ConsentInformation?) {
        // The one-element array holds the loaded form for use inside the callback. While consent
        // is REQUIRED, the form is shown and reloads itself on dismissal, so it comes back until
        // the status changes. Load errors are ignored.
        val consentForm =
            arrayOfNulls<ConsentForm>(1)
        UserMessagingPlatform.loadConsentForm(activity,
            { consentForm2: ConsentForm ->
                consentForm[0] = consentForm2
                if (consentInformation != null && consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm[0]?.show(activity) { _: FormError? ->
                        loadConsentForm(
                            activity,
                            consentInformation
                        )
                    }
                } else {
                    lifecycleScope.launchWhenResumed { }
                }
            }) { _: FormError -> }
    }

    override fun onPermissionResultRequested() {
        // Both insertion callbacks drop the form and return to the ads tab.
        selectTabAfterLogin(false, true)
    }

    override fun onInsertionCancelled() {
        selectTabAfterLogin(false, true)
    }

    override fun onBackToListing() {
        // Treated the same as finishing an edit: the form is removed and the ads tab is selected.
        onEditAdDone()
    }

    /**
     * After an insertion the form is dropped and the account tab, which lists the user's ads, is
     * shown.
     */
    override fun onShowMyAds() {
        removeChildFragment("SolraNorFragment")
        bottomNavigationView.selectedItemId = R.id.nav_action_account
    }

    override fun onRetry() {
        // no-op
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Receives user taps and every selectedItemId assignment made in this class that changes
        // the item.
        return selectTabIfAllowed(menuItem.itemId)
    }

    fun getCurrentFragment(): Fragment? {
        // Finds the child for the selected tab by tag and returns null if that tab was never
        // built. Each call also sends the screen event for the account, favourites, insertion or
        // messaging tab.
        return when (bottomNavigationView.selectedItemId) {
            R.id.nav_action_account -> {
                Analytics.service.track(AnalyticsScreenEvent.AccountStaticPage)
                childFragmentManager.findFragmentByTag(
                    "AccountFragment_TAG"
                )
            }

            R.id.nav_action_ads -> {
                childFragmentManager.findFragmentByTag(
                    "ListOfAdsFragment_TAG"
                )
            }

            R.id.nav_action_favorits -> {
                Analytics.service.track(AnalyticsScreenEvent.FavoritsStaticPage)
                childFragmentManager.findFragmentByTag(
                    "FavoritesPagerFragment_TAG"
                )
            }

            R.id.nav_action_insert -> {
                Analytics.service.track(AnalyticsScreenEvent.AdInsertionStaticPage)
                childFragmentManager.findFragmentByTag(
                    "SolraNorFragment"
                )
            }

            R.id.nav_action_messaging -> {
                Analytics.service.track(AnalyticsScreenEvent.MessagingStaticPage)
                childFragmentManager.findFragmentByTag(
                    InboxFragment.TAG
                )
            }
            else -> {null}
        }
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Set by selectTabAfterLogin just before it selects the insert tab. If that tab is already
        // highlighted, the view reports a reselection instead of a selection, so the flag turns it
        // into a full selection. That reloads the SolraNorFragment that was just removed. The flag
        // is cleared on first use.
        if (suppressNextSelection) {
            suppressNextSelection = false
            onNavigationItemSelected(item)
        } else if(isAdsTabSelected()) {
            // Reselections of the other tabs reach the root view model as the tab's tag.
            rootViewModel.onTabReselected("ListOfAdsFragment_TAG")
        } else if(isFavoritesTabSelected()) {
            rootViewModel.onTabReselected("FavoritesPagerFragment_TAG")
        } else if(isInsertTabSelected()) {
            rootViewModel.onTabReselected("SolraNorFragment")
        } else if(isMessagingTabSelected()) {
            childFragmentManager.findFragmentByTag(InboxFragment.TAG) as? InboxFragment
        } else if(isAccountTabSelected()) {
            rootViewModel.onTabReselected("AccountFragment_TAG")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog and presenter belong to this view, so they are ended here. The field is not
        // reset to null; the next setupViews creates a new presenter when messaging is enabled.
        bannerController?.onDestroy()
        authDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause to the visible tab when it implements VisibilityListener. This is
        // separate from the TabLifecycle calls made on tab switches.
        childFragmentManager.primaryNavigationFragment.let {  if(it is VisibilityListener) it.onHide()}
        bannerController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        childFragmentManager.primaryNavigationFragment.let {  if(it is VisibilityListener) it.onShow()}
        // Resume reaches the presenter only while signed in, while pause is always forwarded.
        if(ServiceLocator.getAccountManager().isLoggedIn) {
            bannerController?.onResume()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after the view exists, so the content view lookup in
        // registerLayoutListener can succeed.
        registerLayoutListener()
    }

    override fun onFavoriteAd(adId: String) { }

    override fun onDeleteFavoriteAd(adId: String) {}

    override fun onShowSimilarAd(position: Int, listingViewModelKey: String) { }

    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) { }

    override fun onCloseAdDetail() {
        // Pops the parent manager's back stack, where showAdDetail pushed the ad view.
        parentFragmentManager.popBackStack()
    }

    override fun onEditAdDone() {
        removeChildFragment("SolraNorFragment")
        bottomNavigationView.selectedItemId = R.id.nav_action_ads
    }

    override fun onNotificationCountChanged(count: Long) {
        // The Long count is narrowed with toInt, which keeps only its low 32 bits.
        notificationBadge.setValue(count.toInt())
    }

    companion object {
        /**
         * The arguments may carry the Root_Navigate flags read by getNavTargetFromArguments; with
         * null, the ads tab is selected first.
         */
        fun newInstance(args: Bundle?): RootFragment = RootFragment().apply {
            arguments = args
        }
    }
}
