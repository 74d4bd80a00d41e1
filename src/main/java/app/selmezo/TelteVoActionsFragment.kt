/*
 * Screen for editing or deleting the note attached to one saved id. newInstance packs the original
 * comment, saved id and result request key into arguments, which are read lazily. Both save and
 * delete go through the saved-ads manager's submitAction, delete by sending an empty string.
 * Outcomes go back through setFragmentResult under the caller's request key: the save key carries
 * the message on success or false on failure, and the delete key carries true or false.
 */
package app.selmezo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.cache2.ServiceLocator
import app.flags.IdGenerator
import app.keyboard.ContextUtils
import app.messagestate.MessageSectionListener
import app.messagestate.MessageState
import app.ui.binding.TelteVoActionsBinding
import app.ui2.BackToolbar
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.uicomponents.components.messagesection.MessageSectionModel

class TelteVoActionsFragment :
    BaseFragment(),
    MessageSectionListener {
    /**
     * The arguments are required when first read, so instances built without newInstance throw
     * IllegalArgumentException once a note field is needed.
     */
    companion object Factory {
        private const val TAG = "TelteVoActionsFragment"
        private const val AD_NOTE_ACTIONS_IS_MODAL_KEY = "${TAG}_IS_MODAL_KEY"
        private const val AD_NOTE_ACTIONS_COMMENT_KEY = "${TAG}_COMMENT_KEY"
        private const val AD_NOTE_ACTIONS_SAVED_ID_KEY = "SAVED_ID_KEY"
        /**
         * Public so callers can read the result bundle; the request key itself defaults to
         * "TelteVoActionsFragment_TAG" unless newInstance is given another.
         */
        const val AD_NOTE_ACTIONS_REQUEST_KEY = "${TAG}_REQUEST_KEY"
        const val AD_NOTE_ACTIONS_SAVE_NOTE_KEY = "${TAG}_SAVE_NOTE_KEY"
        const val AD_NOTE_ACTIONS_DELETE_NOTE_KEY = "${TAG}_DELETE_NOTE_KEY"

        fun newInstance(
            comment: String,
            savedId: String,
            requestCode: String = "${TAG}_TAG",
            isModal: Boolean = false,
        ): TelteVoActionsFragment {
            return TelteVoActionsFragment().apply {
                arguments =
                    Bundle().apply {
                        // Each instance gets a fresh IdGenerator id under VIEW_MODEL_KEY; this
                        // class never reads it.
                        putString("VIEW_MODEL_KEY", IdGenerator.newId())
                        putBoolean(AD_NOTE_ACTIONS_IS_MODAL_KEY, isModal)
                        putString(AD_NOTE_ACTIONS_REQUEST_KEY, requestCode)
                        putString(AD_NOTE_ACTIONS_COMMENT_KEY, comment)
                        putString(AD_NOTE_ACTIONS_SAVED_ID_KEY, savedId)
                    }
            }
        }
    }

    private var binding: TelteVoActionsBinding? = null
    /**
     * binding is non-null only between onCreateView and onDestroyView; reading getBinding outside
     * that window throws NullPointerException.
     */
    private val getBinding: TelteVoActionsBinding
        get() = binding!!

    /**
     * Resolved once at construction; when getSavedAdsManager returns null, save and delete do
     * nothing and post no result.
     */
    private val tracker = ServiceLocator.getAccountManager()
    /**
     * Kept so onMessageChanged can re-enable the toolbar action after a click disabled it.
     */
    private var saveMenuItem: MenuItem? = null
    private val commentArg: String by lazy { requireNotNull(arguments?.getString(AD_NOTE_ACTIONS_COMMENT_KEY)) }
    private val savedIdArg: String by lazy { requireNotNull(arguments?.getString(AD_NOTE_ACTIONS_SAVED_ID_KEY)) }
    private val requestKeyArg: String by lazy { requireNotNull(arguments?.getString(AD_NOTE_ACTIONS_REQUEST_KEY)) }

    private fun getOriginalComment() = commentArg

    private fun getSavedId() = savedIdArg

    private fun getRequestKey(): String = requestKeyArg

    private fun setupViews() {
        getBinding.let {
            it.textInputNotesView.bindModel(MessageSectionModel(context?.getString(R.string.note_personal_message).orEmpty(), 1024, "", MessageState.Enabled))
            it.textInputNotesView.setListener(this)
            it.deleteNoteButton.setOnClickListener { deleteNote() }

            // With an empty original comment there is nothing to delete, so the button is hidden.
            if (getOriginalComment().isEmpty()) {
                it.deleteNoteButton.visibility = View.GONE
            } else {
                it.deleteNoteButton.visibility = View.VISIBLE
            }

            it.textInputNotesView.setMessageText(getOriginalComment())
        }
    }

    private fun saveNote(message: String) {
        context?.let { ContextUtils.hideKeyboard(it, view) }
        // Only a Boolean response posts a result; null or any other type is dropped silently. On
        // failure the save key holds false instead of a string, so listeners must check its type.
        tracker.getSavedAdsManager()?.submitAction(getSavedId(), message) { response: Any? ->
            (response as? Boolean)?.also {
                if (it) {
                    setFragmentResult(getRequestKey(), bundleOf(AD_NOTE_ACTIONS_SAVE_NOTE_KEY to message))
                } else {
                    setFragmentResult(getRequestKey(), bundleOf(AD_NOTE_ACTIONS_SAVE_NOTE_KEY to false))
                }
            }
        }
    }

    private fun deleteNote() {
        context?.let { ContextUtils.hideKeyboard(it, view) }
        // Deletion reuses submitAction with an empty message.
        tracker.getSavedAdsManager()?.submitAction(getSavedId(), "") { response: Any? ->
            (response as? Boolean)?.also {
                if (it) {
                    setFragmentResult(getRequestKey(), bundleOf(AD_NOTE_ACTIONS_DELETE_NOTE_KEY to true))
                } else {
                    setFragmentResult(getRequestKey(), bundleOf(AD_NOTE_ACTIONS_DELETE_NOTE_KEY to false))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TelteVoActionsBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so nothing holds them after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        val toolbar = super.provideNavigationView(context)

        val saveActionView =
            toolbar.menu.add(R.string.edit_account_save)?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        saveMenuItem = saveActionView

        saveActionView?.setOnMenuItemClickListener {
            // Unchanged text skips the request: with original "hi" and text "hi" the action
            // disables itself, and the next edit re-enables it. The click is consumed in both
            // branches.
            if (getBinding.textInputNotesView.getMessageText() == getOriginalComment()) {
                saveActionView.isEnabled = false
                return@setOnMenuItemClickListener true
            } else {
                saveActionView.isEnabled = true
                saveNote(getBinding.textInputNotesView.getMessageText())
                return@setOnMenuItemClickListener true
            }
        }
        toolbar.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        toolbar.setNavigationOnClickListener {
            // Closing pops the activity's back stack without posting any fragment result.
            activity?.supportFragmentManager?.popBackStack()
        }
        return toolbar
    }

    override fun provideTitle(context: Context) = getString(R.string.note_actions_title)

    override fun onMessageChanged(message: String) {
        // Any edit enables saving, even one that restores the original text; the unchanged check
        // then runs on click.
        saveMenuItem?.isEnabled = true
    }

    override fun onMessageValidityChanged(isValid: Boolean) = Unit
}
