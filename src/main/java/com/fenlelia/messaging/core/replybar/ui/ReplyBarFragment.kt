/*
 * Runs the conversation reply bar: a message field, a send button, four attachment buttons
 * (pictures, documents, location, camera) and a toggle that brings them back into view. onCreate
 * gets the ReplyBarPresenter and highlight manager, onCreateView inflates the layout, and
 * onViewCreated wires the listeners, so the view lookups work only after onCreateView. The
 * presenter pushes server flags in through the serverEnable* callbacks and routes permission
 * checks and picker launches back through the Ui methods. Text changes, sends and picker results
 * go to a ConversationPresenter that setConversationPresenter must supply before the user types,
 * sends or a picker returns, because that field is lateinit.
 */
package com.fenlelia.messaging.core.replybar.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_CAMERA
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_DOCUMENTS
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_LOCATION
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_PICTURES
import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider
import com.fenlelia.messaging.core.common.data.PermissionResolver
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.BaseFragment
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.views.AttachmentIconImageButton
import com.fenlelia.messaging.core.conversation.ui.views.SendImageButton
import com.fenlelia.messaging.core.replybar.ui.highlight.HighlightViewManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar

class ReplyBarFragment : BaseFragment(), ReplyBarPresenter.Ui {

    /**
     * Set from outside through setConversationPresenter; the text watcher, the send click and
     * onActivityResult all read it and throw if it was never assigned.
     */
    private lateinit var conversationPresenter: ConversationPresenter

    private lateinit var replyBarPresenter: ReplyBarPresenter
    private lateinit var highlightViewManager: HighlightViewManager

    private lateinit var rootView: View

