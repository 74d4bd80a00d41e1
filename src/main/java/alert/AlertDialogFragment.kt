/*
 * Shows a themed alert dialog and reports which button was tapped as a fragment result on the
 * parent fragment manager, under the caller's request key. The title, message and optional button
 * labels travel in the fragment arguments. Companion factories build those arguments, onCreate
 * unpacks them before onCreateDialog builds the dialog, and onStart tints the buttons. Callers
 * check the result bundle with isPositiveResult.
 */
package alert

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import pt.soldatro.uicomponents.R

class AlertDialogFragment : DialogFragment() {
    /**
     * Key under which a tap is published; the caller has to listen on the same parent fragment
     * manager with this exact key to receive it.
     */
    private var requestKey: String? = null

    private var title: String? = null

    private var message: String? = null

    private var positiveText: String? = null

    private var negativeText: String? = null

    private fun onPositiveClick(di: DialogInterface, which: Int) {
        // Sends WHICH_POSITIVE under RESULT_KEY; requireNotNull throws IllegalArgumentException if
        // onCreate read no request key.
        parentFragmentManager.setFragmentResult(requireNotNull(requestKey), bundleOf(RESULT_KEY to WHICH_POSITIVE))
    }

    private fun onNegativeClick(di: DialogInterface, which: Int) {
        // Same as the positive path but sends WHICH_NEGATIVE, so a listener can tell the two
        // buttons apart by the int value.
        parentFragmentManager.setFragmentResult(requireNotNull(requestKey), bundleOf(RESULT_KEY to WHICH_NEGATIVE))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.CJAlert)
            .setTitle(title)
            .setMessage(message)
        // A button is added only when its label is non-null, so an alert created without
        // negativeText, such as the retry-later alert, shows just the positive button.
        positiveText?.let {
            builder.setPositiveButton(it) { di, which -> onPositiveClick(di, which) }
        }
        negativeText?.let {
            builder.setNegativeButton(it) { di, which -> onNegativeClick(di, which) }
        }
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // onCreate runs before onCreateDialog, so these fields are filled by the time the
            // dialog is built; a missing request key fails here rather than on the first tap.
            requestKey = requireNotNull(it.getString(KEY_REQUEST))
            title = it.getString(KEY_TITLE)
            message = it.getString(KEY_MESSAGE)
            positiveText = it.getString(KEY_POSITIVE_TEXT)
            negativeText = it.getString(KEY_NEGATIVE_TEXT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Tint the dialog's buttons with the primary color once it is shown
        (dialog as? AlertDialog)?.let { alertDialog ->
            context?.let {
                // getButton returns a button only once the dialog has been shown, which
                // super.onStart does, so this must follow it; the safe call skips a button that
                // was never added.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    ?.setTextColor(ContextCompat.getColor(it, R.color.cj_primary))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    ?.setTextColor(ContextCompat.getColor(it, R.color.cj_primary))
            }
        }
    }

    companion object {
        fun create(
            requestKey: String,
            title: String,
            message: String,
            positiveText: String? = null,
            negativeText: String? = null
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                // Keeping the values in arguments lets a recreated fragment rebuild the same
                // dialog; null labels are stored as null entries and read back as null by
                // getString in onCreate.
                arguments = bundleOf(
                    KEY_REQUEST to requestKey,
                    KEY_TITLE to title,
                    KEY_MESSAGE to message,
                    KEY_POSITIVE_TEXT to positiveText,
                    KEY_NEGATIVE_TEXT to negativeText
                )
            }
        }

        /**
         * Single-button alert, because only the positive label is passed and the negative one
         * defaults to null.
         */
        fun createRetryLaterAlert(
            context: Context,
            requestKey: String = DEFAULT_REQUEST
        ): AlertDialogFragment {
            return create(
                requestKey,
                context.getString(R.string.cj_alert_retry_later_title),
                context.getString(R.string.cj_alert_retry_later_message),
                context.getString(R.string.cj_alert_positive_button_text)
            )
        }

        /**
         * Two-button alert; without its own request key the result goes to DEFAULT_REQUEST.
         */
        fun createTryAgainAlert(
            context: Context,
            requestKey: String = DEFAULT_REQUEST
        ): AlertDialogFragment {
            return create(
                requestKey,
                context.getString(R.string.cj_alert_try_again_title),
                context.getString(R.string.cj_alert_try_again_message),
                context.getString(R.string.cj_alert_positive_button_text),
                context.getString(R.string.cj_alert_negative_button_text)
            )
        }

        /**
         * getInt falls back to -1 when RESULT_KEY is absent, so only a bundle holding
         * WHICH_POSITIVE (0) gives true; WHICH_NEGATIVE (1) or a missing value gives false.
         */
        fun isPositiveResult(bundle: Bundle): Boolean =
            bundle.getInt(RESULT_KEY, -1) == WHICH_POSITIVE

        const val RESULT_KEY = "CJAlertComponent_RESULT_KEY"
        const val WHICH_POSITIVE = 0
        const val WHICH_NEGATIVE = 1

        private const val DEFAULT_REQUEST = "CJAlertComponent_REQUEST_KEY"
        /**
         * The argument key for the request key is the same string as the default request key.
         */
        private const val KEY_REQUEST = DEFAULT_REQUEST

        private const val KEY_TITLE = "CJAlertComponent_TITLE_KEY"
        private const val KEY_MESSAGE = "CJAlertComponent_MESSAGE_KEY"
        private const val KEY_POSITIVE_TEXT = "CJAlertComponent_POSITIVE_TEXT_KEY"
        private const val KEY_NEGATIVE_TEXT = "CJAlertComponent_NEGATIVE_TEXT_KEY"
    }
}
