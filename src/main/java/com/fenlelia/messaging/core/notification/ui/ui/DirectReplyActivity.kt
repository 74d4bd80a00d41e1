/*
 * Lets the user answer a notification without opening the full conversation: it lists the
 * notification's messages, takes typed text and passes it to a DirectReplyPresenter. The presenter
 * answers through the Ui methods, which append messages, show a send error, hide attachment
 * options and set the title. onCreate checks the intent's action and extra before creating the
 * presenter, and each lifecycle callback forwards to the presenter only once it exists. Views are
 * looked up lazily, so none may be read before setContentView.
 */
package com.fenlelia.messaging.core.notification.ui.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.views.SendImageButton
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.google.android.material.snackbar.Snackbar
import androidx.appcompat.app.AppCompatActivity
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.ui.presenters.DirectReplyPresenter

class DirectReplyActivity : AppCompatActivity(), DirectReplyPresenter.Ui {

    private lateinit var directReplyPresenter: DirectReplyPresenter

    private val title: TextView by lazy {
        findViewById(R.id.mc_direct_reply_title)
    }

    private val pictures: View by lazy {
        findViewById(R.id.mc_add_pictures)
    }

    private val documents: View by lazy {
        findViewById(R.id.mc_add_documents)
    }

    private val location: View by lazy {
        findViewById(R.id.mc_add_location)
    }

    private val camera: View by lazy {
        findViewById(R.id.mc_add_camera)
    }

    private val showAttachmentOptions: View by lazy {
        findViewById(R.id.mc_show_attachment_options)
    }

    private val messageText: TextView by lazy {
        findViewById(R.id.mc_text_message)
    }

    /**
     * The first read of this property disables the button. That read happens in setupSendClick, so
     * the button starts disabled until the watcher sees text.
     */
    private val sendMessage: SendImageButton by lazy {
        val button = findViewById<SendImageButton>(R.id.mc_send_button)
        button.isEnabled = false
        button
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.mc_direct_reply_recycler_view)
    }

    private val adapter: DirectReplyMessageAdapter by lazy {
        DirectReplyMessageAdapter(MessagingUI.objectLocator.provideNotificationMessageFormatter(this))
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    companion object {
        private const val REPLY_ACTION = "com.fenlelia.messaging.getUi.utils.ReplyAction"
        private const val KEY_NOTIFICATION = "com.fenlelia.messaging.getUi.utils.key_notification"


        /**
         * The action is REPLY_ACTION plus actionId, so intents for different notifications have
         * different actions. Intent matching compares the action but not the extras, so this keeps
         * them apart. onCreate only checks that REPLY_ACTION is contained, so any suffix is
         * accepted.
         */
        fun createIntent(context: Context, notification: NotificationMessage, actionId: String) = Intent(context, DirectReplyActivity::class.java).apply {
            putExtra(KEY_NOTIFICATION, notification)
            action = REPLY_ACTION + actionId
        }
    }

    private fun bindMessageWatcher() {
        messageText.requestFocus()
        messageText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Enables the send button only when there is non-blank text
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is trimmed, so input made only of spaces keeps the button disabled.
                sendMessage.isEnabled = s?.toString()?.trim()?.isNotEmpty() == true
            }
        })
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    private fun setupSendClick() {
        sendMessage.setOnClickListener {
            // The text is trimmed again here, so a send is never issued for blank input even if
            // the button state lags behind.
            messageText.text.toString().trim().let {
                if (it.isNotEmpty()) {
                    // Clearing the field fires onTextChanged with empty text, which disables the
                    // send button again.
                    messageText.text = ""
                    directReplyPresenter.sendMessage(it, resources?.getString(R.string.mc_notification_failed_message))
                }
            }
        }
    }

    override fun addNotification(notificationMessageCollection: List<NotificationMessage>) {
        // Posts the update to the main thread, so the presenter may call this from any thread.
        runOnUiThread {
            // New messages are appended to the current list. For example, 3 shown plus 2 new gives
            // 5 items, and the list then scrolls to position 4, the newest.
            adapter.syncList(adapter.items + notificationMessageCollection)
            if (adapter.itemCount > 0) {
                layoutManager.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    override fun addNotification(notificationMessage: NotificationMessage) {
        addNotification(listOf(notificationMessage))
    }

    override fun showErrorSendingMessage() {
        Snackbar.make(sendMessage, R.string.mc_direct_reply_error, Snackbar.LENGTH_SHORT).show()
    }

    override fun hideAttachmentOptions() {
        documents.visibility = View.GONE
        pictures.visibility = View.GONE
        location.visibility = View.GONE
        camera.visibility = View.GONE
        showAttachmentOptions.visibility = View.GONE
    }

    override fun updateAdTitle(adTitle: String?) {
        title.text = adTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only schedules closing, so the rest of onCreate still runs. A missing action,
        // an empty action or an action without REPLY_ACTION all lead to finish().
        intent?.action?.let {
            if (it.isNotEmpty()) {
                if (!it.contains(REPLY_ACTION)) {
                    finish()
                }
            } else {
                finish()
            }
        } ?: finish()

        // The presenter is created only when the notification extra can be read. Otherwise it
        // stays uninitialized, which is why every lifecycle method below checks isInitialized.
        intent?.extras?.getParcelable<NotificationMessage>(KEY_NOTIFICATION)?.let {
            directReplyPresenter = MessagingUI.objectLocator.provideDirectReplyPresenter(this, this, it)
        } ?: finish()

        // The layout must be set before the setup calls, because they trigger the lazy
        // findViewById lookups.
        setContentView(R.layout.mc_direct_reply_activity)
        setupSendClick()
        bindMessageWatcher()
        setupRecyclerView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The presenter is initialized here, after onCreate has built the views. The saved state
        // is passed on so the presenter can restore what onSaveInstanceState stored.
        if (::directReplyPresenter.isInitialized) directReplyPresenter.initialize(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (::directReplyPresenter.isInitialized) directReplyPresenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::directReplyPresenter.isInitialized) directReplyPresenter.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::directReplyPresenter.isInitialized) directReplyPresenter.onDestroy()
    }
}
