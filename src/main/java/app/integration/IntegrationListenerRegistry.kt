/*
 * Keeps listeners in a list and calls onIntegrationChanged on each one in the order they were
 * added.
 */
package app.integration

class IntegrationListenerRegistry(private val integrationListenerList: MutableList<IntegrationListener> = mutableListOf()) {

    interface IntegrationListener {
        fun onIntegrationChanged()
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice. remove takes out only
     * one occurrence.
     */
    fun addListener(integrationListener: IntegrationListener): Boolean = integrationListenerList.add(integrationListener)

    fun notifyListeners() {
        integrationListenerList.forEach { it.onIntegrationChanged() }
    }

    fun removeListener(integrationListener: IntegrationListener): Boolean = integrationListenerList.remove(integrationListener)
}
