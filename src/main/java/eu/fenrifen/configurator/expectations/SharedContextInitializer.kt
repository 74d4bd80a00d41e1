/*
 * When androidx.startup runs it, stores the application context in appContext and returns it. It
 * needs no other initializers.
 */
package eu.fenrifen.configurator.expectations

import android.content.Context
import androidx.startup.Initializer

class SharedContextInitializer : Initializer<Context> {
    override fun dependencies() = listOf<Class<out Initializer<*>>>()

    override fun create(context: Context) = context.applicationContext.also {
        appContext = it
    }
}
