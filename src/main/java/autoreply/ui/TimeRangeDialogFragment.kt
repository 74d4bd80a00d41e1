/*
 * Lets the user pick a start time and an end time for one weekday and returns them to the caller
 * as a fragment result. onCreateDialog reads the day and both times from saved state or the
 * arguments. It binds each text field to a time picker whose choice updates that field, and it
 * wires the OK button to check the range. OK posts the result and closes the dialog only when the
 * end is later than the start. Otherwise an inline error stays until either time changes. Times
 * are kept in epoch milliseconds and saved with the instance state, so recreation keeps the user's
 * choices.
 */
package autoreply.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.databinding.TimeframeDialogBinding
import app.locator.MessagingUiConfigHolder
import com.fenlelia.messaging.core.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.text.DateFormat
import java.util.Calendar

/**
 * Dialog to select a time range (start and end times) on a specific day of the week
 */
class TimeRangeDialogFragment : DialogFragment() {
    /**
     * Current choice in epoch milliseconds, changed by the picker callbacks and compared by
     * onPositiveClick.
     */
    private var startTimeMillis: Long = 0
    private var endTimeMillis: Long = 0
    /**
     * Assigned in onCreateDialog and used later by onPositiveClick to show the range error.
     */
    private lateinit var binding: TimeframeDialogBinding
    /**
     * Weekday key taken from the "day" argument and sent back unchanged in the result.
     */
    private var selectedDay: String? = null

    private val dateFormat: DateFormat = MessagingUiConfigHolder.instance
        .uiSettings.timeFormat

    private val weekdayLabels: WeekdayLabels = MessagingUiConfigHolder.instance
        .uiSettings.weekdayLabels

    @Suppress("DEPRECATION")
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments the dialog is dismissed. The code below then falls back to a null day
        // and zero times.
        if (arguments == null) dismiss()
        val is24Hour = android.text.format.DateFormat.is24HourFormat(context)
        val dayNameForDialog = weekdayLabels.getWeekdayLabelMap()

        // Builds 00:00 and 23:59 of today only so the error message can show the bounds of a day
        // in the short locale time style.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        val firstTime = calendar.time
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        val lastTime = calendar.time

        selectedDay = if (arguments != null) requireArguments().getString("day") else null
        // Saved state takes precedence over the arguments, so times the user picked survive
        // recreation instead of resetting to the initial values.
        startTimeMillis = if (savedInstanceState != null) {
            savedInstanceState.getLong("startTime")
        } else {
            if (arguments == null) 0
            else requireArguments().getLong("startTime")
        }
        endTimeMillis = if (savedInstanceState != null) {
            savedInstanceState.getLong("endTime")
        } else {
            if (arguments == null) 0
            else requireArguments().getLong("endTime")
        }

        binding = TimeframeDialogBinding.inflate(layoutInflater)
        // Looks the "day" key up in the weekday label map. A key that is not in the map leaves the
        // text empty.
        binding.dialogDayText.text = dayNameForDialog[selectedDay]

        binding.mcAutoReplyDateRangeError.text = getString(
            R.string.mc_auto_reply_time_range_dialog_error_message,
            DateFormat.getTimeInstance(DateFormat.SHORT).format(firstTime),
            DateFormat.getTimeInstance(DateFormat.SHORT).format(lastTime)
        )

        // Each callback stores the new time and clears any range error shown, because the pair may
        // now be valid.
        bindTimeField(
            binding.mcAutoReplyTimeframeFromField, startTimeMillis, is24Hour
        ) {
            startTimeMillis = it
            hideRangeError(binding)
        }

        bindTimeField(binding.mcAutoReplyTimeframeToField, endTimeMillis, is24Hour) {
            endTimeMillis = it
            savedInstanceState?.putLong("endTime", it)
            hideRangeError(binding)
        }

        // Back presses and outside touches cannot close the dialog. A listener given through the
        // builder is followed by an automatic dismiss, so the OK listener here does nothing and
        // the real handler is set once the dialog is shown.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setPositiveButton(R.string.mc_dialog_ok) { di: DialogInterface, i: Int -> ignoreClick(di, i) }
            .setNegativeButton(R.string.mc_dialog_cancel, null)
            .setCancelable(false)
            .create()

