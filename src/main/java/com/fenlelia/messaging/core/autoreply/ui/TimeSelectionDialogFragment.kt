/*
 * Shows a dialog for picking a start and end time for one day, then reports them to the calling
 * fragment. onCreateDialog takes the day and the two times (epoch millis) from the arguments, or
 * takes the times from saved state after recreation. It builds one MaterialTimePicker flow for
 * each of the two fields. A confirmed pick writes its millis into the shared startTime or endTime
 * field and refreshes that field's text. The OK button publishes a fragment result and closes the
 * dialog only when endTime is later than startTime; otherwise it shows the range error and leaves
 * the dialog open.
 */
package com.fenlelia.messaging.core.autoreply.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.databinding.McAutoReplyTimeframeDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.text.DateFormat
import java.util.Calendar

class TimeSelectionDialogFragment : DialogFragment() {

    private val autoReplyTimeFormat = (MessagingUI.objectLocator.provideAutoReplyTimeFormat())
    private val autoReplyDaysOfTheWeekUtil = (MessagingUI.objectLocator.provideAutoReplyDaysOfTheWeekUtil())
    private lateinit var binding: McAutoReplyTimeframeDialogBinding
    /**
     * The day key is used to look up the localized day name and is sent back unchanged in the
     * result; startTime and endTime are epoch millis, overwritten by picker callbacks and compared
     * when OK is pressed.
     */
    private var day: String? = null
    private var startTime: Long = 0L
    private var endTime: Long = 0L

    /**
     * Storing the current picks lets onCreateDialog restore them after recreation instead of
     * falling back to the argument values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(START_TIME_FRAGMENT_RESULT_KEY, startTime)
        outState.putLong(END_TIME_FRAGMENT_RESULT_KEY, endTime)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // dismiss() does not return from this method, so a dialog is still built, with day null
        // and both times 0L.
        if (arguments == null)
            dismiss()
        // Decides whether both pickers use CLOCK_24H or CLOCK_12H.
        val use24hFormat = android.text.format.DateFormat.is24HourFormat(context)

        val localizedDaysOfTheWeekMap = autoReplyDaysOfTheWeekUtil.generateLocalizedDaysOfTheWeekMap()

        // Default time range used on error messages
        val defaultMinTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
        }.time
        // Only hour and minute are set, and only those are formatted, so the leftover seconds do
        // not matter; in a 12-hour US locale the message receives "12:00 AM" and "11:59 PM".
        val defaultMaxTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
        }.time

        day = arguments?.getString(DAY_TIMEFRAME_FRAGMENT_RESULT_KEY)
        // Bundle.getLong returns 0L for a missing key, never null, so the arguments are read only
        // when savedInstanceState itself is null.
        startTime = savedInstanceState?.getLong(START_TIME_FRAGMENT_RESULT_KEY)
            ?: arguments?.getLong(START_TIME_FRAGMENT_RESULT_KEY)
                ?: 0L
        endTime = savedInstanceState?.getLong(END_TIME_FRAGMENT_RESULT_KEY)
            ?: arguments?.getLong(END_TIME_FRAGMENT_RESULT_KEY)
                ?: 0L

        binding = McAutoReplyTimeframeDialogBinding.inflate(layoutInflater)
        // A day that is null or missing from the map gives null text, which shows as an empty
        // label.
        binding.mcAutoReplyDialogDayText.text = localizedDaysOfTheWeekMap[day]
        binding.mcAutoReplyDateRangeError.text = getString(
            R.string.mc_auto_reply_time_range_dialog_error_message,
            DateFormat.getTimeInstance(DateFormat.SHORT).format(defaultMinTime),
            DateFormat.getTimeInstance(DateFormat.SHORT).format(defaultMaxTime)
        )

        // Clearing the error here removes an earlier range error as soon as either time changes.
        setupTimeTextField(binding.mcAutoReplyTimeframeFromField, startTime, use24hFormat) {
            startTime = it
            clearToFieldError(binding)
        }
        setupTimeTextField(binding.mcAutoReplyTimeframeToField, endTime, use24hFormat) {
            endTime = it
            savedInstanceState?.putLong(END_TIME_FRAGMENT_RESULT_KEY, it)
            clearToFieldError(binding)
        }

        // The positive button gets a no-op handler so that it exists; the real handler is attached
        // once the dialog is shown, because a plain builder click always dismisses the dialog.
        val materialAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setPositiveButton(R.string.mc_dialog_ok) { dialog, which ->
                //NoOp we override it later on the click listener
            }
            .setNegativeButton(R.string.mc_dialog_cancel, null)
            .setCancelable(false)
            .create()

        materialAlertDialog.setOnShowListener {
            val positiveButton = materialAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setOnClickListener {
                // The comparison uses the full millis, including the date each calendar was seeded
                // with; equal times, such as 09:00 to 09:00 on the same date, are rejected.
                if (endTime > startTime) {
                    submitNewTimes()
                    materialAlertDialog.dismiss()
                } else {
                    showToFieldError(binding)
                }
            }
        }
        return materialAlertDialog
    }

    private fun showToFieldError(binding: McAutoReplyTimeframeDialogBinding) {
        // A blank but non-null error puts the To field into its error state, while the readable
        // message appears in mcAutoReplyDateRangeError.
        binding.mcAutoReplyTimeframeToField.error = " "
        binding.mcAutoReplyTimeframeToField.getChildAt(1).visibility = View.GONE
        binding.mcAutoReplyDateRangeError.visibility = View.VISIBLE
    }

    private fun clearToFieldError(binding: McAutoReplyTimeframeDialogBinding) {
        // A null error takes the field out of its error state.
        binding.mcAutoReplyTimeframeToField.error = null
        binding.mcAutoReplyDateRangeError.visibility = View.GONE
    }

    /**
     * Any listener registered for TIME_SELECTION_FRAGMENT_REQUEST_KEY receives the day (possibly
     * null) and both millis values.
     */
    private fun submitNewTimes() {
        setFragmentResult(
            TIME_SELECTION_FRAGMENT_REQUEST_KEY,
            bundleOf(
                DAY_TIMEFRAME_FRAGMENT_RESULT_KEY to day,
                START_TIME_FRAGMENT_RESULT_KEY to startTime,
                END_TIME_FRAGMENT_RESULT_KEY to endTime
            )
        )
    }

