/*
 * Shows and edits the saved note of the viewed ad as one section of the ad screen. Each
 * non-loading ad state from the shared view model looks up the note for the ad's id among the
 * account's saved ads. The note component is then bound either to the note text, shown read-only,
 * or to an empty editable prompt. Tapping the component opens TelteVoActionsFragment inside a
 * navigation fragment, and results returned through the activity's fragment manager update the
 * component or raise an error alert. The binding exists only between onCreateView and
 * onDestroyView.
 */
package pt.soldatro.soldatro.adview.sections.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAdViewNoteSectionBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.note.TelteVoActionsFragment
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.uicomponents.components.teltevo.CJNoteComponentUIModel
import pt.soldatro.uicomponents.components.teltevo.LinesNumberType
import pt.soldatro.uicomponents.components.alert.CJAlertComponent

@ExperimentalCoroutinesApi
class AdViewNoteSectionFragment: AdViewSectionFragment() {

    private var _binding: FragmentAdViewNoteSectionBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun getType(): AdViewSectionType {
        return AdViewSectionType.Notes
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAdViewNoteSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding on to a destroyed view tree.
        _binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ends updates when the view is destroyed, which keeps
        // renderState from touching a null binding.
        adViewModel.adViewState.observe(viewLifecycleOwner){ renderState(it) }
        // Results come back under NOTE_KEY, the same key handed to TelteVoActionsFragment in
        // openNoteActions. Tying the listener to viewLifecycleOwner stops delivery once the view
        // is gone.
        activity?.supportFragmentManager?.setFragmentResultListener(NOTE_KEY, viewLifecycleOwner){ _, result->
            activity?.supportFragmentManager?.k1()
            // A result carries either a delete or a save outcome, and delete is checked first.
            if (result.containsKey(DELETE_NOTE_KEY)) {
                // A successful delete resets the component to the editable prompt titled with the
                // note label.
                if (result.getBoolean(DELETE_NOTE_KEY)) {
                    binding.textInputNotesView.bind(CJNoteComponentUIModel(title = getString(R.string.note), edition = true, linesNumberType = LinesNumberType.UNLIMITED))
                }else if (!result.getBoolean(DELETE_NOTE_KEY)){
                    CJAlertComponent.newInstance(NOTE_AD_VIEW_ERROR_KEY,getString(R.string.error_dialog_title),getString(R.string.note_delete_error),getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)).show(parentFragmentManager, null)
                }
            }
            else if (result.containsKey(SAVE_NOTE_KEY)) {
                // A non-null string is the saved note text, shown read-only in place of the
                // prompt.
                if (result.getString(SAVE_NOTE_KEY).isNotNull()) {
                    binding.textInputNotesView.bind(CJNoteComponentUIModel(title = result.getString(SAVE_NOTE_KEY) ?: "", edition = false, linesNumberType = LinesNumberType.UNLIMITED))
                }else if (!result.getBoolean(SAVE_NOTE_KEY)){
                    CJAlertComponent.newInstance(NOTE_AD_VIEW_ERROR_KEY,getString(R.string.error_dialog_title),getString(R.string.note_submit_error),getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)).show(parentFragmentManager, null)
                }
            }
        }
    }

    /**
     * Loading returns early and leaves the previous binding on screen, while Preview and Loaded
     * both supply the UI model.
     */
    private fun renderState(state: AdViewState) {
        val uiModel = when (state) {
            is AdViewState.Loading -> return
            is AdViewState.Preview -> state.adViewUIModel
            is AdViewState.Loaded -> state.adViewUIModel
        }
        // The listener is replaced on each state, so a tap always opens actions for the latest UI
        // model.
        binding.textInputNotesView.setOnClickListener {openNoteActions(uiModel, this)}

        val registerModule = ServiceLocator.getAccountManager().getSavedAdsManager()
        // The first saved entry whose clean id equals adId wins, and note is null when there is no
        // manager, no entries or no match.
        val note = registerModule?.getSavedIds()?.find { it.ad.getCleanId() == uiModel.adId }?.comment
        // An empty comment is treated the same as a missing one.
        if(note.isNullOrEmpty()){
            binding.textInputNotesView.bind(CJNoteComponentUIModel(title = this@AdViewNoteSectionFragment.getString(R.string.note), edition = true, linesNumberType = LinesNumberType.UNLIMITED))
        }
        else{
            binding.textInputNotesView.bind(CJNoteComponentUIModel(title = note, edition = false, linesNumberType = LinesNumberType.UNLIMITED))
        }

    }

    private fun openNoteActions(uiModel: AdViewUIModel,parentFragment: Fragment) {
        val registerModule = ServiceLocator.getAccountManager().getSavedAdsManager()
        val note = registerModule?.getSavedIds()?.find { it.ad.getCleanId() == uiModel.adId }?.comment
        // When there is no note, an empty string is passed as the current text.
        val noteFragment = TelteVoActionsFragment.newInstance(note?.toString() ?: "",uiModel.adId,NOTE_KEY)
        // The actions screen is added through this fragment's parent manager under
        // AD_NOTE_ACTIONS_TAG.
        parentFragment.parentFragmentManager.showFragment(NavigationFragment.newInstance(noteFragment),tag = AD_NOTE_ACTIONS_TAG)
    }

    companion object {
        private const val NOTE_KEY = "AdViewNoteSectionFragment_AD_NOTE_AD_VIEW_CODE_KEY"
        private const val NOTE_AD_VIEW_ERROR_KEY = "AdViewNoteSectionFragment_AD_NOTE_AD_VIEW_ERROR_KEY"
        /**
         * These values must equal the keys the actions fragment writes into its result bundle,
         * otherwise neither branch of the listener matches and the result is ignored.
         */
        private const val DELETE_NOTE_KEY = "TelteVoActionsFragment_DELETE_NOTE_KEY"
        private const val SAVE_NOTE_KEY = "TelteVoActionsFragment_SAVE_NOTE_KEY"
        private const val AD_NOTE_ACTIONS_TAG = "TelteVoActionsFragment_TAG"
    }
}
