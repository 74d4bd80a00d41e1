/*
 * Serializable business-hours entry implementing AccountShopBusinessHoursDTO, used as an element
 * of a shop's businessHours list.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.AccountShopBusinessHoursDTO

@Serializable
class AccountShopBusinessHoursApiDTO(
        override val day: Int,
        override val openingHours: String,
        override val closingHours: String) : AccountShopBusinessHoursDTO
