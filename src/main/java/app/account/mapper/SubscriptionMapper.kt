package app.account.mapper

import account.api.AccountSubscriptionApiDTO
import pt.soldatro.accountprivate.models.ModelAccountSubscription

fun AccountSubscriptionApiDTO.toModel(): ModelAccountSubscription = ModelAccountSubscription(
    id = id,
    plan = plan,
    type = type,
    status = status,
    startDate = startDate,
    endDate = endDate,
    price = price,
    currency = currency,
    period = period,
    autoRenew = autoRenew,
    trialEnd = trialEnd
)