        // The positive button exists only after the dialog is shown. Replacing its click listener
        // here keeps the dialog open when the range check fails.
        dialog.setOnShowListener { bindPositiveButton(dialog) }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateDialog before the arguments are used.
        outState.putLong("startTime", startTimeMillis)
        outState.putLong("endTime", endTimeMillis)
    }

    private fun bindPositiveButton(dialog: AlertDialog) {
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener { onPositiveClick(dialog) }
    }

    private fun onPositiveClick(dialog: AlertDialog) {
        // The comparison is strict, so equal times such as start 09:00 and end 09:00 are rejected
        // like an end before the start.
        if (endTimeMillis > startTimeMillis) {
            sendResult()
            dialog.dismiss()
        } else {
            showRangeError(binding)
        }
    }

    private fun hideRangeError(binding: TimeframeDialogBinding) {
        binding.mcAutoReplyTimeframeToField.error = null
        binding.mcAutoReplyDateRangeError.visibility = View.GONE
    }

    private fun showRangeError(binding: TimeframeDialogBinding) {
        // A single space puts the field into error state without any readable error text.
        binding.mcAutoReplyTimeframeToField.error = " "
        // Keep the field's error state but hide its own error row; the dialog shows its own message
        val absentChild = binding.mcAutoReplyTimeframeToField.getChildAt(1)
        absentChild.visibility = View.GONE

        binding.mcAutoReplyDateRangeError.visibility = View.VISIBLE
    }

    /**
     * Opens at the given hour and minute, in 24-hour or 12-hour mode to match the device setting.
     */
    private fun buildTimePicker(
        is24Hour: Boolean, hour: Int, minute: Int
    ): MaterialTimePicker =
        MaterialTimePicker.Builder()
            .setTheme(R.style.mcTimePickerTheme)
            .setTimeFormat(if (is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(hour)
            .setMinute(minute)
            .build()

    private fun bindTimeField(
        layout: TextInputLayout,
        time: Long,
        is24Hour: Boolean,
        onNewTimeSet: (Long) -> Unit,
    ) {
        // The tag is unique per field, so each field's picker can be found again in the child
        // fragment manager after recreation.
        val tag = "tag_picker_${layout.id}"
        val calendar = Calendar.getInstance()
        // This calendar is shared with the picker callbacks. Each pick writes its hour and minute
        // into it, so the next opening starts at the last picked time, and the date part of the
        // incoming time is kept.
        calendar.timeInMillis = time

        val formattedTime = dateFormat.format(calendar.timeInMillis)
        val textField = layout.editText
        textField?.setText(formattedTime)

        (childFragmentManager.findFragmentByTag(tag) as? MaterialTimePicker)?.also {
            attachTimePickerListener(it, calendar, onNewTimeSet, textField)
        }

        val listener = View.OnClickListener {
            openTimePicker(is24Hour, calendar, tag, onNewTimeSet, textField)
        }

        // Tapping the end icon or the text both open the picker.
        layout.setEndIconOnClickListener(listener)
        textField?.setOnClickListener(listener)
    }

    private fun openTimePicker(
        is24Hour: Boolean,
        calendar: Calendar,
        tag: String,
        onNewTimeSet: (Long) -> Unit,
        textField: EditText?
    ) {
        val timePicker = buildTimePicker(is24Hour, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        attachTimePickerListener(timePicker, calendar, onNewTimeSet, textField)
        timePicker.show(childFragmentManager, tag)
    }

    private fun attachTimePickerListener(
        timePicker: MaterialTimePicker, calendar: Calendar,
        onNewTimeSet: (Long) -> Unit,
        textField: EditText?,
    ) = timePicker.addOnPositiveButtonClickListener { onTimePicked(calendar, timePicker, onNewTimeSet, textField) }

    private fun onTimePicked(
        calendar: Calendar,
        timePicker: MaterialTimePicker,
        onNewTimeSet: (Long) -> Unit,
        textField: EditText?,
    ) {
        // Only the hour and minute are replaced, and the date, seconds and milliseconds stay from
        // the original time. For example, picking 18:30 on a calendar holding 09:15 gives 18:30 on
        // the same day.
        calendar[Calendar.HOUR_OF_DAY] = timePicker.hour
        calendar[Calendar.MINUTE] = timePicker.minute

        val newTime = calendar.timeInMillis
        // The callback runs first so the stored milliseconds change, and then the field shows the
        // formatted text.
        onNewTimeSet(newTime)

        val newTimeFormatted = dateFormat.format(calendar.timeInMillis)
        textField?.setText(newTimeFormatted)
    }

    /**
     * Placeholder listener for the builder. Clicks are actually handled by onPositiveClick.
     */
    private fun ignoreClick(di: DialogInterface, i: Int) = Unit

    private fun sendResult() {
        // Delivered to a listener registered for "startEndTimeKey" on the parent fragment manager.
        // The bundle holds the day and both times in milliseconds.
        setFragmentResult(
            "startEndTimeKey", bundleOf(
                "day" to selectedDay,
                "startTime" to startTimeMillis,
                "endTime" to endTimeMillis
            )
        )
    }

    companion object {
    }
}
