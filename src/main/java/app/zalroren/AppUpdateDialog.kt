/*
 * Asks the user to update the app in a dialog that cannot be cancelled; declining finishes the
 * activity. Accepting builds a Play Core AppUpdateManager and queries update info. An available
 * IMMEDIATE update starts the update flow with request code 11, and any other answer or a failed
 * query finishes the activity. The manager is handed to the completion callback so the caller can
 * later pass it to resumeInProgressUpdate, which restarts a developer-triggered immediate update
 * that is still in progress.
 */
package app.zalroren

import android.app.Activity
import android.app.AlertDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.oblera.scm.nextgenapp.R

class AppUpdateDialog {

    companion object {

        fun showUpdateDialog(activity: Activity, completion: (AppUpdateManager) -> Unit) {
            val title = activity.getString(R.string.update_app_title)
            val text = activity.getString(R.string.update_app_message)
            val positive = activity.getString(pt.soldatro.common.R.string.button_update)
            val negative = activity.getString(R.string.button_cancel)
            val builder = AlertDialog.Builder(activity, pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
            // Because the dialog is not cancelable, back and outside taps cannot dismiss it, so
            // the user must choose update or cancel.
            builder.setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(positive) { _, _ -> completion(checkForUpdate(activity)) }
                .setNegativeButton(negative) { _, _ -> activity.finish() }

            builder.create().show()
        }

        private fun checkForUpdate(activity: Activity): AppUpdateManager {
            // Each call creates a new manager, and that manager is the one returned to the caller.
            val appUpdateManager = AppUpdateManagerFactory.create(activity)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener {
                if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // 11 is the request code passed back to the activity result
                    appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, activity, 11)
                } else {
                    // An update that exists but cannot be done as IMMEDIATE also ends up here, as
                    // does the case where no update is available.
                    activity.finish()
                }
            }
            // A failed info query finishes the activity, just like the case with no usable update.
            appUpdateInfoTask.addOnFailureListener { activity.finish() }

            return appUpdateManager
        }

        // Restarts an immediate update that was already triggered but not finished
        fun resumeInProgressUpdate(activity: Activity, appUpdateManager: AppUpdateManager) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener {
                // Only the in-progress state restarts the flow. Any other availability, or a
                // failed query, leaves the activity as it is.
                if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, activity, 11)
                }
            }
        }
    }
}
