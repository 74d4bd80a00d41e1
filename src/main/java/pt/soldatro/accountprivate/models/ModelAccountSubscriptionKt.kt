package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountSubscriptionApiDTO

/**
 * Fields are passed through as they are, with no conversion here.
 */
fun AccountSubscriptionApiDTO.toModelAccountSubscription() =
    ModelAccountSubscription(
        subType = subType,
        activeSubType = activeSubType,
        active = active,
        receipt = receipt,
        accType = accType,
        storeName = storeName,
        subDate = subDate,
        subEndDate = subEndDate,
        status = status,
        allowedDays = allowedDays,
        type = type,
    )
