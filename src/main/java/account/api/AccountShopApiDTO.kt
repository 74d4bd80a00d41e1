/*
 * Serializable shop profile; phones and business hours default to null when absent, and every
 * other field must be present.
 */
package account.api

import kotlinx.serialization.SerialName
import pt.soldatro.accountprivate.services.api.PhoneApiDTO
import kotlinx.serialization.Serializable

/**
 * The serial name, not this package, identifies the type.
 */
@Serializable
@SerialName("pt.soldatro.accountprivate.services.api.AccountShopApiDTO")
class AccountShopApiDTO (
    val name: String,
    val description: String,
    val address: String,
    val website: String,
    val shopUrl: String,
    val phones: List<PhoneApiDTO>? = null,
    val businessHours: List<AccountShopBusinessHoursApiDTO>? = null,
    val shopImage: String
)
