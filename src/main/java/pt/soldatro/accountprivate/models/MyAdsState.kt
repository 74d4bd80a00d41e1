/*
 * Parcelable ad states; a code can differ from its constant name, as Pending carries "inactive".
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class MyAdsState(val code: String) : Parcelable {
    Active("active"),
    Pending("inactive"),
    Inactive("disabled"),
    Refused("refused");

    companion object
}
