/*
 * Builds a private label naming the device's Android API level.
 */
package pt.soldatro.parametersshared

import android.os.Build

class Platform {
    /**
     * For example, API level 34 gives "Android 34".
     */
    private val platformDescription: String = "Android ${Build.VERSION.SDK_INT}"
}
