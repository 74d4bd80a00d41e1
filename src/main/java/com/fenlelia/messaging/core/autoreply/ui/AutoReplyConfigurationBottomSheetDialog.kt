/*
 * Shows a bottom sheet for editing auto-reply settings: an on/off switch, the reply message, a
 * schedule type and per-day timeframes. Every user edit is forwarded to
 * AutoReplyConfigurationViewModel, and the fragment redraws itself only from the view model's
 * state flow. In that flow, Loading shows a spinner, Loaded fills the form and the timeframe
 * adapter, and Completed publishes a fragment result and closes the sheet. A separate events flow
 * opens a TimeSelectionDialogFragment as a child fragment or shows errors. The time chosen there
 * comes back through the result listener registered in onCreateView. Both flows are collected
 * through flowWithLifecycle, so they pause while the fragment's lifecycle is below STARTED.
 */
package com.fenlelia.messaging.core.autoreply.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModel.AutoReplyError
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModel.AutoReplyEvent
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModel.AutoReplyEvent.OpenTimeSelectionDialog
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModel.ViewState
import com.fenlelia.messaging.core.autoreply.ui.adapter.AutoReplyTimeframeAdapter
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.utils.enableScrollInsideBottomSheet
import com.fenlelia.messaging.core.common.ui.utils.hideKeyboard
import com.fenlelia.messaging.core.databinding.McAutoReplyConfigurationFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AutoReplyConfigurationBottomSheetDialog : BottomSheetDialogFragment() {
    override fun getTheme() = R.style.MC_Theme_AutoReplyConfig

    /**
     * These two helpers are used only to configure the timeframe adapter in onViewCreated.
     */
    private val autoReplyTimeFormat = MessagingUI.objectLocator.provideAutoReplyTimeFormat()
    private val autoReplyDaysOfTheWeekUtil = MessagingUI.objectLocator.provideAutoReplyDaysOfTheWeekUtil()

    /**
     * The factory receives this fragment, and viewModels keeps the instance for as long as this
     * fragment's ViewModelStore lives.
     */
    private val viewModel: AutoReplyConfigurationViewModel by viewModels {
        MessagingUI.objectLocator.provideAutoReplyConfigurationViewModelFactory(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The listener is registered on childFragmentManager because openTimeSelectionDialog shows
        // the time dialog there. The request key and the "day", "startTime" and "endTime" keys
        // must match what that dialog sets. If a key is missing, getLong yields 0.
        childFragmentManager.setFragmentResultListener("startEndTimeKey", this) { _, bundle ->
            viewModel.onItemTimeIntervalUpdate(
                day = bundle.getString("day"),
                startTime = bundle.getLong("startTime"),
                endTime = bundle.getLong("endTime")
            )
        }

        // Create the view binding
        return McAutoReplyConfigurationFragmentBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BottomSheetDialogFragment builds a BottomSheetDialog by default, which is why this cast
        // works. Because the sheet is made non-hideable and starts expanded, it cannot be swiped
        // away.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.isHideable = false
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val binding = McAutoReplyConfigurationFragmentBinding.bind(view)

        binding.mcAutoReplyToolbar.setNavigationOnClickListener {
            dismiss()
        }

        // Assigning isChecked in updateUI to a different value also fires this listener, so a
        // state change is echoed back to the view model.
        binding.mcAutoReplyToggleSwitch.setOnCheckedChangeListener { _, checked ->
            hideKeyboard(view)
            viewModel.updateAutoReplyConfigurationEnabled(checked)
        }

        binding.mcAutoReplyMessageTextInput.editText?.apply {
            enableScrollInsideBottomSheet(this)

            // afterTextChanged also runs for the setText call in updateUI. updateUI only sets text
            // that differs, so echoing the state back cannot loop.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateAutoReplyConfigurationMessage(s.toString())
                }
            })
        }

        // The schedule type is derived from the displayed title. The "always" title maps to
        // IMMEDIATE, and any other text, even an empty one, maps to TIMEFRAME.
        binding.mcAutoReplyScheduleTextInput.editText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    hideKeyboard(view)

                    viewModel.updateAutoReplyConfigurationScheduleType(
                        when (s.toString()) {
                            getString(R.string.mc_auto_reply_schedule_item_always_title) -> AutoReplyScheduleType.IMMEDIATE
                            else -> AutoReplyScheduleType.TIMEFRAME
                        }
                    )
                }
            })
        }

        // Clicks on an item or on a switch go straight to view model methods; the adapter holds no
        // state of its own.
        val timeframeAdapter = AutoReplyTimeframeAdapter(
            onItemClicked = viewModel::onTimeframeItemClicked,
            onSwitchClicked = viewModel::onTimeframeSwitchClicked,
            autoReplyTimeFormat = autoReplyTimeFormat,
            autoReplyDaysOfTheWeekUtil = autoReplyDaysOfTheWeekUtil,
            customBackgroundExecutor = MessagingUI.objectLocator.provideCustomAdapterExecutor()
        )

        binding.mcAutoReplyTimeframeRecyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = timeframeAdapter
        }

        binding.mcAutoReplySubmitButton.setOnClickListener {
            viewModel.saveAutoReplyConfiguration()
        }

        viewModel.state.flowWithLifecycle(lifecycle).onEach { state ->
            when (state) {
                ViewState.Completed -> {
                    // TAG serves as the request key, so the parent fragment manager's listener
                    // receives {"update": true}.
                    setFragmentResult(TAG, bundleOf(AUTO_REPLY_UPDATE_KEY to true))
                    dismiss()
                }

                // Loading hides the whole form until a Loaded or Error arrives.
                ViewState.Loading -> binding.toggleProgress(true)
                is ViewState.Loaded -> {
                    val customScheduleTimeframes = state.customScheduleTimeframes
                    timeframeAdapter.submitList(customScheduleTimeframes)
                    binding.updateUI(
                        autoReplyIsEnabled = state.autoRepliesEnabled,
                        message = state.message,
                        scheduleType = state.scheduleType,
                        scheduleTypeList = state.scheduleTypeList
                    )
                }
            }
        }.launchIn(lifecycleScope)

        // The events are one-off actions, kept apart from the state so that they are not replayed
        // as part of redrawing.
        viewModel.events.flowWithLifecycle(lifecycle).onEach { event ->
            when (event) {
                is OpenTimeSelectionDialog -> openTimeSelectionDialog(
                    day = event.day,
                    startTime = event.startTime,
                    endTime = event.endTime
                )
                is AutoReplyEvent.Error -> binding.showError(event.errorType)
                // The snackbar is anchored to the window's root view rather than to the sheet
                // content.
                AutoReplyEvent.GenericError -> showGenericError(binding.root.rootView)
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * The dates cross the bundle as epoch milliseconds, and the day may be null. The child's
     * result arrives through the listener set in onCreateView.
     */
    private fun openTimeSelectionDialog(day: String?, startTime: Date, endTime: Date) {
        val dialog = TimeSelectionDialogFragment()

        dialog.arguments = bundleOf(
            "day" to day,
            "startTime" to startTime.time,
            "endTime" to endTime.time
        )

        dialog.show(childFragmentManager, "TimeSelectionDialog")
    }

    /**
     * The progress indicator is cleared first so that the form is visible again behind the alert.
     */
    private fun McAutoReplyConfigurationFragmentBinding.showError(autoReplyError: AutoReplyError) {
        toggleProgress(false)

        when (autoReplyError) {
            is AutoReplyError.FetchError -> {
                showErrorDialog(R.string.mc_auto_reply_error_fetch_message)
                // A FetchError closes the sheet as well, leaving only the alert. The other errors
                // keep the sheet open so the user can adjust the form and submit again.
                dismiss()
            }

            is AutoReplyError.SubmissionError -> showErrorDialog(R.string.mc_auto_reply_error_save_message)

            is AutoReplyError.EmptyTimeframesError -> showErrorDialog(R.string.mc_auto_reply_schedule_empty_timeframes_error)
        }
    }

    /**
     * The alert can't be cancelled, so only OK closes it; the null listener simply dismisses it.
     */
    private fun showErrorDialog(messageResId: Int) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(messageResId)
            .setPositiveButton(R.string.mc_dialog_ok, null)
            .setCancelable(false)
            .show()
    }

    private fun showGenericError(targetView: View) {
        Snackbar.make(targetView, getString(R.string.mc_generic_error_message), Snackbar.LENGTH_LONG).show()
    }

    /**
     * With progress false, every form view becomes visible, including the message, the schedule
     * and the timeframe list. updateUI then hides these again according to the state.
     */
    private fun McAutoReplyConfigurationFragmentBinding.toggleProgress(progress: Boolean) {
        mcAutoReplyProgress.isVisible = progress
        mcAutoReplyToggleSwitch.isVisible = !progress
        mcAutoReplyToggleDescriptionText.isVisible = !progress
        mcAutoReplyMessageTextInput.isVisible = !progress
        mcAutoReplyScheduleTextInput.isVisible = !progress
        mcAutoReplyTimeframeRecyclerView.isVisible = !progress
        mcAutoReplyScheduleDescriptionText.isVisible = !progress
        mcAutoReplySubmitButton.isGone = progress
    }

    /**
     * This runs on every Loaded state. Each field is written only when it differs, so the cursor
     * and any text the user is typing are preserved.
     */
    private fun McAutoReplyConfigurationFragmentBinding.updateUI(
        autoReplyIsEnabled: Boolean,
        message: String,
        scheduleType: AutoReplyScheduleType,
        scheduleTypeList: List<AutoReplyScheduleType>
    ) {
        toggleProgress(false)

        mcAutoReplyToggleSwitch.isChecked = autoReplyIsEnabled
        // Jumping the drawables skips the thumb animation, so a restored state appears at once
        // rather than animating.
        mcAutoReplyToggleSwitch.jumpDrawablesToCurrentState()

        // For example, with autoReplyIsEnabled false, toggleProgress(false) has just shown this
        // input, and this line hides it again.
        mcAutoReplyMessageTextInput.isVisible = autoReplyIsEnabled
        mcAutoReplyMessageTextInput.editText?.apply {
            if (text.toString() != message) {
                setText(message)
            }

            // The default-message hint shows only while the field is empty, for example on first
            // load with message "".
            hint = if (text.isEmpty()) {
                getString(R.string.mc_auto_reply_message_default)
            } else {
                ""
            }
        }

        // A new adapter is built on every Loaded state, so the dropdown always lists the current
        // scheduleTypeList.
        val scheduleTypeAdapter = ScheduleTypeAdapter(
            context = requireContext(),
            scheduleTypeList = scheduleTypeList
        )

        mcAutoReplyScheduleAutoCompleteText.apply {
            setAdapter(scheduleTypeAdapter)
            val scheduleType = scheduleTypeToStringTitle(requireContext(), scheduleType)
            if (text.toString() != scheduleType) {
                setText(scheduleType, false)
            }
        }

        mcAutoReplyScheduleTextInput.isVisible = autoReplyIsEnabled
        mcAutoReplyScheduleDescriptionText.isVisible = autoReplyIsEnabled
        // For example, enabled with TIMEFRAME shows the list, while enabled with IMMEDIATE, or
        // disabled with any type, hides it.
        mcAutoReplyTimeframeRecyclerView.isVisible =
            autoReplyIsEnabled && scheduleType == AutoReplyScheduleType.TIMEFRAME
    }

    companion object {
        /**
         * TAG doubles as the fragment result request key, and AUTO_REPLY_UPDATE_KEY names the
         * boolean inside that result.
         */
        const val TAG = "AutoRepliesSettingsBottomSheetDialog"

        const val AUTO_REPLY_UPDATE_KEY = "update"
    }
}
