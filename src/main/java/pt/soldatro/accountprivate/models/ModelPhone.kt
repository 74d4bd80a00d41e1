/*
 * Maps a phone DTO to the core ModelPhone, turning name, phone and order into phoneName,
 * phoneNumber and phoneType.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.PhoneApiDTO
import pt.soldatro.core.models.ModelPhone

public fun PhoneApiDTO.toModelPhone() : ModelPhone {
    return ModelPhone(
        phoneName = name,
        phoneNumber = phone,
        phoneType = order
    )
}
