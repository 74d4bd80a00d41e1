/*
 * Holds a private label built from the device's SDK level, e.g. "Android 34".
 */
package pt.soldatro.accountshared

import android.os.Build

class Platform {
    private val androidVersion: String = "Android ${Build.VERSION.SDK_INT}"
}
