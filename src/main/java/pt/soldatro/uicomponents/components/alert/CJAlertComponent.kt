/*
 * Shows an AlertDialog as a DialogFragment and reports which button was pressed. newInstance packs
 * the texts and a request key into the arguments, onCreate copies them into fields, and
 * onCreateDialog adds only the buttons whose label is non-null. A click posts a fragment result
 * under the request key with code 0, 1 or 2, which callers decode with the is…Result helpers.
 * onStart then recolours the buttons of the shown dialog.
 */
package pt.soldatro.uicomponents.components.alert

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import pt.soldatro.uicomponents.R

class CJAlertComponent : DialogFragment() {
    private var requestKey: String? = null
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null, every field stays null, so the dialog has no title, message or
        // buttons.
        arguments?.let {
            // A bundle that lacks the request key throws here, before any dialog is built.
            requestKey = requireNotNull(it.getString(REQUEST_KEY))
            title = it.getString(TITLE_KEY)
            message = it.getString(MESSAGE_KEY)
            positiveText = it.getString(POSITIVE_TEXT_KEY)
            negativeText = it.getString(NEGATIVE_TEXT_KEY)
            neutralText = it.getString(NEUTRAL_TEXT_KEY)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val alertDialog = AlertDialog
            .Builder(context, R.style.CJAlert)
            .setTitle(title)
            .setMessage(message)

        // Result codes sent to the caller: 0 positive, 1 negative, 2 neutral
        positiveText?.let {
            // The result goes to parentFragmentManager, so the listener must be registered there
            // under the same request key.
            alertDialog.setPositiveButton(it) { dialog, which ->
                parentFragmentManager.setFragmentResult(requireNotNull(requestKey), bundleOf(RESULT_KEY to 0))
            }
        }
        negativeText?.let {
            alertDialog.setNegativeButton(it) { dialog, which ->
                parentFragmentManager.setFragmentResult(requireNotNull(requestKey), bundleOf(RESULT_KEY to 1))
            }
        }
        neutralText?.let {
            alertDialog.setNeutralButton(it) { dialog, which ->
                parentFragmentManager.setFragmentResult(requireNotNull(requestKey), bundleOf(RESULT_KEY to 2))
            }
        }

        return alertDialog.create()
    }

    /**
     * super.onStart shows the dialog, so its buttons can be read only after that call.
     */
    override fun onStart() {
        super.onStart()
        val alertDialog = dialog as? AlertDialog
        val context = context
        if (alertDialog == null || context == null) {
            return
        }
        // The safe call skips any button that getButton returns as null.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
    }

    companion object {

        private const val REQUEST_KEY = "CJAlertComponent_REQUEST_KEY"
        private const val TITLE_KEY = "CJAlertComponent_TITLE_KEY"
        private const val MESSAGE_KEY = "CJAlertComponent_MESSAGE_KEY"
        private const val POSITIVE_TEXT_KEY = "CJAlertComponent_POSITIVE_TEXT_KEY"
        private const val NEGATIVE_TEXT_KEY = "CJAlertComponent_NEGATIVE_TEXT_KEY"
        private const val NEUTRAL_TEXT_KEY = "CJAlertComponent_NEUTRAL_TEXT_KEY"
        /**
         * Only this key is public, so callers can read the result code while the argument keys
         * stay private.
         */
        const val RESULT_KEY = "CJAlertComponent_RESULT_KEY"

        /**
         * Title and message are required, and each button text left null leaves that button out of
         * the dialog.
         */
        fun newInstance(
            requestKey: String,
            title: String,
            message: String,
            positiveText: String? = null,
            negativeText: String? = null,
            neutralText: String? = null
        ): CJAlertComponent {
            val fragment = CJAlertComponent()
            fragment.arguments = bundleOf(
                REQUEST_KEY to requestKey,
                TITLE_KEY to title,
                MESSAGE_KEY to message,
                POSITIVE_TEXT_KEY to positiveText,
                NEGATIVE_TEXT_KEY to negativeText,
                NEUTRAL_TEXT_KEY to neutralText
            )
            return fragment
        }

        fun isPositiveResult(bundle: Bundle): Boolean {
            // The -1 default means a bundle without RESULT_KEY matches none of the three checks.
            return bundle.getInt(CJAlertComponent.RESULT_KEY, -1) == 0
        }

        fun isNegativeResult(bundle: Bundle): Boolean {
            return bundle.getInt(CJAlertComponent.RESULT_KEY, -1) == 1
        }

        fun isNeutralResult(bundle: Bundle): Boolean {
            return bundle.getInt(CJAlertComponent.RESULT_KEY, -1) == 2
        }

        /**
         * When requestKey is omitted, the result is posted under the private REQUEST_KEY string.
         */
        fun createRetryLaterAlert(context: Context, requestKey: String = REQUEST_KEY): CJAlertComponent {
            val title = context.getString(R.string.cj_alert_retry_later_title)
            val message = context.getString(R.string.cj_alert_retry_later_message)
            val positiveText = context.getString(R.string.cj_alert_positive_button_text)
            return CJAlertComponent.newInstance(requestKey, title, message, positiveText)
        }

        /**
         * Example: pressing the negative button posts RESULT_KEY 1, so isNegativeResult returns
         * true and isPositiveResult returns false.
         */
        fun createTryAgainAlert(context: Context, requestKey: String): CJAlertComponent {
            val title = context.getString(R.string.cj_alert_try_again_title)
            val message = context.getString(R.string.cj_alert_try_again_message)
            val positiveText = context.getString(R.string.cj_alert_positive_button_text)
            val negativeText = context.getString(R.string.cj_alert_negative_button_text)
            return CJAlertComponent.newInstance(requestKey, title, message, positiveText, negativeText)
        }

    }
}
