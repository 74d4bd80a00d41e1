/*
 * Names the platform as Android followed by the SDK level, such as "Android 34".
 */
package pt.soldatro.authenticationshared

import android.os.Build

@Suppress("unused")
class Platform {
    @Suppress("unused")
    val name = "Android ${Build.VERSION.SDK_INT}"
}
