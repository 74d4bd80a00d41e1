/*
 * Pairs an ad state with optional search text.
 */
package pt.soldatro.accountprivate.models

class MyAdsSearchType(val state: MyAdsState, val search: String?)
