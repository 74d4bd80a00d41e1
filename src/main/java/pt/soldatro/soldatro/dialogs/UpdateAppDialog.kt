/*
 * Prompts the user to update and, on agreement, runs a Play Core immediate in-app update,
 * finishing the activity whenever the update can't go ahead. The Update button calls
 * startUpdateCheck, which queries update info asynchronously and returns its AppUpdateManager
 * straight away. The caller should keep that manager for resumeUpdate, which restarts an immediate
 * flow the app already began. Both flows use request code 11, so their results reach
 * onActivityResult under that code.
 */
package pt.soldatro.soldatro.dialogs

import android.app.Activity
import android.app.AlertDialog

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.oblera.scm.nextgenapp.R

class UpdateAppDialog {
    companion object {
        fun showUpdateDialog(activity: Activity, completion: (appUpdateManager: AppUpdateManager) -> Unit) {
            val title = activity.getString(R.string.update_app_title)
            val message = activity.getString(R.string.update_app_message)
            val updateName = activity.getString(pt.soldatro.common.R.string.button_update)
            val cancelName = activity.getString(R.string.button_cancel)

            AlertDialog.Builder(activity, pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(updateName) { _, _ ->
                    val manager = startUpdateCheck(activity)
                    // The info query may still be pending here, so the update flow can start, or
                    // the activity finish, after completion returns.
                    completion(manager)
                }
                .setNegativeButton(cancelName) { _, _ ->
                    activity.finish()
                }.create()
                .show()
        }

        private fun startUpdateCheck(activity: Activity): AppUpdateManager {
            val appUpdateManager = AppUpdateManagerFactory.create(activity)

            val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()

            // Matches the literal 11 in resumeUpdate, so a single result check covers both flows.
            val requestCode = 11

            // Without an allowed immediate update, or on failure, the activity is closed
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            requestCode)
                } else {
                    activity.finish()
                }
            }
            appUpdateInfoTask.addOnFailureListener { activity.finish() }
            return appUpdateManager
        }

        /**
         * Restarts the flow only if an app-triggered immediate update is still in progress. In any
         * other state, or if the query fails, it does nothing and leaves the activity open.
         */
        fun resumeUpdate(activity: Activity, appUpdateManager: AppUpdateManager) {
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener { appUpdateInfo ->
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    activity,
                                    11)
                        }
                    }
        }
    }
}
