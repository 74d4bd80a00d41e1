/*
 * Holds a private label made of "Android" and the device's SDK level.
 */
package pt.soldatro.global.core

import android.os.Build

class Platform {
    private val name: String = "Android ${Build.VERSION.SDK_INT}"
}
