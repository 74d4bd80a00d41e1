/*
 * Builds a two-button dialog asking whether to resume a draft, without showing it, so the caller
 * must call show(). Continue passes true to completion and restart passes false.
 */
package pt.soldatro.soldatro.dialogs

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import com.oblera.scm.nextgenapp.R

class ClassifiedDraftDialog {
    companion object {
        fun createResumeDraftDialog(
            activity: Activity,
            completion: (Boolean) -> Unit
        ): AlertDialog {
            val title = activity.getString(R.string.resume_draft_title)
            val message = activity.getString(R.string.resume_draft_message)
            val continueName = activity.getString(R.string.button_continue)
            val restartName = activity.getString(pt.soldatro.common.R.string.button_restart)

            // The dialog stays cancelable by default with no cancel listener, so a back press or
            // outside tap dismisses it without calling completion.
            return AlertDialog.Builder(activity, pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(continueName) { _, _ -> completion(true) }
                .setNegativeButton(restartName) { _, _ -> completion(false) }
                .create()
        }
    }
}
