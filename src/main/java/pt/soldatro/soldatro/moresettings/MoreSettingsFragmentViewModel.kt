/*
 * Builds a version label once, when the view model is created, and exposes it read-only as
 * LiveData; the nested Factory can create only this view model type.
 */
package pt.soldatro.soldatro.moresettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pt.soldatro.legacy.config.ConfigContainer

class MoreSettingsFragmentViewModel : ViewModel() {

    private val versionLiveData = MutableLiveData<String?>(buildVersionLabel())
    val version = versionLiveData as LiveData<String?>

    /**
     * Returns the fixed version text alone when the configured environment name equals PROD,
     * ignoring case, so Prod also matches; any other name, such as QA, is appended after a space.
     */
    private fun buildVersionLabel(): String {
        val env = ConfigContainer.config.environment.name
        return if (env.equals("PROD", ignoreCase = true)) {
            "12.21.006-1713953461"
        } else {
            "12.21.006-1713953461 $env"
        }
    }

    companion object

    class Factory() : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(MoreSettingsFragmentViewModel::class.java)) {
                return MoreSettingsFragmentViewModel() as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
