/*
 * Shows the forward-message screen: a list of conversations the user can select up to a
 * resource-defined limit, a message field prefilled from the arguments, and a send button. The
 * arguments set by newInstance are used to build a ForwardMessageViewModel through the object
 * locator. The fragment then pushes selection changes and text edits into that view model and
 * observes its partner list, send result and send permission. onViewCreated runs before
 * onActivityCreated, so views and the adapter are wired first and the view model is created
 * afterwards. When a send result arrives, a non-cancelable dialog appears whose button closes the
 * host activity.
 */
package com.fenlelia.messaging.core.forwardmessage.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.SenderType
import com.fenlelia.messaging.core.conversation.ui.ConversationActivity
import com.fenlelia.messaging.core.conversation.ui.views.SendImageButton
import com.bumptech.glide.Glide
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.utils.isTablet
import com.fenlelia.messaging.core.forwardmessage.ui.renderers.ConversationItemRenderer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import forward.ForwardMessageViewModel

internal class ForwardMessageFragment : Fragment(R.layout.mc_forward_message_fragment) {

    companion object {
        /**
         * The host activity uses this as the fragment-manager tag to find an existing instance.
         */
        val TAG: String = ForwardMessageFragment::class.java.simpleName

        fun newInstance(
            messageId: String,
            messageText: String,
            isUserMessage: Boolean,
            partnerId: String,
            conversationId: String,
            itemId: String,
            senderType: String,
        ): ForwardMessageFragment {
            // These keys must match the ones read in onActivityCreated and onViewCreated.
            val bundle = Bundle().apply {
                putString("MESSAGE_ID", messageId)
                putString("FORWARD_MESSAGE_TEXT", messageText)
                putBoolean("FORWARD_MESSAGE_IS_USER_MESSAGE", isUserMessage)
                putString("PARTNER_ID", partnerId)
                putString("CONVERSATION_ID", conversationId)
                putString("ITEM_ID", itemId)
                putString("FORWARD_MESSAGE_SENDER_TYPE", senderType)
            }
            return ForwardMessageFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Assigned in onActivityCreated only when arguments exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ForwardMessageViewModel

    /**
     * Built on first use in onViewCreated, because it needs a context, resources and a Glide
     * request manager tied to this fragment. The selection callback feeds onConversationSelected,
     * and the limit comes from the same integer resource shown in the counter text.
     */
    private val adapter by lazy {
        val locator = MessagingUI.objectLocator
        val imageOptions = ConversationItemRenderer.Builder(
            MessagingUI.imageResourceProvider,
            Glide.with(this),
            locator.provideIsActiveDisplayAvatarsInInbox(),
            locator.provideIsActiveReportUser(),
            locator.provideElapsedTimeDisplay(requireContext()),
        )
        val maxSelection = resources.getInteger(R.integer.mc_forward_message_max_selected_conversations)
        ConversationPartnerAndIntegrationInfoAdapter(
            renderer = imageOptions,
            onSelectedConversationListUpdate = ::onConversationSelected,
            selectedConversationLimit = maxSelection
        )
    }
    /**
     * Each lookup runs once on first access and is cached, including a null result if the view did
     * not exist yet, so later reads keep the first view hierarchy found.
     */
    private val recyclerView by lazy { view?.findViewById<RecyclerView>(R.id.mc_forward_message_conversations) }
    private val textInput by lazy { view?.findViewById<EditText>(R.id.mc_forward_message_text_input) }
    private val sendButton by lazy { view?.findViewById<SendImageButton>(R.id.mc_forward_message_send_button) }
    private val selectedLimitText by lazy { view?.findViewById<TextView>(R.id.mc_forward_message_conversations_selected_limit_text) }
    private val toolbar by lazy { view?.findViewById<Toolbar>(R.id.mc_forward_message_toolbar) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is built with this fragment as owner from the stored arguments;
        // SenderType.fromString receives an empty string when no sender type was passed.
        arguments?.apply {
            val uiSettings = MessagingUI.objectLocator
            viewModel = uiSettings.createReplySender(
                owner = this@ForwardMessageFragment,
                messageId = getString("MESSAGE_ID", ""),
                message = getString("FORWARD_MESSAGE_TEXT", ""),
                isUserMessage = getBoolean("FORWARD_MESSAGE_IS_USER_MESSAGE", false),
                partnerId = getString("PARTNER_ID", ""),
                conversationId = getString("CONVERSATION_ID", ""),
                itemId = getString("ITEM_ID", ""),
                senderType = SenderType.fromString(getString("FORWARD_MESSAGE_SENDER_TYPE", "") ?: ""),
            )
        }
        // Observers are attached and the view model's current selection is pushed into the adapter
        // and counter before partners are loaded.
        observeViewModel()
        setSelectedConversations(viewModel.selectedConversations)
        viewModel.loadPartnerIntegrations()
    }

    private fun observeViewModel() {
        // Each new partner list replaces the adapter's contents.
        viewModel.partners.observe(viewLifecycleOwner) {
            adapter.syncList(it)
            // Show the start of the updated list
            recyclerView?.scrollToPosition(0)
        }
        viewModel.sendResult.observe(viewLifecycleOwner) {
            // The dialog opens only when getContentIfNotHandled returns content. Because it cannot
            // be cancelled, its button, which finishes the activity, is the only way to dismiss
            // it.
            it?.getContentIfNotHandled()?.apply {
                context?.let {
                    MaterialAlertDialogBuilder(it).setTitle(R.string.mc_forward_message_confirmation_dialog_title)
                        .setMessage(R.string.mc_forward_message_confirmation_dialog_text)
                        .setPositiveButton(
                            R.string.mc_forward_message_confirmation_dialog_action,
                            FinishActivityOnClickListener(this@ForwardMessageFragment)
                        )
                        .setCancelable(false)
                        .show()
                }
            }
        }
        viewModel.canSend.observe(viewLifecycleOwner) {
            sendButton?.isEnabled = it
        }
    }

    private fun setupToolbar() {
        activity?.let { fragmentActivity ->
            (fragmentActivity as AppCompatActivity).apply {
                setSupportActionBar(toolbar)
                // The up arrow shows on phones, and on tablets only when hosted inside
                // ConversationActivity.
                if (!fragmentActivity.isTablet() || fragmentActivity is ConversationActivity) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                }
            }
        }
    }

    private fun setSelectedConversations(conversations: List<ConversationModel>) {
        // A mutable copy lets the adapter change its selection without altering the list passed
        // in.
        adapter.selectedConversations = conversations.toMutableList()
        // Refreshes the counter text. For example, with 2 conversations and a limit of 5, the
        // string is formatted with 2 and 5.
        selectedLimitText?.text = getString(
            R.string.mc_forward_message_conversations_exceed_limit,
            conversations.size,
            resources.getInteger(R.integer.mc_forward_message_max_selected_conversations)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar/Actionbar
        setupToolbar()
        recyclerView?.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        recyclerView?.adapter = adapter

        // The counter starts at zero; setSelectedConversations overwrites it once the view model
        // exists.
        selectedLimitText?.text = getString(
            R.string.mc_forward_message_conversations_exceed_limit,
            0,
            resources.getInteger(R.integer.mc_forward_message_max_selected_conversations)
        )
        sendButton?.setOnClickListener(::onSendClicked)
        textInput?.apply {
            // The text is set before the watcher is added, so this prefill does not reach the view
            // model, which is not created yet. Later edits copy the whole text into
            // viewModel.messageText.
            setText(arguments?.getString("FORWARD_MESSAGE_TEXT", ""))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.messageText = s.toString()
                }
            })
        }
    }

    private fun onSendClicked(view: View) {
        // Sending uses the text and selection already pushed into the view model.
        viewModel.send()
    }

    /**
     * The adapter calls this whenever the selection changes; it updates the counter and hands the
     * full list to the view model.
     */
    private fun onConversationSelected(conversations: List<ConversationModel>) {
        selectedLimitText?.text = getString(
            R.string.mc_forward_message_conversations_exceed_limit,
            conversations.size,
            resources.getInteger(R.integer.mc_forward_message_max_selected_conversations)
        )
        viewModel.selectedConversations = conversations
    }
}
