/*
 * Holds two process-wide boolean flags that start false and can be read from outside but changed
 * only through the setter methods.
 */
package pt.soldatro.core.utils

object Configuration {

    private var featureEnabledValue = false

    private var debugEnabledValue = false

    val debugEnabled :Boolean get() = debugEnabledValue
    val featureEnabled: Boolean get() = featureEnabledValue

    fun setFeatureEnabled(featureEnabled: Boolean) {
        this.featureEnabledValue = featureEnabled
    }

    fun setDebugEnabled(debugEnabled: Boolean) {
        this.debugEnabledValue = debugEnabled
    }
}
