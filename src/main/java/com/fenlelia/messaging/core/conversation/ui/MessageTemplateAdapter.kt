/*
 * Binds each MessageTemplate to a text row. Every view holder gets its own item presenter, built
 * around the shared MessageTemplateAction. The adapter keeps all of these presenters so that
 * onDestroy can release them together.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.ui.messagetemplate.MessageTemplateAction
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageTemplateItemPresenter

/**
 * The suggested replies of a conversation; tapping one sends it.
 */
class MessageTemplateAdapter(
    private val messageTemplateAction: MessageTemplateAction,
) : UpdatableAdapter<MessageTemplateAdapter.ViewHolder, MessageTemplate>() {

    /**
     * Grows by one for each view holder created. Only onDestroy empties it.
     */
    private val presenters = mutableListOf<MessageTemplateItemPresenter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mc_conversation_message_template_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        get(position)?.let(holder::bind)
    }

    override fun onDestroy() {
        presenters.forEach { it.onDestroy() }
        presenters.clear()
    }

    inner class ViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        /**
         * Created once per holder, not once per bind, so the same presenter serves every template
         * the recycled row shows.
         */
        private val presenter = MessagingUI.objectLocator.provideMessageTemplateItemPresenter(messageTemplateAction)
            .also { presenters += it }

        fun bind(messageTemplate: MessageTemplate) {
            textView.text = messageTemplate.text
            // The listener captures the template of this bind, so a recycled row acts on the
            // template it currently shows.
            textView.setOnClickListener { presenter.onMessageTemplateClicked(messageTemplate) }
            // Called on every bind, including a rebind of a template that was already shown.
            presenter.trackShowTemplate(messageTemplate)
        }
    }
}
