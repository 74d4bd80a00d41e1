/*
 * Holds a private label built from the device API level, e.g. "Android 34".
 */
package pt.soldatro.parametersprivate

import android.os.Build

class Platform {
    private val osVersion  = "Android ${Build.VERSION.SDK_INT}"
}
