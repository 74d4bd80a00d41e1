/*
 * On start, connects first and then connects an experiments repository obtained from the provider
 * at that moment, not at construction.
 */
package app.session

import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository

open class RtmStartup(
    private var connectToRtm: ConnectToRtm,
    private val experimentsRepositoryProvider: () -> ExperimentsRepository,
) : NotificationListener {
    private fun connect() {
        connectToRtm.connect()
    }

    override fun start() {
        connect()
        experimentsRepositoryProvider().connect()
    }
}
