/*
 * Carries the address, phone, location ids and notification list of a profile update, serializable
 * with kotlinx.serialization.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.UpdateAccountProfileDTO
import pt.soldatro.global.core.dtos.LocationIdsDTO

@Serializable
class UpdateAccountProfileApiDTO(
    override val address: String,
    override val phone: String,
    override val location: LocationIdsDTO,
    override val notifications: List<String>
) : UpdateAccountProfileDTO {
    companion object
}
