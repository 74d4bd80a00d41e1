/*
 * Describes one day's shop hours, where either the opening or the closing time may be null.
 */
package pt.soldatro.accountprivate.dtos

internal interface AccountShopBusinessHoursDTO {
    val day: Int
    val openingHours : String?
    val closingHours : String?
}
