/*
 * A message list first asks getViewType for each message, then calls createRenderer with that
 * number; both read the same creators list, so the number is just the index of the accepting
 * creator. Every row built receives a RendererRequest that carries the one shared lifeCycleBinder,
 * through which location rows add themselves to lifeCycleRenderers. The screen forwards its
 * lifecycle events to the factory, which passes each event on to every row registered so far.
 */
package com.fenlelia.messaging.core.common.ui.base.renderers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory
import com.fenlelia.messaging.core.conversation.ui.renderers.LocationMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.renderers.ViewHolderWithPresenter
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessageClickUi
import com.fenlelia.messaging.core.integration.ui.IntegrationClickUi

/**
 * Chooses the row for each message: the first creator that accepts the message gives its view
 * type, and the default creator takes the rest. Map rows are registered so they follow the
 * screen's lifecycle.
 */
open class RendererFactory(
    private val creators: List<Creator>,
    private val defaultCreator: Creator,
) {

    /**
     * Filled only through lifeCycleBinder; nothing in this class removes entries, so each
     * forwarded event reaches every location row created by this factory.
     */
    private val lifeCycleRenderers = mutableListOf<LocationMessageRenderer>()

    /**
     * indexOfFirst gives -1 when no creator accepts. With creators [A, B], a message only B
     * accepts gets 1, and a message neither accepts gets -1, which createRenderer sends to the
     * default creator. Order matters: when two creators accept, the earlier one wins.
     */
    fun getViewType(message: Message): Int = creators.indexOfFirst { it.accepts(message) }

    /**
     * viewType must be the value getViewType produced; any index outside creators, including -1,
     * makes getOrNull return null and the default creator builds the row.
     */
    fun createRenderer(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
        messagePresenterFactory: MessagePresenterFactory,
        integrationClickUi: IntegrationClickUi,
        systemMessageClickUi: SystemMessageClickUi,
        previousMessages: GetPreviousMessages,
    ): ViewHolderWithPresenter<Message, *> =
        (creators.getOrNull(viewType) ?: defaultCreator).create(
            RendererRequest(inflater, parent, lifeCycleBinder, messagePresenterFactory, integrationClickUi, systemMessageClickUi, previousMessages)
        )

    /**
     * Declared after createRenderer but still initialised at construction, before any row can be
     * created, because createRenderer is only called on a built factory.
     */
    private val lifeCycleBinder = object : RendererLifeCycleBinder {
        override fun bindToLifeCycle(renderer: LocationMessageRenderer) {
            // Appends without checking for duplicates, so a row registered twice receives each
            // event twice.
            lifeCycleRenderers += renderer
        }
    }

    /**
     * Each of these forwards one lifecycle event, in list order, to every registered location row;
     * the map inside those rows needs these calls to run.
     */
    fun onResume() = lifeCycleRenderers.forEach { it.onResume() }

    fun onPause() = lifeCycleRenderers.forEach { it.onPause() }

    fun onStop() = lifeCycleRenderers.forEach { it.onStop() }

    fun onDestroy() = lifeCycleRenderers.forEach { it.onDestroy() }

    fun onLowMemory() = lifeCycleRenderers.forEach { it.onLowMemory() }

    /**
     * All rows write into the same bundle.
     */
    fun onSaveInstanceState(bundle: Bundle) = lifeCycleRenderers.forEach { it.onSaveInstanceState(bundle) }

    /**
     * What a creator needs to build a row.
     */
    class RendererRequest(
        val inflater: LayoutInflater,
        val parent: ViewGroup,
        val lifeCycleBinder: RendererLifeCycleBinder,
        val messagePresenterFactory: MessagePresenterFactory,
        val integrationClickUi: IntegrationClickUi,
        val systemMessageClickUi: SystemMessageClickUi,
        val previousMessages: GetPreviousMessages,
    )

    /**
     * Builds the rows of one kind of message.
     */
    interface Creator {
        /**
         * Checked in list order, so a broad test placed early hides the creators after it.
         */
        fun accepts(message: Message): Boolean

        /**
         * Called only with the creator that getViewType's index selects, or with the default
         * creator.
         */
        fun create(request: RendererRequest): ViewHolderWithPresenter<Message, *>
    }

    /**
     * A row that draws one message; adapterPosition 0 is the newest message.
     */
    interface Renderer<T> {
        fun render(message: T, adapterPosition: Int)
    }

    /**
     * Lets a creator hand a location row to the factory so that row receives the forwarded
     * lifecycle events.
     */
    interface RendererLifeCycleBinder {
        fun bindToLifeCycle(renderer: LocationMessageRenderer)
    }
}
