/*
 * Parcelable choice of ad-insertion mode: creating a new ad, or editing or renewing one, which
 * carries the existing ad's details.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.models.ModelMyAdDetails

sealed class AdInsertionType : Parcelable {

    @Parcelize
    object Create : AdInsertionType()

    @Parcelize
    class Edit(val adDetails: ModelMyAdDetails) : AdInsertionType()

    @Parcelize
    class Renew(val adDetails: ModelMyAdDetails) : AdInsertionType()
}
