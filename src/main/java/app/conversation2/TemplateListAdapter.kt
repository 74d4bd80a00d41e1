/*
 * Shows message templates with a single kind of view holder, built from one layout and the shared
 * template action. Each holder's presenter is registered when the holder is created, and all of
 * them stay registered until clearDisposables destroys them.
 */
package app.conversation2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.PresenterRegistry
import app.messaging.template.MessageTemplateAction
import app.messaging.template.MessageTemplateViewHolder
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.adapters.DiffableListAdapter
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate

class TemplateListAdapter(private val messageTemplateAction: MessageTemplateAction) : DiffableListAdapter<BindableViewHolder<MessageTemplate>,
        MessageTemplate>() {
    private val disposables = PresenterRegistry()

    private fun createTemplateHolder(parent: ViewGroup): BindableViewHolder<MessageTemplate> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.mc_conversation_message_template_item, parent, false)
        return MessageTemplateViewHolder(view, messageTemplateAction).also {
            disposables.register(it.presenter)
        }
    }

    override fun onBindViewHolder(holder: BindableViewHolder<MessageTemplate>, position: Int) {
        // A position with no item is left unbound, so the recycled holder keeps what it showed
        // before.
        getItemAt(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<MessageTemplate> {
        // viewType is ignored because all templates share one layout.
        return createTemplateHolder(parent)
    }

    fun clearDisposables() {
        disposables.dispatchDestroy()
    }
}
