/*
 * Serializable holder for an account's subscription: partner parent, CRM flag, package, expiry,
 * and counts for image uploads, ads and credits, exposed through the AccountSubscriptionDTO
 * interface.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.AccountSubscriptionDTO

/**
 * kotlinx.serialization reads and writes subscriptionPackage under the key "package", which is a
 * Kotlin keyword.
 */
@Serializable
public class AccountSubscriptionApiDTO(
    override val partnerParentID: String,
    override val partnerParentName: String,
    override val crmEnabled: Boolean,
    @SerialName("package") override val subscriptionPackage: String,
    override val expireAt: String,
    override val numberImageUploads: Int,
    override val adsActive: Int,
    override val adsTotal: Int,
    override val adsLeft: Int,
    override val adsActionsLeft: Int,
    override val availableCredits: Int
) : AccountSubscriptionDTO {
    /**
     * The empty companion object lets extension functions be declared on the type itself.
     */
    public companion object {}
}
