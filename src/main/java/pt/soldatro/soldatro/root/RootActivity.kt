/*
 * Hosts the app's root fragment, passes the launch URI and notification payload to
 * DeepLinkViewModel, and reacts to the actions it emits. On first creation it adds a new
 * RootFragment under TAG, and after recreation it finds the restored one by that tag instead. It
 * also waits for the config sync manager to report ready; if the running version needs an update,
 * it shows an update dialog and keeps its AppUpdateManager so onResume can continue the update.
 * Lifecycle callbacks are forwarded to the tracking manager, and back presses go to the current
 * fragment's handler before the default behaviour.
 */
package pt.soldatro.soldatro.root

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.fenlelia.messaging.core.inbox.ui.InboxFragment
import com.oblera.scm.nextgenapp.R
import app.config.EnvironmentHolder
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.soldatro.solranor.v2.SolraNorFragment
import pt.soldatro.soldatro.base.BackButtonHandler
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.legacy.utils.Utils
import com.google.android.play.core.appupdate.AppUpdateManager
import app.zalroren.AppUpdateDialog
import app.cache2.ServiceLocator
import app.services2.AppServices
import app.flags.FeatureToggle
import kotlin.system.exitProcess

class RootActivity : AppCompatActivity() {

    /**
     * Set in onCreate, either to the newly added fragment or to the one found by TAG; it is null
     * when no fragment under TAG is a ContentFragment.
     */
    private var rootFragment: ContentFragment? = null
    /**
     * Disposed and cleared in onDestroy so the readiness callback cannot show a dialog on a
     * destroyed activity.
     */
    private var subscription: Disposable? = null
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * The factory receives the deep link host string from resources and this activity.
     */
    private val deepLinkViewModel by viewModels<DeepLinkViewModel> {
        DeepLinkViewModel.Factory(getString(R.string.deeplink_general_app_host), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // With the DarkMode toggle off, night mode is forced off; with it on, the default night
        // mode is left as it is.
        if (!AppServices.features.isEnabled(FeatureToggle.DarkMode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        setContentView(R.layout.activity_root)

        AppStartup.initializer.initialize()

        deepLinkViewModel.dispatchUri(intent?.data)
        deepLinkViewModel.dispatchNotification(
            intent?.getStringExtra("NormalContentIntentProvider_NOTIFICATION_PAYLOAD_KEY")
        )
        // The payload is removed once it has been dispatched, so this Intent object no longer
        // carries it if it is read again.
        intent?.removeExtra("NormalContentIntentProvider_NOTIFICATION_PAYLOAD_KEY")

        // Collection is suspended while the activity is below STARTED, so the environment dialog
        // only opens while the activity is visible; null actions are skipped.
        lifecycleScope.launchWhenStarted {
            deepLinkViewModel.getActionState().collectLatest {
                it?.let { action -> handleDeepLinkAction(action) }
            }
        }

        // A null bundle means first creation; otherwise the fragment manager has already restored
        // the fragment, and replacing it would create a second instance.
        if (savedInstanceState == null) {
            // load our initial root controller
            val content = RootFragment.newInstance(intent.extras)
            supportFragmentManager
                .beginTransaction()
                .replace(pt.soldatro.common.R.id.root_frame, content, TAG)
                .setPrimaryNavigationFragment(content)
                .commit()
            rootFragment = content
        } else {
            rootFragment = supportFragmentManager.findFragmentByTag(TAG) as? ContentFragment
        }

        // The work is subscribed on the computation scheduler and observed on the main thread,
        // because the callback may open a dialog; a false readiness value does nothing.
        subscription = ServiceLocator.getConfigSyncManager().ready
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { configurationLoaded ->
                if (configurationLoaded) {
                    val versionChecker = AppServices.useCases.getStartTracker()

                    val appVersion = EnvironmentHolder.getEnvironment().getAppVersionName()
                    val configVersion = ServiceLocator.getConfigSyncManager().getConfig().requiredAppVersion.getVersionNumber()

                    // The dialog's callback stores the manager, so onResume can continue an update
                    // after the user returns.
                    if (versionChecker.isUpdateRequired(appVersion, configVersion)) {
                        AppUpdateDialog.showUpdateDialog(this) {
                            appUpdateManager = it
                        }
                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()
        ServiceLocator.getTrackingManager().onStart(this)
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.getTrackingManager().onResume(this)

        // appUpdateManager is only set from the update dialog callback, so an update started there is
        // resumed when the user comes back.
        appUpdateManager?.let {
            AppUpdateDialog.resumeInProgressUpdate(this, it)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deepLinkViewModel.dispatchUri(intent.data)
    }

    override fun onPause() {
        super.onPause()
        ServiceLocator.getTrackingManager().onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator.getTrackingManager().onDestroy(this)
        subscription?.dispose()
        subscription = null
    }

    override fun onBackPressed() {
        // With entries on the back stack, super pops one first; the SolraNorFragment that becomes
        // visible then re-runs its account field validation.
        if (supportFragmentManager.backStackEntryCount != 0) {
            super.onBackPressed()

            // RootFragment is read again after the pop; if any cast in the chain fails, the result
            // is null and validation is skipped.
            val currentFragment = (supportFragmentManager.findFragmentByTag(TAG) as? RootFragment)?.getCurrentFragment()
            val baseRootFragment = (currentFragment as? NavigationFragment)?.rootFragment
            (baseRootFragment as? SolraNorFragment)?._validateAccountFields()
        } else {
            // This will return, whether super.onBackPressed() should be called
            val currentFragment = (supportFragmentManager.findFragmentByTag(TAG) as? RootFragment)?.getCurrentFragment()
            // A null current fragment or an InboxFragment skips the fragment's handler and goes
            // straight to the default back behaviour.
            if (currentFragment != null &&
                currentFragment !is InboxFragment
            ) {
                val baseRootFragment = (currentFragment as? NavigationFragment)?.rootFragment
                // A root fragment that is not a BackButtonHandler counts as not handled; true
                // consumes the press without popping.
                val shouldHandle = (baseRootFragment as? BackButtonHandler)?.handleBackButton() ?: false
                if (shouldHandle) {
                    return
                }
            }

            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ServiceLocator.getTrackingManager().onActivityResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 11 finishes the activity whatever the result code is.
        if (requestCode == 11) {
            finish()
        }
    }

    private fun handleDeepLinkAction(action: DeepLinkAction) {
        when (action) {
            is DeepLinkAction.EnvChange -> showEnvChangeDialog(environment = action.newEnvironment)
            else -> {}
        }
    }

    /**
     * Compares the current environment with the requested one; when they are equal, no dialog is
     * shown, and the activity closes only if it is not the task root, so a root activity stays
     * open.
     */
    private fun showEnvChangeDialog(environment: AppEnvironment) {
        val currentEnvironment = EnvironmentHolder.getEnvironment().getEnvironment()

        if (currentEnvironment == environment) {
            if (!isTaskRoot) {
                finish()
            }
            return
        }

        val messageFormat = getString(R.string.env_change_alert_message)
        // Yes resets the service locator, clears data, cache and storage, saves the new
        // environment and ends the process; No just closes a non-root activity.
        AlertDialog.Builder(
            this,
            pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog
        ).setPositiveButton(
            pt.soldatro.common.R.string.button_yes
        ) { _, _ ->
            ServiceLocator.resetInstance()

            Utils.clearAppData(applicationContext)
            Utils.deleteCache(applicationContext)
            Utils.clearStorage(applicationContext)

            // setEnvironment runs after the clearing calls, so whatever it writes is not removed by
            // them.
            EnvironmentHolder.getEnvironment().setEnvironment(environment, ServiceLocator.getLocalStorageManager(), applicationContext)

            // Close all activities and end the process
            finishAffinity()
            // Ending the process means no in-memory state from the old environment carries over to
            // the next launch.
            exitProcess(0)
        }.setNegativeButton(
            pt.soldatro.common.R.string.button_no
        ) { _, _ ->
            if (!isTaskRoot) {
                finish()
            }
        }.setTitle(
            R.string.env_change_alert_title
        ).setMessage(
            String.format(messageFormat, currentEnvironment.toString(), environment.toString())
        ).create().show()
    }

    companion object {

        /**
         * Evaluates to "RootActivity" and is the tag used to add the root fragment and to find it
         * again.
         */
        private val TAG: String = RootActivity::class.java.simpleName

        /**
         * The boolean extra is part of intent.extras, which onCreate passes to
         * RootFragment.newInstance when it creates the fragment for the first time.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, RootActivity::class.java)
            intent.putExtra("Root_NavigateToMessaging", true)
            return intent
        }
    }
}
