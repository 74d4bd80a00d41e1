/*
 * Holds a private label naming the running Android SDK level.
 */
package pt.soldatro.procore.shared

import android.os.Build

public class Platform {
    private val version: String = "Android ${Build.VERSION.SDK_INT}"
}
