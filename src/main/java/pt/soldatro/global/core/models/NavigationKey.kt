/*
 * Wraps a string key, and withSubKey appends an underscore and a suffix, so "home" with "list"
 * gives "home_list".
 */
package pt.soldatro.global.core.models

import kotlin.jvm.JvmInline

@JvmInline
value class NavigationKey(val value: String) {
    fun withSubKey(subKey: String) = NavigationKey("${value}_$subKey")
}
