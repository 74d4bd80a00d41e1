/*
 * Copies all eleven subscription fields from the API object into ModelAccountSubscription with no
 * conversion, so the model holds the values exactly as received.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountSubscriptionApiDTO

fun AccountSubscriptionApiDTO.toModelAccountSubscription() =
    ModelAccountSubscription(
        partnerParentID = partnerParentID,
        partnerParentName = partnerParentName,
        crmEnabled = crmEnabled,
        subscriptionPackage = subscriptionPackage,
        expireAt = expireAt,
        numberImageUploads = numberImageUploads,
        adsActive = adsActive,
        adsTotal = adsTotal,
        adsLeft = adsLeft,
        adsActionsLeft = adsActionsLeft,
        availableCredits = availableCredits,
    )
