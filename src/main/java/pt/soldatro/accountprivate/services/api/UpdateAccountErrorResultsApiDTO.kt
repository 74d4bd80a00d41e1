/*
 * Wraps a list of per-field update errors; it is serializable with kotlinx.serialization and
 * parcelable so it can be passed between Android components.
 */
package pt.soldatro.accountprivate.services.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.UpdateAccountErrorResultsDTO

@Serializable
@Parcelize
class UpdateAccountErrorResultsApiDTO(
    override val results: List<UpdateAccountFieldErrorApiDTO>
) : Parcelable, UpdateAccountErrorResultsDTO {
    /**
     * The companion is empty, which lets functions be attached to the type name as companion
     * extensions.
     */
    companion object
}
