/*
 * Keeps a list of listeners and notifies every one of them, in the order they were added, when an
 * integration finishes.
 */
package com.fenlelia.messaging.core.integration.data.usecase

internal class IntegrationListenerManager(
    private val integrationListenerList: MutableList<IntegrationListener> = mutableListOf()
) {
    /**
     * Duplicates are allowed: a listener added twice is called twice, and each remove takes out
     * only one copy.
     */
    fun add(integrationListener: IntegrationListener): Boolean {
        return integrationListenerList.add(integrationListener)
    }

    fun remove(integrationListener: IntegrationListener): Boolean {
        return integrationListenerList.remove(integrationListener)
    }

    fun execute() {
        integrationListenerList.forEach { it.onIntegrationFinished() }
    }

    fun interface IntegrationListener {
        fun onIntegrationFinished()
    }
}
