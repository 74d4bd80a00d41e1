/*
 * Sort and filter options for the ads list, each paired with the string code returned as a filter
 * value.
 */
package pt.soldatro.soldatro.account.accountv2.myads.filters

enum class CJMyAdsFiltersItemType(val type: String) {
    PubDateDesc("PUB_DATE_DESC"),
    PubDateAsc("PUB_DATE_ASC"),
    PriceDesc("PRICE_DESC"),
    PriceAsc("PRICE_ASC"),
    Expiring("EXPIRING_SOON")
}
