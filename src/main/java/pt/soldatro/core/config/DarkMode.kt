/*
 * Holds the dark-mode flag, which Jackson reads from "app_darkmode" and which can be passed
 * between Android components as a Parcelable.
 */
package pt.soldatro.core.config

import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize
import pt.soldatro.legacy.models.DataModel

@Keep
@Parcelize
class DarkMode(
    @param:JsonProperty("app_darkmode")
    var hasDarkMode: Boolean
) : DataModel, Parcelable
