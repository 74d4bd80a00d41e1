/*
 * Turns a possibly null ad load error into one Error. Its message joins the ad unit id and each
 * error field with semicolons, and a null receiver prints those fields as null.
 */
package pt.soldatro.core.extensions

import com.google.android.gms.ads.LoadAdError

fun LoadAdError?.toLoadError(adUnitId: String): Error =
    Error(
        listOf(
            "Failed to load pub",
            "AdUnitId = $adUnitId",
            "Domain = ${this?.domain}",
            "Code = ${this?.code}",
            "Message = ${this?.message}",
            "ResponseInfo = ${this?.responseInfo?.toString()}",
            "CauseCode = ${this?.cause?.code}",
            "CauseMessage = ${this?.cause?.message}"
        ).joinToString("; ")
    )
