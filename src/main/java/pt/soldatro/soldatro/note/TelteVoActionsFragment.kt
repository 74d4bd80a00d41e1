/*
 * Edits or deletes the note attached to a saved item. newInstance packs the comment, savedId and
 * requestCode into the arguments, and lazy properties read them back. setupViews fills the message
 * component with the existing comment. The toolbar save item and the delete button both call the
 * saved ads manager's submitAction with savedId, then report the outcome through setFragmentResult
 * under requestCode. saveMenuItem stays null until provideNavigationView runs, so earlier calls to
 * onMessageChanged do nothing.
 */
package pt.soldatro.soldatro.note

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentTelteVoActionsBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentListener
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentState
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentUIModel

@ExperimentalCoroutinesApi
class TelteVoActionsFragment : BaseFragmentV2(), CJMessageSectionComponentListener {

    private var _binding : FragmentTelteVoActionsBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * from the !! operator.
     */
    private val binding: FragmentTelteVoActionsBinding
        get() = _binding!!

    private val accountManager: AccountManager = ServiceLocator.getAccountManager()
    private var saveMenuItem: MenuItem? = null

    /**
     * Read on first access; requireNotNull throws IllegalArgumentException if the fragment was
     * built without this argument. An empty string means the item has no note yet.
     */
    private val comment: String by lazy {
        requireNotNull(arguments?.getString("TelteVoActionsFragment_COMMENT_KEY"))
    }

    private val savedId: String by lazy {
        requireNotNull(arguments?.getString("SAVED_ID_KEY"))
    }

    /**
     * The key under which save and delete outcomes are posted; newInstance defaults it to
     * "TelteVoActionsFragment_TAG".
     */
    private val requestCode: String by lazy {
        requireNotNull(arguments?.getString("TelteVoActionsFragment_REQUEST_KEY"))
    }

    companion object {
        fun newInstance(
            comment: String,
            savedId: String,
            requestCode: String = "TelteVoActionsFragment_TAG",
            isModal: Boolean = false,
        ): TelteVoActionsFragment {
            val fragment = TelteVoActionsFragment()
            val args = Bundle()
            // The lazy properties expect every key stored here, so building the fragment any other
            // way fails on first use of those properties.
            args.putString("VIEW_MODEL_KEY", RandomUUID.generate())
            args.putBoolean("TelteVoActionsFragment_IS_MODAL_KEY", isModal)
            args.putString("TelteVoActionsFragment_REQUEST_KEY", requestCode)
            args.putString("TelteVoActionsFragment_COMMENT_KEY", comment)
            args.putString("SAVED_ID_KEY", savedId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTelteVoActionsBinding.inflate(inflater, container, false)

        val rootView = binding.root

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to a destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)
        saveMenuItem = navigationView.menu.add(R.string.edit_account_save)
        saveMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveMenuItem?.setOnMenuItemClickListener {
            // Compares the current text with the original comment. If comment is "abc" and the
            // text is still "abc", the item is disabled and nothing is sent; any other text
            // re-enables it and saves.
            if (binding.textInputNotesView.messageText == comment) saveMenuItem?.isEnabled = false
            else {
                saveMenuItem?.isEnabled = true
                saveNote(binding.textInputNotesView.messageText)
            }
            // Returning true marks the click as handled.
            true
        }
        navigationView.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        navigationView.setNavigationOnClickListener {
            activity?.supportFragmentManager?.k1()
        }
        return navigationView
    }

    override fun provideTitle(context: Context): String {
        return getString(R.string.note_actions_title)
    }

    override fun onMessageChanged(message: String) {
        // Re-enables save after an unchanged-text click disabled it; before the menu item exists
        // this is a no-op.
        saveMenuItem?.isEnabled = true
    }

    override fun onMaxCharactersReached(reachedMaxCharacters: Boolean) {
    }

    private fun setupViews() {
        // The component starts empty with a 1024-character limit, and the stored comment is filled
        // in afterwards.
        binding.textInputNotesView.bind(
            CJMessageSectionComponentUIModel(
                context?.getString(R.string.note_personal_message) ?: "",
                maxLength = 1024,
                message = "",
                state = CJMessageSectionComponentState.Enabled
            )
        )
        binding.textInputNotesView.setListener(this)
        binding.deleteNoteButton.setOnClickListener(onDeleteClicked())
        // An empty comment leaves nothing to delete, so the button is hidden.
        binding.deleteNoteButton.visibility = if (comment.isEmpty()) View.GONE else View.VISIBLE
        binding.textInputNotesView.updateMessage(comment)
    }

    private fun saveNote(text: String) {
        context?.hideSoftInput(view)
        accountManager.getSavedAdsManager()
            ?.submitAction(savedId, text) { result ->
                if (result is Boolean) {
                    if (result) setFragmentResult(
                        requestCode, bundleOf(
                            "TelteVoActionsFragment_SAVE_NOTE_KEY" to text,
                        )
                    )
                    else setFragmentResult(
                        requestCode, bundleOf(
                            "TelteVoActionsFragment_SAVE_NOTE_KEY" to false
                        )
                    )
                }
            }
    }

    private fun deleteNote() {
        context?.hideSoftInput(view)
        // Submitting an empty note removes it
        accountManager.getSavedAdsManager()
            ?.submitAction(savedId, "") { result ->
                if (result is Boolean) {
                    // Unlike saving, both outcomes post a Boolean under DELETE_NOTE_KEY.
                    if (result) setFragmentResult(
                        requestCode, bundleOf(
                            "TelteVoActionsFragment_DELETE_NOTE_KEY" to true
                        )
                    )
                    else setFragmentResult(
                        requestCode, bundleOf(
                            "TelteVoActionsFragment_DELETE_NOTE_KEY" to false
                        )
                    )
                }
            }
    }

    /**
     * Returns the handler as a lambda, which setOnClickListener accepts through SAM conversion.
     */
    private fun onDeleteClicked(): (View) -> Unit = {
        deleteNote()
    }
}
