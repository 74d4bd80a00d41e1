/*
 * Tells whether the app must update by comparing the dotted current version against the required
 * one, part by part.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.legacy.backend.managers.ConfigManager

class ShouldUpdateAppUseCase(
    private val configManager: ConfigManager
) {

    fun shouldUpdateApp(currentVersion: String, requiredVersion: String): Boolean {
        val appVersionStrings = currentVersion.split(".")
        val requiredVersionStrings = requiredVersion.split(".")
        val appMajor = Integer.parseInt(appVersionStrings[0])
        val appMinor = Integer.parseInt(appVersionStrings[1])
        // The current version needs three numeric parts, and a trailing -debug is dropped, so
        // 2.3.4-debug gives patch 4; fewer parts or non-numeric text make the parse throw.
        val appPatch = Integer.parseInt(appVersionStrings[2].removeSuffix("-debug"))
        val requiredMajor = Integer.parseInt(requiredVersionStrings[0])
        val requiredMinor = Integer.parseInt(requiredVersionStrings[1])
        // A two-part required version counts as patch 0, so required 2.3 against app 2.3.1 gives
        // false.
        val requiredPatch = if (requiredVersionStrings.size == 3) Integer.parseInt(requiredVersionStrings[2]) else 0
        // Earlier parts decide first: app 2.3.9 against required 2.4.0 gives true through the
        // minor part, even though the required patch is lower.
        return requiredMajor > appMajor ||
            requiredMajor == appMajor && requiredMinor > appMinor ||
            requiredMajor == appMajor && requiredMinor == appMinor && requiredPatch > appPatch
    }
}