    /**
     * These lookups run on each access and read rootView. They must not be touched before
     * onCreateView assigns it, or lateinit throws.
     */
    private val showAttachmentOptionsButton get() = rootView.findViewById<AttachmentIconImageButton>(R.id.mc_show_attachment_options)
    private val addPicturesImageButton get() = rootView.findViewById<AttachmentIconImageButton>(R.id.mc_add_pictures)
    private val addDocumentsImageButton get() = rootView.findViewById<AttachmentIconImageButton>(R.id.mc_add_documents)
    private val addLocationImageButton get() = rootView.findViewById<AttachmentIconImageButton>(R.id.mc_add_location)
    private val addCameraImageButton get() = rootView.findViewById<AttachmentIconImageButton>(R.id.mc_add_camera)
    private val sendButton get() = rootView.findViewById<SendImageButton>(R.id.mc_send_button)
    private val blockedView get() = rootView.findViewById<View>(R.id.mc_conversation_user_blocked_view)
    private val messageText get() = rootView.findViewById<EditText>(R.id.mc_text_message)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets this fragment as its Ui, so its callbacks land in the override
        // methods below; addPresenter hands it to BaseFragment.
        replyBarPresenter = MessagingUI.objectLocator.provideReplyBarPresenter(this)
        highlightViewManager = MessagingUI.objectLocator.provideHighlightViewManager()
        addPresenter(replyBarPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.mc_conversation_reply_layout, container, false)
        return rootView
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grantResults array means the request was interrupted, so it counts as not
        // granted. Without the location permission, the location picker still opens.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            replyBarPresenter.onAllPermissionsGranted(requestCode)
        } else {
            replyBarPresenter.onLocationPermissionsNotGranted(requestCode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAttachmentButtons()
        bindMessageTextWatcher()
        bindSendButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed pickers are dropped here; on RESULT_OK the data intent is passed on
        // as is, null included.
        if (resultCode == Activity.RESULT_OK) {
            conversationPresenter.handleActivityResult(requestCode, data, activity)
        }
    }

    private fun bindAttachmentButtons() {
        // Both feature flags are read once for each view creation, so a later change is only seen
        // when the view is created again.
        val locationEnabled = MessagingUI.objectLocator.provideIsActiveSendLocation()
        val attachmentsEnabled = MessagingUI.objectLocator.provideIsActiveSendMessageAttachments()

        addDocumentsImageButton.setOnClickListener { onAddDocumentsClicked(it) }
        addDocumentsImageButton.enableInClient = attachmentsEnabled
        // The tag keeps the documents button's visibility as it was right after inflation, stored
        // as an Int.
        addDocumentsImageButton.tag = addDocumentsImageButton.visibility

        addPicturesImageButton.setOnClickListener { onAddPicturesClicked(it) }
        addPicturesImageButton.enableInClient = attachmentsEnabled

        addLocationImageButton.setOnClickListener { onAddLocationClicked(it) }
        addLocationImageButton.enableInClient = locationEnabled

        addCameraImageButton.setOnClickListener { onAddCameraClicked(it) }
        addCameraImageButton.enableInClient = attachmentsEnabled

        // Indices 0 to 3 pair each button with a slot in the highlight data source, in the order
        // pictures, documents, location, camera.
        replyBarPresenter.addViewToHighlightDataSource(0, addPicturesImageButton)
        replyBarPresenter.addViewToHighlightDataSource(1, addDocumentsImageButton)
        replyBarPresenter.addViewToHighlightDataSource(2, addLocationImageButton)
        replyBarPresenter.addViewToHighlightDataSource(3, addCameraImageButton)

        messageText.setOnFocusChangeListener { v, hasFocus -> onMessageFocusChanged(v, hasFocus) }

        // The toggle starts hidden and keeps its colour when enabled, unlike the attachment
        // buttons.
        showAttachmentOptionsButton.changeColorWhenEnable = false
        showAttachmentOptionsButton.setVisibleOnceEnableFromServer(View.GONE)
        showAttachmentOptionsButton.setOnClickListener { onShowAttachmentOptionsClicked(it) }

        // Camera, pictures and documents start disabled; location is not touched here and keeps
        // its inflated enabled state.
        disableAttachmentButtons()
    }

    private fun onAddDocumentsClicked(view: View) {
        replyBarPresenter.attachmentTypeClick(ATTACHMENT_TYPE_DOCUMENTS)
    }

    private fun onAddPicturesClicked(view: View) {
        replyBarPresenter.attachmentTypeClick(ATTACHMENT_TYPE_PICTURES)
    }

    private fun onAddLocationClicked(view: View) {
        replyBarPresenter.attachmentTypeClick(ATTACHMENT_TYPE_LOCATION)
    }

    private fun onAddCameraClicked(view: View) {
        replyBarPresenter.attachmentTypeClick(ATTACHMENT_TYPE_CAMERA)
    }

    private fun onMessageFocusChanged(view: View, hasFocus: Boolean) {
        // Focus in the field collapses the row to the toggle, and losing focus expands it again.
        setAttachmentOptionsVisible(!hasFocus)
    }

    private fun onShowAttachmentOptionsClicked(view: View) {
        setAttachmentOptionsVisible(true)
    }

    private fun disableAttachmentButtons() {
        addCameraImageButton.isEnabled = false
        addPicturesImageButton.isEnabled = false
        addDocumentsImageButton.isEnabled = false
    }

    private fun isAnyAttachmentEnabled(): Boolean {
        // Plain OR of the four server flags, so one enabled type is enough;
        // validateAttachmentOptionsButton uses it for the toggle.
        return addPicturesImageButton.enableFromServer ||
            addDocumentsImageButton.enableFromServer ||
            addLocationImageButton.enableFromServer ||
            addCameraImageButton.enableFromServer
    }

    private fun bindMessageTextWatcher() {
        messageText.addTextChangedListener(object : TextWatcher {
            // Snapshot taken just before each edit, so onTextChanged can tell a real change from a
            // rewrite with the same content.
            private var oldText: CharSequence? = null

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                oldText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // The predicate strips every char at or below the space, control chars
                    // included, so "  \n" disables send even though the field is not empty.
                    sendButton.isEnabled = s.toString().trim { it <= ' ' }.isNotEmpty()
                    // The row collapses only when the content actually differs; setting the same
                    // text again leaves the buttons as they are.
                    if (oldText == null || oldText != s.toString()) {
                        setAttachmentOptionsVisible(false)
                    }
                } else {
                    // An emptied field turns send off and reopens the attachment row.
                    sendButton.isEnabled = false
                    setAttachmentOptionsVisible(true)
                }
                // Every change is forwarded, including the empty string after a clear.
                conversationPresenter.onTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) = Unit
        })
    }

    private fun bindSendButton() {
        // Send stays disabled until the watcher or updateReplyBoxEnabled sees non-blank text.
        sendButton.isEnabled = false
        sendButton.setOnClickListener { sendTrimmedMessage(it) }
    }

    private fun setAttachmentOptionsVisible(visible: Boolean) {
        // One state shows the four attachment buttons and hides the toggle, and the other does the
        // reverse, so exactly one of the two groups is requested visible.
        if (visible) {
            addPicturesImageButton.setVisibleOnceEnableFromServer(View.VISIBLE)
            addDocumentsImageButton.setVisibleOnceEnableFromServer(View.VISIBLE)
            addLocationImageButton.setVisibleOnceEnableFromServer(View.VISIBLE)
            addCameraImageButton.setVisibleOnceEnableFromServer(View.VISIBLE)
            showAttachmentOptionsButton.setVisibleOnceEnableFromServer(View.GONE)
        } else {
            showAttachmentOptionsButton.setVisibleOnceEnableFromServer(View.VISIBLE)
            addPicturesImageButton.setVisibleOnceEnableFromServer(View.GONE)
            addDocumentsImageButton.setVisibleOnceEnableFromServer(View.GONE)
            addLocationImageButton.setVisibleOnceEnableFromServer(View.GONE)
            addCameraImageButton.setVisibleOnceEnableFromServer(View.GONE)
        }
    }

    private fun sendTrimmedMessage(view: View) {
        // Same trim rule as the watcher, so leading and trailing blanks are never sent and a blank
        // message sends nothing; the field is not cleared here, clearMessageText does that.
        val text = messageText.text.toString().trim { it <= ' ' }
        if (text.isNotEmpty()) {
            conversationPresenter.sendAttachmentText(text)
        }
    }

    private fun launchAttachmentIntent(attachmentProvider: AttachmentProvider) {
        // A detached fragment has no activity, and the launch is then skipped without notice; a
        // null intent from the provider stops it the same way.
        val host = activity ?: return
        val intent = attachmentProvider.provideIntentToOpenPicker(host) ?: return
        // Checking for a handler first avoids ActivityNotFoundException when no installed app can
        // serve the intent. The provider's request code comes back in onActivityResult.
        if (intent.resolveActivity(host.packageManager) != null) {
            startActivityForResult(intent, attachmentProvider.requestCode)
        }
    }

    fun setConversationPresenter(conversationPresenter: ConversationPresenter) {
        this.conversationPresenter = conversationPresenter
    }

    fun clearMessageFocus() {
        messageText.clearFocus()
    }

    fun updateReplyBoxEnabled(enabled: Boolean) {
        messageText.isEnabled = enabled
        // Send ends up enabled only when the box is enabled and the trimmed text is non-blank; for
        // example "hi" with enabled false gives a disabled send button.
        if (messageText.text.isEmpty()) {
            sendButton.isEnabled = false
        } else {
            val text = messageText.text.toString().trim { it <= ' ' }
            sendButton.isEnabled = if (text.isNotEmpty()) enabled else false
        }
        // The blocked banner is the inverse of the enabled state.
        blockedView.visibility = if (enabled) View.GONE else View.VISIBLE
        addCameraImageButton.setReplyBoxEnable(enabled)
        addPicturesImageButton.setReplyBoxEnable(enabled)
        addDocumentsImageButton.setReplyBoxEnable(enabled)
        addLocationImageButton.setReplyBoxEnable(enabled)
    }

    fun focusMessageText() {
        messageText.requestFocus()
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and the null-safe call skips it
        // if the service is missing.
        ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            ?.showSoftInput(messageText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun serverEnablePicturesIcon(enable: Boolean) {
        addPicturesImageButton.enableFromServer = enable
    }

    override fun serverEnableDocumentsIcon(enable: Boolean) {
        addDocumentsImageButton.enableFromServer = enable
    }

    override fun serverEnableLocation(enable: Boolean) {
        addLocationImageButton.enableFromServer = enable
    }

    override fun serverEnableCameraIcon(enable: Boolean) {
        addCameraImageButton.enableFromServer = enable
    }

    override fun validateAttachmentOptionsButton() {
        // This reads the buttons' current server flags, so it must run after the serverEnable*
        // calls for the toggle to reflect them.
        showAttachmentOptionsButton.enableFromServer = isAnyAttachmentEnabled()
    }

    override fun validatePermissionsAndOpen(attachmentProvider: AttachmentProvider, permissionResolver: PermissionResolver) {
        // Without a context nothing happens. A missing permission is requested under the
        // provider's request code, which onRequestPermissionsResult hands back to the presenter.
        val context = context ?: return
        val permissions = attachmentProvider.getRequiredPermissions(context)
        if (permissionResolver.arePermissionsGranted(permissions, context)) {
            openIntentActivity(attachmentProvider)
        } else {
            requestPermissions(permissions, attachmentProvider.requestCode)
        }
    }

    fun clearMessageText() {
        messageText.setText("")
    }

    override fun openIntentActivity(attachmentProvider: AttachmentProvider) {
        // Attachments of type 2 need Google Play services
        if (attachmentProvider.type == ATTACHMENT_TYPE_LOCATION) {
            val availabilityApi = GoogleApiAvailability.getInstance()
            // requireContext throws if the fragment is detached at this point.
            val status = availabilityApi.isGooglePlayServicesAvailable(requireContext())
            when (status) {
                // SUCCESS or SERVICE_UPDATING launches the picker, an outdated Play services
                // version shows the outdated message, and any other status shows the not available
                // message; both snackbars anchor on the location button.
                ConnectionResult.SUCCESS,
                ConnectionResult.SERVICE_UPDATING -> launchAttachmentIntent(attachmentProvider)
                ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ->
                    Snackbar.make(addLocationImageButton, R.string.mc_error_google_play_service_outdated, Snackbar.LENGTH_LONG).show()
                else ->
                    Snackbar.make(addLocationImageButton, R.string.mc_error_google_play_service_not_available, Snackbar.LENGTH_LONG).show()
            }
        } else {
            launchAttachmentIntent(attachmentProvider)
        }
    }

    override fun hideHighlightIfShown() {
        // Only delegates to the highlight manager; this fragment keeps no highlight state of its
        // own.
        highlightViewManager.hideHighlightIfShown()
    }
}
