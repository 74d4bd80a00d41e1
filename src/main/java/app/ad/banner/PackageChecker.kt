package app.ad.banner

import android.content.Context
import android.content.pm.PackageManager

class PackageChecker {

    companion object {

        /**
         *  Returns if the application with the given package name is installed in the current phone or not
         */
        fun isPackageInstalled(context: Context, packageName: String): Boolean {

            val pm = context.packageManager
            var installed = true

            // Only NameNotFoundException marks the package as absent; other exceptions propagate.
            try {
                // The returned info is unused; only whether the lookup throws matters.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                installed = false
            }
            return installed
        }
    }
}
