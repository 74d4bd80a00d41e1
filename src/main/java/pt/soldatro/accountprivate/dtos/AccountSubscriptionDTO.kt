package pt.soldatro.accountprivate.dtos

/**
 * Only subscriptionType is non-null; every other member may be absent.
 */
internal interface AccountSubscriptionDTO {
    val subscriptionType: Int
    val store: String?
    val orderId: String?
    val subType: String?
    val active: String?
    val subDate: String?
    val subEndDate: String?
    val receipt: String?
    val accType: String?
    val storeName: String?
    val allowedDays: Int?
    val status: String?
}
