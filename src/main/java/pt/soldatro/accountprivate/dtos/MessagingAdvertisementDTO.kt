/*
 * Describes one ad as shown in messaging, with the price kept as text and the category ids held as
 * a list.
 */
package pt.soldatro.accountprivate.dtos

internal interface MessagingAdvertisementDTO {
    val id: String
    val subject: String
    val image: String
    val url: String
    val price: String
    val userId: String
    val categoryIds: List<String>
    val companyAd: Boolean
    val userType: String
}
