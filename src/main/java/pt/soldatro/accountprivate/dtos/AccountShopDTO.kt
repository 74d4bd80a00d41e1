/*
 * Describes shop details. Only name and shopImage are non-null, and the phones and business-hours
 * lists are optional.
 */
package pt.soldatro.accountprivate.dtos

internal interface AccountShopDTO {
    val name: String
    val description: String?
    val address : String?
    val website : String?
    val shopUrl: String?
    val phones: List<PhoneDTO>?
    val businessHours: List<AccountShopBusinessHoursDTO>?
    val shopImage : String
}
