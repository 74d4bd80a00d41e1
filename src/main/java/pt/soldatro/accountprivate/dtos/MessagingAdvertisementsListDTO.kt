/*
 * Wraps a status string around a list of messaging ads.
 */
package pt.soldatro.accountprivate.dtos

internal interface MessagingAdvertisementsListDTO {
    val status: String
    val ads: List<MessagingAdvertisementDTO>
}
