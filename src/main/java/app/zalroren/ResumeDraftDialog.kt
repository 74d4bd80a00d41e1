/*
 * Builds, but does not show, a dialog asking whether to continue a draft; the caller must show it.
 * Continue calls completion(true) and restart calls completion(false). The dialog stays
 * cancelable, so dismissing it with back or an outside tap closes it without calling completion at
 * all.
 */
package app.zalroren

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.oblera.scm.nextgenapp.R

class ResumeDraftDialog {
    companion object {
        fun createResumeDialog(activity: Activity, completion: (Boolean) -> Unit): AlertDialog {
            val title = activity.getString(R.string.resume_draft_title)
            val text = activity.getString(R.string.resume_draft_message)
            val positive = activity.getString(R.string.button_continue)
            val negative = activity.getString(pt.soldatro.common.R.string.button_restart)
            val builder = AlertDialog.Builder(activity, pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
            builder.setTitle(title)
                .setMessage(text)
                .setPositiveButton(positive) { _, _ -> completion(true) }
                .setNegativeButton(negative) { _, _ -> completion(false) }

            return builder.create()
        }
    }
}
