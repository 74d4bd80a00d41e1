/*
 * Describes which ad a buy-options flow acts on, as a parcelable sealed type. Normal wraps an
 * existing ad. AdInsertion carries an ad's submit request together with its response, so both
 * travel as one value.
 */
package pt.soldatro.buyoptionsshared.viewmodels.buyoptionsselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.MyAdUIModel
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmit
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmitResponse

@ExperimentalSerializationApi
sealed class BuyOptionType : Parcelable {

    @Parcelize
    data class Normal(
        val ad: MyAdUIModel
    ) : BuyOptionType()

    @Parcelize
    data class AdInsertion(
        val adResponse: ModelAdInsertionSubmitResponse,
        val adRequest: ModelAdInsertionSubmit
    ) : BuyOptionType()
}
