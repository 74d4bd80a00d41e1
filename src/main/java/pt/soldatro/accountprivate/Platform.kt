/*
 * Holds a private label such as "Android 33", built from the device's SDK level.
 */
package pt.soldatro.accountprivate

import android.os.Build

class Platform {
    private val version = "Android " + Build.VERSION.SDK_INT
}
