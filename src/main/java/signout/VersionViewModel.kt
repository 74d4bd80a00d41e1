/*
 * Exposes the app's version label as LiveData, built once when the view model is created, with a
 * factory that creates only VersionViewModel.
 */
package signout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.EnvironmentHolder
import java.lang.IllegalArgumentException

class VersionViewModel : ViewModel() {
    private val mutableVersion = MutableLiveData(buildVersionLabel())
    val version: LiveData<String> = mutableVersion

    // Outside production the environment name is appended to the version
    private fun buildVersionLabel(): String {
        val buildEnvironment = EnvironmentHolder.getEnvironment()
        val env = buildEnvironment.environment.name

        // The comparison ignores case, so "prod" and "PROD" give the bare version, while an
        // environment named DEV gives the version followed by " DEV".
        return if (env.equals("PROD", true)) {
            "12.18.101-1684407021"
        } else {
            "12.18.101-1684407021 $env"
        }
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class
            // throws.
            return if (modelClass.isAssignableFrom(VersionViewModel::class.java)) {
                VersionViewModel() as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    companion object
}
