/*
 * Holds a Parcelable field and value pair from one action result, copied straight from the DTO.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.services.api.MyAdsActionResultApiDTO

@Parcelize
public class ModelMyAdsActionResult(val field : String, val value : String) : Parcelable

/**
 * Both strings pass through unchanged, and no field is renamed.
 */
public fun MyAdsActionResultApiDTO.toModelMyAdsActionResult() : ModelMyAdsActionResult {
    return ModelMyAdsActionResult(
        field = field,
        value = value
    )
}
