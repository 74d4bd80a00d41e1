/*
 * Serializable shop record that fulfils the AccountShopDTO contract using kotlinx.serialization
 * types, nesting phone and business-hours entries.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.AccountShopDTO

/**
 * Only phones and businessHours default to null, so input without those keys still decodes; all
 * other fields are required.
 */
@Serializable
class AccountShopApiDTO(
        override val name: String,
        override val description: String,
        override val address: String,
        override val website: String,
        override val shopUrl: String,
        override val phones: List<PhoneApiDTO> ?= null,
        override val businessHours: List<AccountShopBusinessHoursApiDTO> ?= null,
        override val shopImage: String) : AccountShopDTO
