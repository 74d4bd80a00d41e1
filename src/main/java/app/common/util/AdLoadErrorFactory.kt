/*
 * Builds a single Error for a failed ad load, joining labeled fields with "; ". When error is
 * null, every field after the ad unit id reads "null".
 */
package app.common.util

import com.google.android.gms.ads.LoadAdError

fun createAdLoadError(error: LoadAdError?, adUnitId: String): Error {
    val messages = listOf(
        "Failed to load pub",
        "AdUnitId = $adUnitId",
        "Domain = ${error?.domain}",
        "Code = ${error?.code}",
        "Message = ${error?.message}",
        "ResponseInfo = ${error?.responseInfo}",
        "CauseCode = ${error?.cause?.code}",
        "CauseMessage = ${error?.cause?.message}"
    )
    return Error(messages.joinToString("; "))
}
