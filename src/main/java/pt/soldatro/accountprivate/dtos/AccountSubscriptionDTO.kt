/*
 * Describes subscription state: the partner parent, the package name, an expiry held as text, and
 * integer quotas for images, ads, actions and credits.
 */
package pt.soldatro.accountprivate.dtos

internal interface AccountSubscriptionDTO {
    val partnerParentID: String
    val partnerParentName: String
    val crmEnabled: Boolean
    val subscriptionPackage: String
    val expireAt: String
    val numberImageUploads: Int
    val adsActive: Int
    val adsTotal: Int
    val adsLeft: Int
    val adsActionsLeft: Int
    val availableCredits: Int
}
