/*
 * Compares dotted version strings and reports whether the required version is higher than the
 * current one, comparing major, then minor, then patch. The current version must have three
 * numeric parts, while the required version may have two.
 */
package app.usecase

import account.data.ConfigSyncManager

class VersionChecker(private val configManager: ConfigSyncManager) {
    fun isUpdateRequired(currentVersion: String, requiredVersion: String): Boolean {

        fun isRequiredVersionNewerThanCurrent(
            currentVersion: String,
            requiredVersion: String
        ): Boolean {
            val current = currentVersion.split(".")
            val required = requiredVersion.split(".")

            val currentMajor = current[0].toInt()
            val currentMinor = current[1].toInt()
            // Only the current patch has a "-debug" suffix removed, so "4.2.7-debug" gives 7.
            // Fewer than three parts or a non-number makes this throw.
            val currentPatch = current[2].removeSuffix("-debug").toInt()

            val requiredMajor = required[0].toInt()
            val requiredMinor = required[1].toInt()
            // A two-part required version counts as patch 0, so "4.3" is read as 4.3.0.
            val requiredPatch = if (required.size == 3) required[2].toInt() else 0

            // For current 4.2.7, a required 4.3 gives true because minor 3 > 2. A required 4.2
            // gives false because patch 0 is not > 7, and equal versions also give false.
            return when {
                requiredMajor > currentMajor -> true
                requiredMajor == currentMajor && requiredMinor > currentMinor -> true
                requiredMajor == currentMajor && requiredMinor == currentMinor && requiredPatch > currentPatch -> true
                else -> false
            }
        }

        return isRequiredVersionNewerThanCurrent(currentVersion, requiredVersion)
    }
}