    private fun setupTimeTextField(
        timeInputLayout: TextInputLayout,
        timeSelected: Long,
        use24hFormat: Boolean,
        newTimeSelectedCallback: (Long) -> Unit
    ) {
        // The tag includes the layout id, so the From and To pickers never share a tag.
        val timePickerFragmentTag = "tag_picker_${timeInputLayout.id}"

        //Set up starting time from arguments
        val startCalendar = Calendar.getInstance()
        // With timeSelected 0L the calendar holds the epoch in the local zone, so in a UTC+2 zone
        // the field shows 02:00.
        startCalendar.timeInMillis = timeSelected
        val formatedTimeSelected = autoReplyTimeFormat.format(startCalendar.timeInMillis)
        timeInputLayout.editText?.setText(formatedTimeSelected)

        val currentTimePicker =
            childFragmentManager.findFragmentByTag(timePickerFragmentTag) as? MaterialTimePicker
        // A picker restored by childFragmentManager after recreation has lost the listeners added
        // in code, so this attaches a new one.
        currentTimePicker?.let {
            setupListener(it, startCalendar, newTimeSelectedCallback, this, timeInputLayout.editText)
        }

        // Each click builds a new picker from the calendar's current hour and minute, so it
        // reopens at the last confirmed time.
        val clickListener = View.OnClickListener {
            val timePicker = buildTimePicker(
                use24hFormat,
                startCalendar.get(Calendar.HOUR_OF_DAY),
                startCalendar.get(Calendar.MINUTE)
            )
            setupListener(
                timePicker,
                startCalendar,
                newTimeSelectedCallback,
                this,
                timeInputLayout.editText
            )
            timePicker.show(childFragmentManager, timePickerFragmentTag)
        }
        // Both the end icon and a tap on the text itself open the picker.
        timeInputLayout.setEndIconOnClickListener(clickListener)
        timeInputLayout.editText?.setOnClickListener(clickListener)
    }

    private fun buildTimePicker(
        use24hFormat: Boolean,
        hour: Int,
        minute: Int
    ): MaterialTimePicker =
        MaterialTimePicker.Builder()
            .setTheme(R.style.mcTimePickerTheme)
            .setTimeFormat(if (use24hFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(hour)
            .setMinute(minute)
            .build()

    /**
     * Returns the Boolean from addOnPositiveButtonClickListener, which callers ignore.
     */
    private fun setupListener(
        materialTimePicker: MaterialTimePicker,
        startCalendar: Calendar,
        newTimeSelectedCallback: (Long) -> Unit,
        dialogFragment: TimeSelectionDialogFragment,
        editText: EditText?
    ) = materialTimePicker.addOnPositiveButtonClickListener {
        // The calendar is changed in place and shared with the field's click listener; date,
        // seconds and millis stay as they were, so 09:15:42 becomes 14:30:42 when 14:30 is picked.
        startCalendar.set(Calendar.HOUR_OF_DAY, materialTimePicker.hour)
        startCalendar.set(Calendar.MINUTE, materialTimePicker.minute)
        newTimeSelectedCallback(startCalendar.timeInMillis)
        val timeSelected = dialogFragment.autoReplyTimeFormat.format(startCalendar.timeInMillis)
        editText?.setText(timeSelected)
    }

    /**
     * These keys name the values in the argument bundle, in saved state and in the fragment
     * result, so a caller must use the same names.
     */
    companion object {
        const val TAG = "TimeSelectionDialog"
        const val TIME_SELECTION_FRAGMENT_REQUEST_KEY = "startEndTimeKey"
        const val DAY_TIMEFRAME_FRAGMENT_RESULT_KEY = "day"
        const val START_TIME_FRAGMENT_RESULT_KEY = "startTime"
        const val END_TIME_FRAGMENT_RESULT_KEY = "endTime"
    }

}
