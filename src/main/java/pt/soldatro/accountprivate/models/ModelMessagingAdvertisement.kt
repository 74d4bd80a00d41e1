/*
 * Holds one messaging ad. Every constructor value is private, so no code outside the class can
 * read a field back.
 */
package pt.soldatro.accountprivate.models

class ModelMessagingAdvertisement(
    private val id: String,
    private val subject: String,
    private val image: String,
    private val url: String,
    private val price: String,
    private val userId: String,
    private val categoryIds: List<String>,
    private val companyAd: Boolean,
    private val userType: String,
)
