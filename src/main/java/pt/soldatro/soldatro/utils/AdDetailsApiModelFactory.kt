/*
 * Converts a DataModel into an AdDetailsApiModel: a details model is returned as is, a PrivateAd
 * has its labelMap and ad copied into a new one, and any other type gives null.
 */
package pt.soldatro.soldatro.utils

import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.DataModel
import pt.soldatro.legacy.models.submodels.PrivateAd

object AdDetailsApiModelFactory {

    fun toDetailsModel(dataModel: DataModel): AdDetailsApiModel? {
        return when(dataModel) {
            is AdDetailsApiModel -> {
                dataModel
            }
            is PrivateAd -> {
                AdDetailsApiModel().also {
                    it.labelMap = dataModel.labelMap
                    it.ad = dataModel.ad
                }
            }
            else -> null
        }
    }
}
