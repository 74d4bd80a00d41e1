/*
 * Shows the user's note for the ad on screen and opens an editor for it. Each time the view model
 * emits a preview or partner state, bindNote looks the ad up among the session's saved ads and
 * shows its comment or a placeholder. It also makes the note field open TelteVoActionsFragment
 * inside a NavigationFragment. That screen answers with a fragment result on the activity's
 * fragment manager under this page's noteKey. The listener closes the screen and then shows the
 * saved text, resets to the placeholder after a delete, or opens an error dialog.
 */
package app.teltevo

import adview.sections.AdViewFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.selmezo.TelteVoActionsFragment
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import app.bootstrap.showFragment
import app.cache2.ServiceLocator
import app.messaging.isNotNull
import app.ui.binding.AdViewNoteSectionBinding
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.uicomponents.components.teltevo.NoteUiModel
import pt.soldatro.uicomponents.components.teltevo.LinesNumberType
import alert.AlertDialogFragment

/**
 * [AdViewFragment] implementation responsible for noted ads.
 */
class AdViewNoteSectionFragment : AdViewFragment() {
    
    /**
     * Non-null only from onCreateView to onDestroyView; reach it through binding, which throws
     * outside that window.
     */
    private var _binding: AdViewNoteSectionBinding? = null
    
    override fun getType(): JaldaDorType = JaldaDorType.Video

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AdViewNoteSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) {
            bindNote(it)
        }
        // Tied to viewLifecycleOwner, so results arrive only while the view exists and binding is
        // usable. The key must match the request key handed to TelteVoActionsFragment in bindNote.
        activity?.supportFragmentManager?.setFragmentResultListener(noteKey, viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStackImmediate()
            // The delete key is checked first, so a bundle carrying both keys is treated as a
            // delete result.
            if (bundle.containsKey(DELETE_NOTE_KEY)) {
                // A true delete result returns the field to the placeholder, the same model
                // bindNote uses when there is no comment.
                if (bundle.getBoolean(DELETE_NOTE_KEY)) {
                    binding.textInputNotesView.bind(NoteUiModel(getString(R.string.note), true, LinesNumberType.UNLIMITED))
                } else if (!bundle.getBoolean(DELETE_NOTE_KEY)) {
                    val title = getString(R.string.error_dialog_title)
                    val message = getString(R.string.note_delete_error)
                    val positiveText = getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
                    AlertDialogFragment.create(AD_NOTE_AD_VIEW_ERROR_KEY, title, message, positiveText)
                        .show(parentFragmentManager, null)
                }
            } else if (bundle.containsKey(SAVE_NOTE_KEY)) {
                // A non-null string is the newly saved note and is shown as plain text, with the
                // placeholder flag false.
                if (bundle.getString(SAVE_NOTE_KEY).isNotNull()) {
                    binding.textInputNotesView.bind(NoteUiModel(bundle.getString(SAVE_NOTE_KEY), false, LinesNumberType.UNLIMITED))
                } else if (!bundle.getBoolean(SAVE_NOTE_KEY)) {
                    val title = getString(R.string.error_dialog_title)
                    val message = getString(R.string.note_submit_error)
                    val positiveText = getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
                    AlertDialogFragment.create(AD_NOTE_AD_VIEW_ERROR_KEY, title, message, positiveText)
                        .show(parentFragmentManager, null)
                }
            }
        }
    }
    
    /**
     * checkNotNull throws IllegalStateException if code touches the views before onCreateView or
     * after onDestroyView.
     */
    private val binding
        get() = checkNotNull(_binding)

    /**
     * The page's own key: each page of the ad pager registers its note listener on the activity's
     * fragment manager, so a fixed key let a neighbouring page's note section take the answer.
     */
    private val noteKey: String
        get() = (requireParentFragment() as adview4.AdViewFragment).requestKeys.forSection(AD_NOTE_AD_VIEW_CODE_KEY)

    /**
     * An EmptyState returns before anything is set, so the field keeps its previous text and click
     * handler.
     */
    private fun bindNote(state: SectionsState) {
        val viewModel = when (state) {
            is SectionsState.EmptyState -> return
            is SectionsState.PreviewState -> state.adViewModel
            is SectionsState.PartnerState -> state.adViewModel
        }
        binding.textInputNotesView.setOnClickListener {
            // Looked up again at click time rather than reused from below, so the editor starts
            // from the note as saved when tapped.
            val currentTelteVo = getNotedAdId(viewModel.id)
            // With no saved note the editor opens with an empty comment, which it treats as a new
            // note.
            val comment = currentTelteVo?.comment ?: ""
            val fragment =
                NavigationFragment.newInstance(
                    TelteVoActionsFragment.newInstance(
                        comment,
                        viewModel.id,
                        noteKey
                    )
                )
            parentFragmentManager.showFragment(fragment, tag = AD_NOTE_ACTIONS_TAG)
        }
        val currentTelteVo = getNotedAdId(viewModel.id)
        val comment = currentTelteVo?.comment
        // Both null and empty comments show the localised placeholder, with the flag set to true.
        if (comment.isNullOrEmpty()) {
            binding.textInputNotesView.bind(NoteUiModel(getString(R.string.note), true, LinesNumberType.UNLIMITED))
        } else {
            binding.textInputNotesView.bind(NoteUiModel(comment, false, LinesNumberType.UNLIMITED))
        }
    }


    /**
     * Returns the first saved ad whose cleanId equals adId. Returns null when the session has no
     * saved-ads manager or no entry matches.
     */
    private fun getNotedAdId(adId: String): SavedAd? {
        return ServiceLocator.getUserSession().getSavedAdsManager()?.savedIds?.firstOrNull {
            it.ad.cleanId == adId
        }
    }

    /**
     * The save and delete keys must match the result bundle keys written by
     * TelteVoActionsFragment.
     */
    companion object {
        private const val AD_NOTE_ACTIONS_TAG = "TelteVoActionsFragment_TAG"
        private const val SAVE_NOTE_KEY = "TelteVoActionsFragment_SAVE_NOTE_KEY"
        private const val DELETE_NOTE_KEY = "TelteVoActionsFragment_DELETE_NOTE_KEY"
        private const val AD_NOTE_AD_VIEW_CODE_KEY = "AdViewNoteSectionFragment_AD_NOTE_AD_VIEW_CODE_KEY"
        private const val AD_NOTE_AD_VIEW_ERROR_KEY = "AdViewNoteSectionFragment_AD_NOTE_AD_VIEW_ERROR_KEY"
    }
    
}
