/*
 * Holds the app-wide Android Context, which must be assigned before anything reads it.
 */
package eu.fenrifen.configurator.expectations

import android.content.Context

lateinit var appContext: Context
