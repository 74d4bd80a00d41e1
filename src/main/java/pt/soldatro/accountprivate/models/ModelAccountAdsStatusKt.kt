/*
 * Copies the four ads-status counts from the API object into ModelAccountAdsStatus, one to one and
 * unchanged.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountAdsStatusApiDTO

fun AccountAdsStatusApiDTO.toModelAccountAdsStatus() =
    ModelAccountAdsStatus(
        disabled = disabled,
        active = active,
        refused = refused,
        inactive = inactive
    )
