/*
 * Describes profile update data: address, phone, location ids and a list of notifications, none of
 * which are nullable.
 */
package pt.soldatro.accountprivate.dtos

import pt.soldatro.global.core.dtos.LocationIdsDTO

internal interface UpdateAccountProfileDTO {
    val address: String
    val phone: String
    val location: LocationIdsDTO
    val notifications: List<String>
}
