/*
 * Shows a bottom sheet for editing auto-reply settings: on/off switch, message, schedule type and
 * per-day timeframes. Each user input goes straight to `AutoReplyViewModel`, and the sheet redraws
 * itself from the `viewState` and `effects` flows. Picking a day's hours opens
 * `TimeRangeDialogFragment` in the child fragment manager, and its result returns through the
 * `"startEndTimeKey"` listener to `updateTimeframe`. After a successful save, the state becomes
 * `Empty`. The sheet then publishes an `"update"` result to its parent and closes.
 */
package autoreply.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.AutoReplyConfigurationBinding
import app.dialog.AlertDialogBuilder
import app.locator.MessagingUiConfigHolder
import app.messaging.ui.hideKeyboardFromFragment
import app.messaging.ui.preventParentScrollOnTouch
import autoreply.model.ScheduleType
import autoreply.ui2.AutoReplyDaysAdapter
import autoreply.ui.AutoReplyViewModel.ErrorType
import autoreply.ui.AutoReplyViewModel.ViewEffect
import autoreply.ui.AutoReplyViewModel.ViewState
import com.fenlelia.messaging.core.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AutoReplySettingsBottomSheet : BottomSheetDialogFragment() {

    /**
     * The time format and state holder are fetched once per fragment instance, then passed to the
     * day adapter.
     */
    private val dateFormat = MessagingUiConfigHolder.instance.uiSettings.createTimeFormat()
    private val dataCache: DataCache = MessagingUiConfigHolder.instance.uiSettings.createStateHolder()
    /**
     * The model is created lazily on first access, using the factory from `uiSettings` bound to
     * this fragment as saved-state owner.
     */
    private val viewModel: AutoReplyViewModel by viewModels {
        MessagingUiConfigHolder.instance.uiSettings.createLifecycleFactory(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is registered on `childFragmentManager` because `showTimeSelection` shows the time
        // dialog there. The keys match the argument names used there. `getString` can return null,
        // and a missing long key reads as 0.
        childFragmentManager.setFragmentResultListener("startEndTimeKey", this) { _, bundle ->
            viewModel.updateTimeframe(
                bundle.getString("day"),
                bundle.getLong("startTime"),
                bundle.getLong("endTime")
            )
        }
        // The view is only inflated here and bound again in `onViewCreated` through `bind(view)`.
        val binding = AutoReplyConfigurationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast relies on `BottomSheetDialogFragment` creating a `BottomSheetDialog`. Making
        // the sheet non-hideable stops it being swiped away, so it closes only through
        // `dismiss()`.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.isHideable = false
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val binding = AutoReplyConfigurationBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { dismiss() }

        // This also fires when `renderContent` sets `isChecked` to a different value, so the model
        // receives its own value back.
        binding.mcAutoReplyToggleSwitch.setOnCheckedChangeListener { _, isChecked ->

            hideKeyboardFromFragment(view)
            viewModel.setAutoRepliesEnabled(isChecked)
        }

        binding.mcAutoReplyMessageTextInput.editText?.apply {
            preventParentScrollOnTouch()

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    // This runs for programmatic `setText` too. The text check in `renderContent`
                    // keeps a render from re-sending an unchanged message.
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.setMessage(s.toString())
                    }
                },
            )
        }

        binding.mcAutoReplyScheduleTextInput.editText?.apply {

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    // Only an exact match with the "always" title gives `IMMEDIATE`. Any other
                    // text, including an empty string, gives `TIMEFRAME`.
                    override fun afterTextChanged(s: Editable?) {
                        hideKeyboardFromFragment(view)
                        viewModel.setScheduleType(
                            when (s.toString()) {
                                getString(R.string.mc_auto_reply_schedule_item_always_title) ->
                                    ScheduleType.IMMEDIATE

                                else -> ScheduleType.TIMEFRAME
                            },
                        )
                    }
                },
            )
        }

        // Clicks on a day row or its switch go straight to the model. The row then returns through
        // a new `Loaded` state.
        val adapter = AutoReplyDaysAdapter(viewModel::onTimeframeItemClicked, viewModel::onTimeframeSwitchClicked, dateFormat, dataCache, MessagingUiConfigHolder.instance.uiSettings.createWeekdayLabels())
        binding.mcAutoReplyTimeframeRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.mcAutoReplyTimeframeRecyclerView.adapter = adapter

        binding.mcAutoReplySubmitButton.setOnClickListener {
            viewModel.saveConfiguration()
        }

        // `flowWithLifecycle` pauses collection while the fragment is below STARTED, so no
        // rendering happens in the background.
        viewModel.viewState.flowWithLifecycle(lifecycle).onEach { viewState ->
            when (viewState) {
                is ViewState.Loaded -> {
                    // The list is submitted before `renderContent`, which may hide the recycler
                    // when the schedule is not `TIMEFRAME`.
                    adapter.submitList(viewState.customScheduleTimeframes)
                    renderContent(binding, viewState.autoRepliesEnabled, viewState.message, viewState.scheduleType, viewState.scheduleTypeList)
                }
                // Loading shows the progress bar while the configuration is fetched or saved.
                ViewState.Loading -> {
                    setLoadingState(binding, true)
                }
                // Empty follows a successful save. The parent is told to refresh through the
                // "AutoRepliesSettingsBottomSheetDialog" result, then the sheet closes.
                ViewState.Empty -> {
                    setFragmentResult(
                        "AutoRepliesSettingsBottomSheetDialog",
                        bundleOf("update" to true),
                    )
                    dismiss()
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.effects.flowWithLifecycle(lifecycle).onEach { effect ->
            when (effect) {
                is ViewEffect.ShowError -> handleState(binding, effect.errorType)
                // `CloseDialog` does not dismiss the sheet. It only shows a generic snackbar on
                // the window's root view.
                ViewEffect.CloseDialog -> showSnackbarError(binding.root.rootView)
                is ViewEffect.OpenTimeSelectionDialog -> showTimeSelection(effect.day, effect.startTime, effect.endTime)
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * The dates are passed as epoch milliseconds, the same long form that the result listener
     * hands to `updateTimeframe`.
     */
    private fun showTimeSelection(selectedDay: String, selectedStartTime: Date, selectedEndTime: Date) {
        val dialog = TimeRangeDialogFragment().apply {
            arguments = bundleOf(
                "day" to selectedDay,
                "startTime" to selectedStartTime.time,
                "endTime" to selectedEndTime.time,
            )
        }
        dialog.show(childFragmentManager, "TimeSelectionDialog")
    }

    /**
     * The progress bar is cleared first so the form shows behind the dialog. `LoadFailed`
     * dismisses the sheet right after opening its dialog.
     */
    private fun handleState(binding: AutoReplyConfigurationBinding, errorType: ErrorType) {
        setLoadingState(binding, false)

        when (errorType) {
            is ErrorType.ValidationFailed -> showErrorDialog(R.string.mc_auto_reply_schedule_empty_timeframes_error)
            is ErrorType.LoadFailed ->
                run {
                    showErrorDialog(R.string.mc_auto_reply_error_fetch_message)
                    dismiss()
                }
            is ErrorType.UnknownFailure -> showErrorDialog(R.string.mc_auto_reply_error_save_message)
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside, so it only closes through OK.
     */
    private fun showErrorDialog(@StringRes messageResId: Int) {
        AlertDialogBuilder(requireContext())
            .setMessage(messageResId)
            .setPositiveButton(R.string.mc_dialog_ok, null)
            .setCancelable(false)
            .show()
    }

    private fun showSnackbarError(view: View) {
        Snackbar.make(view, getString(R.string.mc_generic_error_message), Snackbar.LENGTH_LONG).show()
    }

    /**
     * The progress bar and the form controls are mutually exclusive. `renderContent` narrows
     * visibility further afterwards.
     */
    private fun setLoadingState(binding: AutoReplyConfigurationBinding, isLoading: Boolean) {
        binding.mcAutoReplyProgress.isVisible = isLoading
        binding.mcAutoReplyToggleSwitch.isVisible = !isLoading
        binding.mcAutoReplyToggleDescriptionText.isVisible = !isLoading
        binding.mcAutoReplyMessageTextInput.isVisible = !isLoading
        binding.mcAutoReplyScheduleTextInput.isVisible = !isLoading
        binding.mcAutoReplyTimeframeRecyclerView.isVisible = !isLoading
        binding.mcAutoReplyScheduleDescriptionText.isVisible = !isLoading
        binding.mcAutoReplySubmitButton.isVisible = !isLoading
    }

    private fun renderContent(
        binding: AutoReplyConfigurationBinding,
        autoRepliesEnabled: Boolean,
        message: String,
        scheduleType: ScheduleType,
        scheduleTypeList: List<ScheduleType>,
    ) {
        // Everything is made visible first, then the lines below hide the parts that the enabled
        // flag or schedule type exclude.
        setLoadingState(binding, false)

        binding.mcAutoReplyToggleSwitch.apply {
            isChecked = autoRepliesEnabled
            // This skips the thumb animation, so a state set from code does not look like a user
            // tap.
            jumpDrawablesToCurrentState()
        }

        binding.mcAutoReplyMessageTextInput.apply {
            isVisible = autoRepliesEnabled
            editText?.apply {
                // Calling `setText` only on a change keeps the cursor where it is and avoids a
                // watcher round-trip for every state emission.
                if (text.toString() != message) {
                    setText(message)
                }
                // The default-message hint shows only while the field is empty.
                hint = if (text.isEmpty()) getString(R.string.mc_auto_reply_message_default) else ""
            }
        }

        // A new adapter is attached on every `Loaded` state, so the dropdown always reflects the
        // latest `scheduleTypeList`.
        val adapter = ScheduleTypeAdapter(requireContext(), scheduleTypeList)
        binding.scheduleAutoComplete.setAdapter(adapter)
        binding.scheduleAutoComplete.apply {
            val selectedScheduleType = requireContext().getTitle(scheduleType)
            if (text.toString() != selectedScheduleType) {
                // Passing `false` sets the text without filtering, so the dropdown does not pop
                // open on render.
                setText(selectedScheduleType, false)
            }
        }
        binding.mcAutoReplyScheduleTextInput.isVisible = autoRepliesEnabled
        binding.mcAutoReplyScheduleDescriptionText.isVisible = autoRepliesEnabled
        // The day list appears only when replies are on and the schedule type is `TIMEFRAME`. For
        // example, enabled with `IMMEDIATE` hides it.
        binding.mcAutoReplyTimeframeRecyclerView.isVisible =
            autoRepliesEnabled && scheduleType == ScheduleType.TIMEFRAME
    }

    /**
     * The sheet uses its own style instead of the default bottom sheet theme.
     */
    override fun getTheme(): Int = R.style.MC_Theme_AutoReplyConfig

    companion object
}
