/*
 * Holds a process-wide Context; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.storage

import android.content.Context

lateinit var appContext : Context
