/*
 * Builds a private text label from the device SDK level, such as "Android 34".
 */
package pt.soldatro.configuration

import android.os.Build

class Platform {
    private val osVersion: String = "Android ${Build.VERSION.SDK_INT}"
}
