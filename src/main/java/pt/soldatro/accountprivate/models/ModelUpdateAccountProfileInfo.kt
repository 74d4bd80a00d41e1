/*
 * Editable, Parcelable profile data (address, phone, location and notifications) that converts
 * itself into the update request DTO.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.services.api.UpdateAccountProfileApiDTO
import pt.soldatro.global.core.dtos.LocationIdsDTO
import pt.soldatro.global.core.models.ModelLocationIds

@Parcelize
public data class ModelUpdateAccountProfileInfo(
    var address : String,
    var phone : String,
    var location : ModelLocationIds,
    var notifications : List<String>
) : Parcelable {
    /**
     * Reads the var fields at call time, so the DTO reflects any edits made before the call.
     * Location goes through the private helper below, and the other fields pass through unchanged.
     */
    public fun toUpdateAccountProfileApiDTO() : UpdateAccountProfileApiDTO {
        return UpdateAccountProfileApiDTO(
            address = address,
            phone = phone,
            location = location.toApiDTO(),
            notifications = notifications
        )
    }
}

/**
 * The reverse of LocationIdsDTO.toModelLocationIds, field by field in the same order.
 */
private fun ModelLocationIds.toApiDTO() = LocationIdsDTO(regionId, districtId, municipalityId, cp6)
